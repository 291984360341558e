package UI.CallUI;

import Net.NetManager;
import Net.NotificationEvent;
import Net.NotificationPDU;
import Net.RequestPDU;
import Net.ResponseMessageEvent;
import Net.ResponsePDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model of active calls. Each row is a Vector in columnNames order. Rows come from
 * GK-ActiveCall responses and notifications, and a Clock thread advances the durations.
 */
public class CallStatusModel extends AbstractTableModel
	implements ChangeListener , ActionListener , Runnable
{	
	CallStatusFrame m_frame = null;
	RequestPDU m_pdu = null;
	/**
	 * Other code uses these positions as literals: 0 menu index, 2 duration, 3 Call ID, 4
	 * SRC-EP-ID, 7 DST-EP-ID.
	 */
	final String[] columnNames = { "Menu", "Start Time", 
									"Duration(sec)", "Call ID", "SRC-EP-ID", 
									"SRC-EP-IP", "SRC-E.164", "DST-EP-ID", 
									"DST-EP-IP", "DST-E.164"};
	Vector 		data = new Vector();
	NetManager m_netManager = null;	
	/**
	 * Starts true so the first GK-ActiveCall response clears the table. While response IDs contain
	 * "cont", later pages are appended instead.
	 */
	private boolean m_bIsEndOfList = true;
	private volatile Thread m_trdClock = null ;	
	
	public CallStatusModel(CallStatusFrame frame)
	{ 	
		m_frame = frame;
		m_netManager = NetManager.access(); 
		m_netManager.addChangeListener(this);
			
		start();
	}
	
	public int getColumnCount() 
	{       
		return columnNames.length;    
	}
	
	public int getRowCount() 
	{
		return data.size();    
	}   

	public boolean getCheckStatus(int rowIndex)
	{        
		return ((Boolean)((Vector)data.elementAt(rowIndex)).elementAt(columnNames.length-1)).booleanValue();    
	}

	public String getColumnName(int columnIndex)
	{        
		return columnNames[columnIndex];    
	} 
    
	public Object getValueAt(int rowIndex, int columnIndex ) 
	{        
		return ((Vector)data.elementAt(rowIndex)).elementAt(columnIndex);    
	} 

	public Class getColumnClass(int columnIndex) 
	{        
		// Classes come from row 0, so this needs at least one row. With no rows, elementAt(0)
		// throws ArrayIndexOutOfBoundsException.
		return getValueAt(0, columnIndex).getClass();
	}     
    
	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{        
		// Only the Menu column is editable, and an edit there sends a request.
		if(columnIndex == 0){
			return true;
		} else {
			return false;
		}    
	} 
 
	public void sendDatatoNet(String pszQuery)
	{
		m_netManager.tmp_setUser(pszQuery);
	}
    
	/**
	 * Fires no table event, so the caller must notify listeners.
	 */
	public void addElement(Integer menu, String setupTime, Long duration, String callID, String srcEPID, 
							String srcEPIP, String SRCE164, String DSTEPID, String DSTEPIP, String DSTE164)
	{
		Vector pddata = new Vector();
		pddata.addElement(menu);				// 0
		pddata.addElement(setupTime);   		// 1
		pddata.addElement(duration);   			// 2
		pddata.addElement(callID);				// 3
		pddata.addElement(srcEPID);				// 4
		pddata.addElement(srcEPIP);				// 5
		pddata.addElement(SRCE164);				// 6
		pddata.addElement(DSTEPID);				// 7
		pddata.addElement(DSTEPIP);				// 8
		pddata.addElement(DSTE164);				// 9
		data.addElement(pddata);    
	}
	
	/**
	 * Parses one ';'-separated line: setup time in epoch seconds, duration in seconds, then the
	 * remaining text fields. Quotes become spaces and are trimmed, and unparsable numbers become
	 * 0. An empty field is read as a blank one, so the fields after it keep their columns. The row
	 * gets one cell per field, so a line with fewer than nine fields leaves a short row whose later
	 * columns cannot be read. For example, "5";"12";"C1" gives [0, formattedDate(5), 12L, "C1"].
	 */
	public void addElement(String pszQuery) 
	{			
		StringTokenizer token = new StringTokenizer(pszQuery.replaceAll("(^|;)(?=;|$)", "$1 "), ";");
		String Ptmp = "";
		Vector pddata = new Vector();
		// Menu selection
		pddata.addElement(new Integer(0));			
		// Setup Time
		if(token.hasMoreTokens()){
			Ptmp = token.nextToken().replace('"', ' ').trim();
			
			try {
				pddata.addElement(formattedDate(Long.parseLong(Ptmp)));
			} catch (NumberFormatException nfe) {
				pddata.addElement(formattedDate(0));
			}
		}	
		// Duration
		if(token.hasMoreTokens()){
			Ptmp = token.nextToken().replace('"', ' ').trim();
			try {
				pddata.addElement(new Long(Long.parseLong(Ptmp)));
			} catch (NumberFormatException nfe) {
				pddata.addElement(new Long(0));
			}
		}
		// CallID, SRC-EPID, SRC-IP, SRC-E164, 
		// DST-EPID, DST-EPIP, DST-E164
		while(token.hasMoreTokens()) {			
			pddata.addElement(token.nextToken().replace('"',' ').trim());							
		}		
		data.addElement(pddata);
	}	
	
	/**
	 * Shows UTC wall time. Seconds become milliseconds, and subtracting the zone's raw offset
	 * cancels that offset when local fields are read; daylight saving is not removed. Hours over
	 * 12 lose 12 and AM or PM follows, so 13:05 prints 01:05 PM and 01:05 prints 01:05 AM.
	 */
	public String formattedDate(long lTime)
    {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis((lTime*1000)-calendar.getTimeZone().getRawOffset());
		DecimalFormat dateFormat = new DecimalFormat("00");
        int iHour = calendar.get(Calendar.HOUR_OF_DAY);
        if(iHour > 12) iHour -= 12;
        return "[" + dateFormat.format(calendar.get(Calendar.YEAR)) + "." + 
                dateFormat.format(calendar.get(Calendar.MONTH)+1) + "." + 
                dateFormat.format(calendar.get(Calendar.DAY_OF_MONTH)) + " - " + 
                dateFormat.format(iHour) + ":" +
                dateFormat.format(calendar.get(Calendar.MINUTE)) + ":" + 
                dateFormat.format(calendar.get(Calendar.SECOND)) +
                (calendar.get(Calendar.AM_PM) == Calendar.PM ? " PM]" : " AM]");
    }
	
	/**
	 * Each non-empty line becomes one row. No table event is fired here.
	 */
	public void upDateActiveCall(String pszQueryResult)
	{
		StringTokenizer token = new StringTokenizer(pszQueryResult, "\n");		
		while(token.hasMoreTokens()){
			addElement(token.nextToken());
		}		
	}
	
	public void setValueAt(Object value, int rowIndex, int columnIndex ) 
	{        
		((Vector)data.elementAt(rowIndex)).setElementAt(value, columnIndex); 
		fireTableCellUpdated(rowIndex, columnIndex);
		
		// A column 0 edit sends a request for the frame's current selection. The Clock thread
		// writes column 2, which sends nothing.
		if(columnIndex == 0)
			runningRequest();
	} 
					
	/**
	 * A GET-RESPONSE with a status below 400 and type GK-ActiveCall reloads or extends
	 * the list. Notification code 3000 adds a call and 3001 removes one.
	 */
	public synchronized void stateChanged(ChangeEvent event) 
	{		
		if(event instanceof ResponseMessageEvent){ // Response Message
			ResponsePDU pdu = ((ResponseMessageEvent)event).getResponsePDU();
			if(pdu.getMessageID() == ResponsePDU.GET_RESPONSE){
		      	if(pdu.getStatusCode() < 400){    	
		      		if(pdu.getObjectType().compareTo("GK-ActiveCall") == 0){				        
                    	if(m_bIsEndOfList){                        	
							int iOldRowCount = getRowCount();
							data.removeAllElements();
							fireTableRowsDeleted(0, iOldRowCount - 1);
                    	}                    	    
          				if(pdu.getResponseID().indexOf("cont") != -1)
				        	m_bIsEndOfList = false;               
				     	else
				        	m_bIsEndOfList = true;				    
				     	
						// Keeps the old length so only the appended range is reported.
						int iOldListLength = getRowCount();
						upDateActiveCall(pdu.getQueryResult().trim());                        
						fireTableRowsInserted(iOldListLength, getRowCount() - 1);
		      		}
		      	}
			}
		} else if(event instanceof NotificationEvent){
			NotificationPDU pdu = ((NotificationEvent)event).getNotificationPDU();			 				
            if(pdu.getObjectType().compareTo("GK-ActiveCall") == 0){				        				
		     	if(pdu.getEventCategory().compareTo("GK-Call") == 0){
		     		int iRow = -1;
		     		int iCode = 0;                           
					iRow = isExistActiveCall(pdu.getObjectID());		
					try{
						// An unparsable event code stays 0 and matches no case, so the event is
						// ignored.
						iCode = Integer.parseInt(pdu.getEventCode());
					} catch (Exception e){}
					
                    switch(iCode)
                    {
                    	case NotificationPDU.Gk_Code_CreateCall:
                    		// A call already listed under this ID is not added a second time.
                    		if(iRow == -1){
                            	addElement(pdu.getEventPhrase());
                            	fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
                        	}
                    		break;
                        case NotificationPDU.Gk_Code_RemoveCall:
                            if(iRow != -1){                                                            
                            	data.removeElementAt(iRow);		                                
                                fireTableRowsDeleted(iRow, iRow);
                            }
                            break;
                    }
                }
            }
		}
	}

	/**
	 * Returns the first row whose Call ID equals pszObjID, or -1. A null ID throws
	 * NullPointerException.
	 */
	public int isExistActiveCall(String pszObjID)
	{
		int nRow = -1;
		
		for(int i = 0; i < getRowCount(); i++){
			if(pszObjID.compareTo((String)getValueAt(i, 3)) == 0){
				nRow = i;
				break;
			}
		}
		return nRow;
	}		
		   
	public synchronized void actionPerformed(ActionEvent ae)
    {
    }	
	
	/**
	 * Sends a GET-INFO-REQUEST (type 4) for one object ID. m_pdu is replaced on every call.
	 */
	public void runningRequest(String pszObjectType, String pszCallID)
	{
		m_pdu = new RequestPDU();
		m_pdu.setRequestName("GET-INFO-REQUEST");
		m_pdu.setProtocolVersion("1.0");
    	m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);        
        m_pdu.setObjectType(pszObjectType);            
        m_pdu.setObjectID(pszCallID);
        m_netManager.sndMsg(m_pdu);
	}
	
	public void runningRequest()
	{
		m_pdu = new RequestPDU();
		int iRowIndex = m_frame.m_sorter.modelIndex(m_frame.getSelectedRow());		
		int iColumnIndex = m_frame.getSelectedColumn();
		String pszColumnName = m_frame.getSelectedColumnHead(iColumnIndex);
		
		// Nothing is sent unless the selected column header is Menu.
		if(pszColumnName.compareTo("Menu") != 0)
			return;
		
		Integer iActionNumber = (Integer)getValueAt(iRowIndex, 0);
		
		// The value is the combo item index. Cases 0 to 2 send a GET-INFO-REQUEST by object ID,
		// and cases 3 to 6 send a GET-REQUEST with a query.
		switch(iActionNumber)
		{
			case 0: // Get the detail of the active call.
				m_pdu.setRequestName("GET-INFO-REQUEST");
				m_pdu.setProtocolVersion("1.0");
		    	m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);        
                m_pdu.setObjectType("GK-ActiveCall");            
                m_pdu.setObjectID((String)getValueAt(iRowIndex, 3));
				break;
			case 1: // View its src end point information
				m_pdu.setRequestName("GET-INFO-REQUEST");
				m_pdu.setProtocolVersion("1.0");
		    	m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);        
                m_pdu.setObjectType("GK-RegisteredEndpoint");            
                m_pdu.setObjectID((String)getValueAt(iRowIndex, 4));
				break;
			case 2: // View its dest end point information
				m_pdu.setRequestName("GET-INFO-REQUEST");
				m_pdu.setProtocolVersion("1.0");
		    	m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);        
                m_pdu.setObjectType("GK-RegisteredEndpoint");            
                m_pdu.setObjectID((String)getValueAt(iRowIndex, 7));				
				break;
			case 3: // Get the call state from its src end point.
				m_pdu.setRequestName("GET-REQUEST");
				m_pdu.setProtocolVersion("1.0");
		    	m_pdu.setRequestType(RequestPDU.GET_REQUEST);        
                m_pdu.setObjectType("GK-ActiveCall");            
                // The ID is appended unquoted, so SRC-EP-ID EP7 gives "Src-EP-ID EQ EP7".
                m_pdu.setQuery("Src-EP-ID EQ " + getValueAt(iRowIndex, 4));
				break;
			case 4: // Get the call state from its dest end point. 
				m_pdu.setRequestName("GET-REQUEST");
				m_pdu.setProtocolVersion("1.0");
		    	m_pdu.setRequestType(RequestPDU.GET_REQUEST);        
                m_pdu.setObjectType("GK-ActiveCall");            
                m_pdu.setQuery("Dst-EP-ID EQ " + getValueAt(iRowIndex, 7));
				break;
			case 5: // Go to its src end point
				m_pdu.setRequestName("GET-REQUEST");
				m_pdu.setProtocolVersion("1.0");
		    	m_pdu.setRequestType(RequestPDU.GET_REQUEST);        
                m_pdu.setObjectType("GK-RegisteredEndpoint");            
                m_pdu.setQuery("EP-ID EQ " + getValueAt(iRowIndex, 4));
				break;
			case 6: // Go to its dest end point
				m_pdu.setRequestName("GET-REQUEST");
				m_pdu.setProtocolVersion("1.0");
		    	m_pdu.setRequestType(RequestPDU.GET_REQUEST);        
                m_pdu.setObjectType("GK-RegisteredEndpoint");            
                m_pdu.setQuery("EP-ID EQ " + getValueAt(iRowIndex, 7));
				break;			
		}		
		m_netManager.sndMsg(m_pdu);
	}
		
	public void start()
	{
		// Only one Clock thread is started while the field is set.
		if(m_trdClock == null){
			m_trdClock = new Thread(this, "Clock");
			m_trdClock.start();
		}
	}
	
	/**
	 * Runs on the Clock thread, not the Swing event thread. Every 5 seconds each duration gains 5,
	 * so durations move in 5-second steps between server updates. It ends once stop() or a later
	 * start() has replaced it in m_trdClock, and holds the model's lock while it walks the rows, so
	 * a response or notification cannot change them in between.
	 */
	public void run()
	{
		Thread trdCurrentThread = Thread.currentThread();
		while(m_trdClock == trdCurrentThread) {
			try {
				// An interrupt only shortens the wait.
				Thread.sleep(5000);				
			} catch (InterruptedException ie) {}
			synchronized(this) {
				// Duration Field Update
				for(int i = 0; i < getRowCount(); i++) {
					// Column 2 must hold a Long, or the cast throws ClassCastException.
					long lDuration = ((Long)getValueAt(i, 2)).longValue() + 5;			
					setValueAt(new Long(lDuration), i, 2);
					fireTableCellUpdated(i, 2);
				}			
			}
		}
	}
	
	public void stop()
	{
		// Clearing the field lets a later start() create a new thread.
		m_trdClock = null;
	}
}
