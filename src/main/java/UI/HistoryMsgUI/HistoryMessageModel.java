/*
 * Backs a read-only Swing table of history events fetched over the network. When the frame fires a
 * "Get" action, actionPerformed checks the frame's filter fields, joins them into one query with
 * mergeQuery and sends a GK-HistoryEvent request through NetManager. The reply comes back in
 * stateChanged, which splits the result text into rows held in data and notifies the table. Times
 * travel in two text forms: getTime turns the dotted calendar form into epoch seconds for the
 * query, and formattedDate turns server seconds or picked milliseconds back into text.
 * stateChanged also fills the frame's time fields when a date reply for this screen arrives.
 */
package UI.HistoryMsgUI;

import Net.NetManager;
import Net.RequestPDU;
import Net.ResponseDateEvent;
import Net.ResponseMessageEvent;
import Net.ResponsePDU;

import UI.UtilUI.GKTimeZone;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class HistoryMessageModel extends AbstractTableModel
	implements ChangeListener, ActionListener
{	
	HistoryMessageFrame	m_frame = null;

	NetManager	  		m_netManager = null;
	RequestPDU			m_pdu		 = null;
	
	/**
	 * Rows of the table, each a Vector of cell values in column order; filled only by the
	 * addElement overloads and emptied only by stateChanged.
	 */
	Vector				data 		 = new Vector();
	/**
	 * True when the last accepted reply was not marked as continued. Starting true makes the first
	 * reply clear the table; after a reply whose ID contains "cont", the next reply is appended
	 * instead of replacing the rows.
	 */
	private boolean		m_bIsEndOfList  = true;	
	
	/**
	 * FROMGK and FROMCALENDAR choose how formattedDate reads and prints a time; getTime applies
	 * GKTimeZone only for TOGK and uses the default zone for any other kind.
	 */
	public static final int FROMGK			= 0;
	public static final int FROMCALENDAR	= 1;	
	public static final int TOGK			= 2;
	public static final int TOCALENDAR		= 3;		
	final String[] columnNames = { "Notification-ID",
								   "Time-Stamp",
								   "Event-Category",
								   "Event-Severity",
								   "Event-Code",
								   "Object-Type",
								   "Object-ID",
								   "Event-Phrase"						
								};

	/**
	 * Registers with the NetManager from access() so that its change events reach stateChanged.
	 */
	public HistoryMessageModel(HistoryMessageFrame frame) 
	{
		super();
		m_frame = frame;
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}
	
	public int getColumnCount() 
	{
        return columnNames.length;
    }
 
    public int getRowCount() 
    {
        return data.size();
    }
    public boolean getCheckStatus(int row) 
    {
    	return ((Boolean)((Vector)(data.elementAt(row))).elementAt(columnNames.length-1)).booleanValue();    	
    }
    public String getColumnName(int col) 
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) 
    {
    	return ((Vector)(data.elementAt(row))).elementAt(col);            
    }
    
    public Class getColumnClass(int c) 
    {
    	return getValueAt(0, c).getClass();
    }    
    
    public boolean isCellEditable(int row, int col) 
    {
        return false;
    }		
    /**
     * Builds one row of exactly eight cells matching columnNames and fires no table event;
     * stateChanged fires the insert after a batch is parsed.
     */
    public void addElement(Integer id,
                   String	eventTime,
                   String	eventCategory,
                   String	eventSeverity,
                   String	eventCode,
                   String	eventObjectType,
                   String	eventObjectID,
                   String	eventPhrase                                      
                   )
    {                           
    	Vector row = new Vector();
    	row.addElement(id);
    	row.addElement(eventTime);
    	row.addElement(eventCategory);
    	row.addElement(eventSeverity);
    	row.addElement(eventCode);
    	row.addElement(eventObjectType);
    	row.addElement(eventObjectID);
    	row.addElement(eventPhrase);    	                	

    	data.addElement(row);    
    }

    public void addElement(String info)
    {                           
    	// Each line is split on double quotes. The first piece holds ';'-separated fields: ID,
    	// epoch-second time, then the rest in column order; an empty field between two ';' is read
    	// as a blank one, so the fields after it keep their columns. The quoted pieces are joined
    	// with spaces into the phrase.
    	Vector row 	 = new Vector();
    	StringBuffer buffer = new StringBuffer("");   		    	
    	StringTokenizer  token  = new  StringTokenizer(info, "\"");
		StringTokenizer  fields  = new  StringTokenizer(token.nextToken().trim().replaceAll(";(?=;)", "; "), ";");
		String field		 = fields.nextToken().trim();
		// A non-numeric ID throws NumberFormatException out of this call, so the remaining lines
		// of that reply are not parsed.
		row.addElement(new Integer(Integer.parseInt(field)));

		if(fields.hasMoreTokens())
		{
			field		 = fields.nextToken().trim();
			try	{
				// A time that is not a number is shown as second zero rather than being dropped,
				// so the later fields stay in their columns.
				row.addElement(formattedDate(Long.parseLong(field), FROMGK));
			}
			catch(NumberFormatException e){
				row.addElement(formattedDate(0, FROMGK));
			}
		}
		// Remaining fields are appended in order, so a row has as many cells as the line has
		// fields; a trailing ';' adds no empty cell because StringTokenizer skips it.
		while(fields.hasMoreTokens())
		{
			field		 = fields.nextToken().trim();   		    		    	
			row.addElement(field);
		}
		
		// For 5;60;A;B;1;C;2;"link" "down, now" the pieces link, the blank between the quotes and
		// down, now end up as link  down  now once commas become spaces; a line with no quote gets
		// an empty phrase.
		while(token.hasMoreTokens())
			buffer.append(token.nextToken().trim() +" ");
		
		row.addElement(buffer.toString().replace(',',' ').trim());
    	data.addElement(row);      
    }        
    
    public void upDateHistoryEvent(String info)
    {
    	// Each line of the reply becomes one row; StringTokenizer skips empty lines, so blank
    	// lines add nothing.
    	StringTokenizer st = new StringTokenizer(info, "\n");
		while(st.hasMoreTokens())
			addElement(st.nextToken());              			    
    }
    
    /**
     * Only successful GET responses (status below 400) for GK-HistoryEvent change the rows;
     * replies for other object types, such as those from runningRequest with another type, are
     * ignored here.
     */
    public synchronized void stateChanged(ChangeEvent e) 
    {
    	if(e instanceof ResponseMessageEvent) 
		{
			ResponsePDU pdu = ((ResponseMessageEvent)e).getResponsePDU();
			if(pdu.getMessageID() == ResponsePDU.GET_RESPONSE
				&& pdu.getStatusCode() < 400
				&& pdu.getObjectType().compareTo("GK-HistoryEvent") == 0)	
			{		
				if(m_bIsEndOfList)
	    		{
	    			int oldRowCount = getRowCount();
	    			data.removeAllElements();
	    			fireTableRowsDeleted(0, oldRowCount - 1);
	    		}
				if(pdu.getResponseID().indexOf("cont") != -1)
				{		    			
					m_bIsEndOfList = false;			
				}
				else  m_bIsEndOfList = true;						
				
				// size is read after any clearing, so the inserted range covers only the rows
				// parsed from this reply.
				int size = getRowCount();
				upDateHistoryEvent(pdu.getQueryResult());
				
    			fireTableRowsInserted(size, getRowCount() - 1);		    							
    		}    		    		
		}
    	else if(e instanceof ResponseDateEvent)
    	{    		
    		// Date replies are accepted only for this screen and only for the two time fields; the
    		// picked time is written in the calendar form that getTime reads back.
    		if(((ResponseDateEvent)e).getFrame().compareTo("HistoryEvent") == 0)
        	{        		
        		if(((ResponseDateEvent)e).getField().compareTo("From Event Time") == 0)
            	{
    				m_frame.m_tfFromEventTime.setText(formattedDate(((ResponseDateEvent)e).getTime(), HistoryMessageModel.FROMCALENDAR));    				
    			}    				
    			else if(((ResponseDateEvent)e).getField().compareTo("To Event Time") == 0)
    			{
    				m_frame.m_tfToEventTime.setText(formattedDate(((ResponseDateEvent)e).getTime(), HistoryMessageModel.FROMCALENDAR));    			
    			}    		 
        	}    		
    	}
    	
    	
    }    
    
	/**
	 * Synchronized like stateChanged, so a Get and an arriving reply on the same model are handled
	 * one at a time.
	 */
	public synchronized void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("Get"))
		{
		   // Checks run in field order; the first invalid field shows a dialog, takes focus and
		   // returns without sending anything.
		   String	strQuery = "";
		   
		   m_pdu = new RequestPDU();
		   m_pdu.setRequestName("GET-REQUEST");
		   m_pdu.setProtocolVersion("1.0");
		   m_pdu.setRequestType(RequestPDU.GET_REQUEST);
		   m_pdu.setObjectType("GK-HistoryEvent");

		   if(m_frame.m_tfFromEventTime.getText().compareTo("") != 0)
		   {		   
		   		try
		   		{
		   			// Times go to the server as epoch seconds from getTime; any exception there,
		   			// including a missing '-' or too few parts, counts as a bad format.
		   			strQuery = mergeQuery(strQuery, "Event-Time", "GE",
		   			""+getTime(m_frame.m_tfFromEventTime.getText(), HistoryMessageModel.TOGK));
		   		}
		   		catch(Exception e1)
		   		{	   			
		   			sendDialogMessage("From Event Time", "["+m_frame.m_tfFromEventTime.getText()+"] \nis invalid Date Format");
		   			m_frame.m_tfFromEventTime.requestFocus();
		   			return;
		   		}
		   }	   	   	   
		   if(m_frame.m_tfToEventTime.getText().compareTo("") != 0)
		   {		   		
				try
		   		{
		   			strQuery = mergeQuery(strQuery, "Event-Time", "LE",
		   			""+getTime(m_frame.m_tfToEventTime.getText(), HistoryMessageModel.TOGK));
		   		}
		   		catch(Exception e1)
		   		{
		   			sendDialogMessage("To Event Time", "["+m_frame.m_tfToEventTime.getText()+"] \nis invalid Date Format");		   			
		   			m_frame.m_tfToEventTime.requestFocus();
		   			return;
		   		}
		   }	   	   	   
		   
		   if(m_frame.m_tfFromEventID.getText().compareTo("") != 0)
		   {
		   		try{ Integer.parseInt(m_frame.m_tfFromEventID.getText().trim()); }
		   		catch(Exception e1)
		   		{
		   			sendDialogMessage("From Event-ID", m_frame.m_tfFromEventID.getText() + " is invalid ID Number");
		   			m_frame.m_tfFromEventID.requestFocus();
		   			return;		   
		   		}
		   		// Only the trimmed text is checked as an integer; the text is sent as typed.
		   		strQuery = mergeQuery(strQuery, "Event-ID", "GE", m_frame.m_tfFromEventID.getText());		   	   
		   }	   	   	   
		   if(m_frame.m_tfToEventID.getText().compareTo("") != 0)
		   {
		   		try{ Integer.parseInt(m_frame.m_tfToEventID.getText().trim()); }
		   		catch(Exception e1)
		   		{
		   			sendDialogMessage("To Event-ID", m_frame.m_tfToEventID.getText() + " is invalid ID Number");
		   			m_frame.m_tfToEventID.requestFocus();
		   			return;		   
		   		}
		   		strQuery = mergeQuery(strQuery, "Event-ID", "LE", m_frame.m_tfToEventID.getText());		   	   
		   }	   	   	   
		   
		   // An empty severity and the category "All" both mean no filter for that column.
		   if(((String)(m_frame.m_cbMsgSeverity.getSelectedItem())).compareTo("") != 0)
		   {
		   		strQuery = mergeQuery(strQuery, "Severity", "EQ", (String)(m_frame.m_cbMsgSeverity.getSelectedItem()));		   
		   }	   	   	   
		   if(((String)(m_frame.m_cbMsgCategory.getSelectedItem())).compareTo("All") != 0)
		   {
		   		strQuery = mergeQuery(strQuery, "Category", "EQ", (String)(m_frame.m_cbMsgCategory.getSelectedItem()));		   
		   }	   	   	   
		   		 	   
		   if(m_frame.m_tfEventCode.getText().compareTo("") != 0)
		   {
		   		try{ Integer.parseInt(m_frame.m_tfEventCode.getText().trim()); }
		   		catch(Exception e1)
		   		{
		   			sendDialogMessage("Event-Code", m_frame.m_tfEventCode.getText() + " is nnvalid ID Number");
		   			m_frame.m_tfEventCode.requestFocus();
		   			return;		   
		   		}
		   		strQuery = mergeQuery(strQuery, "Event-Code", "EQ",  m_frame.m_tfEventCode.getText());		   	   
		   }	   	   	   

		   
		   if(m_frame.m_tfEventObjectType.getText().compareTo("") != 0) 
		   {
		   		strQuery = mergeQuery(strQuery, "Event-ObjectType", "EQ", m_frame.m_tfEventObjectType.getText());		   	   
		   }	   	   	   
		   if(m_frame.m_tfEventObjectID.getText().compareTo("") != 0) 
		   {
		   		strQuery = mergeQuery(strQuery, "Event-ObjectID", "EQ", m_frame.m_tfEventObjectID.getText());		   	   
		   }	   	   	   		   		   		   
		   
		   // When every filter is blank, the request carries an empty query.
		   m_pdu.setQuery(strQuery);
		   m_netManager.sndMsg(m_pdu);
		}
	}    
	/**
	 * stateChanged acts only on date replies for "HistoryEvent" whose field is "From Event Time"
	 * or "To Event Time", so str needs one of those names for a reply to be shown.
	 */
	public void RequestDate(String str) 
	{
		m_netManager.requestDate("HistoryEvent", str);
	}
	public void RequestDate(String str, long date) 
	{
		m_netManager.requestDate("HistoryEvent", str, date);
	}	
	public void sendDialogMessage(String frame, String message) 
	{
		m_netManager.dialogMessage("HistoryEvent", frame, message);
	}	
	/**
	 * Joins clauses with " AND, ": from "" the call with Event-ID, GE, 5 gives "Event-ID GE 5",
	 * and adding Severity, EQ, Major gives "Event-ID GE 5 AND, Severity EQ Major".
	 */
	public String mergeQuery(String src, String Attribute, String Operator, String Value)
	{
		String strQuery = Attribute +" "+Operator+" "+Value;
		if(src.compareTo("") != 0)
  			  strQuery = src + " AND, "+ strQuery;
  		return strQuery;	   		  
	}
	public String formattedDate(long Time, int kind)
	{
		GregorianCalendar g_calendar=null;
	    DecimalFormat 	  formatter=new DecimalFormat("00");
	    
		if(kind == FROMGK)
		{
			g_calendar = new GregorianCalendar();			
			// The server sends seconds, so they are scaled to milliseconds; subtracting the
			// default zone's raw offset makes the local fields show the server time as UTC
			// wall-clock time, apart from any daylight-saving shift.
			g_calendar.setTimeInMillis((Time*1000)-g_calendar.getTimeZone().getRawOffset());
		}
		else { 
			g_calendar = new GregorianCalendar();					
			g_calendar.setTimeInMillis(Time); 
		}		
		
		int c_hour=g_calendar.get(GregorianCalendar.HOUR_OF_DAY);				
		// A server time shows the hour in the range 0 to 12 with AM or PM, in brackets. A picked
		// date keeps the 24-hour clock and no brackets, the form getTime reads back.
		if(c_hour > 12 && kind == FROMGK) c_hour -= 12;		
		String mark = (kind != FROMGK) ? ""
			: (g_calendar.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM) ? " PM]" : " AM]";
			
		// The year keeps all its digits under the 00 pattern, while month, day and time parts are
		// padded to two; for example, server hour 15 prints as 03 followed by PM], and hour 0
		// prints as 00 AM].
		return ((kind == FROMGK ? "[" : "") + formatter.format(g_calendar.get(GregorianCalendar.YEAR))+"."+ 
					  formatter.format(g_calendar.get(GregorianCalendar.MONTH)+1)+"."+    // 월을 0부터 11로 표기.
					  formatter.format(g_calendar.get(GregorianCalendar.DAY_OF_MONTH))             
					  + " - " 
					  + formatter.format(c_hour) + ":" 
					  + formatter.format(g_calendar.get(GregorianCalendar.MINUTE))
					  + ":" 
					  + formatter.format(g_calendar.get(GregorianCalendar.SECOND)) + mark);	
	}	
	
	/**
	 * Gives the current local time minus one hour in the unbracketed 24-hour form that getTime
	 * parses.
	 */
	public String beforeOneHour()
	{
		GregorianCalendar g_calendar = new GregorianCalendar();
	    DecimalFormat formatter = new DecimalFormat("00");	    	    
	    
	    g_calendar.add(GregorianCalendar.HOUR_OF_DAY, -1);
	    
	    return (formatter.format(g_calendar.get(GregorianCalendar.YEAR))+"."+ 
				      formatter.format(g_calendar.get(GregorianCalendar.MONTH)+1)+"."+    // 월을 0부터 11로 표기.
				      formatter.format(g_calendar.get(GregorianCalendar.DAY_OF_MONTH))             
				      + " - " 
				      + formatter.format(g_calendar.get(GregorianCalendar.HOUR_OF_DAY)) + ":" 
				      + formatter.format(g_calendar.get(GregorianCalendar.MINUTE))
				      + ":" 
				      + formatter.format(g_calendar.get(GregorianCalendar.SECOND)));						
	}	
	/**
	 * Sends a single-clause query, attribute EQ Name, for any object type; stateChanged adds rows
	 * only when the type is GK-HistoryEvent.
	 */
	public void runningRequest(String objectType, String attribute, String Name) 
	{
		m_pdu = new RequestPDU();
		m_pdu.setRequestName("GET-REQUEST");
		m_pdu.setProtocolVersion("1.0");
		m_pdu.setRequestType(RequestPDU.GET_REQUEST);
		m_pdu.setObjectType(objectType);
		m_pdu.setQuery(attribute + " EQ " + Name);            
		m_netManager.sndMsg(m_pdu);
	}				
	public long getTime(String time, int kind)	
	{
		GregorianCalendar calendar=null; 		
					
		if(kind == HistoryMessageModel.TOGK) {
			GKTimeZone	kts = new GKTimeZone();
			calendar = new GregorianCalendar(kts);
		}
		else {
			calendar = new GregorianCalendar();			
		}
		// Expects year.month.day - hour:min:sec; a text without '-' leaves originTime null, and
		// fewer than three parts on either side throw, which actionPerformed reports as a bad
		// format.
		StringTokenizer st 		   = new StringTokenizer(time, "-");
		StringTokenizer originDay  = null;
		StringTokenizer originTime = null;
		
		if(st.hasMoreTokens())originDay  = new StringTokenizer(st.nextToken().trim(), ".");
		if(st.hasMoreTokens())originTime = new StringTokenizer(st.nextToken().trim(), ":");		
				
		calendar.set(Integer.parseInt(originDay.nextToken().trim()),  //year
							 Integer.parseInt(originDay.nextToken().trim())-1,  //month
							 Integer.parseInt(originDay.nextToken().trim()),  //date
							 Integer.parseInt(originTime.nextToken().trim()), // hour
							 Integer.parseInt(originTime.nextToken().trim()), // min
							 Integer.parseInt(originTime.nextToken().trim()));// sec
							 
		// set() leaves the milliseconds of the current moment in the calendar; dividing by 1000
		// drops them, so the result is whole epoch seconds.
		return (calendar.getTime().getTime()/1000);
	}		
}
