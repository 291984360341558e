/*
 * Keeps the event table's rows as a Vector of row Vectors, one row appended for each
 * NotificationEvent that NetManager reports. Rows are capped at a bit over 2000 by dropping the
 * oldest. It also handles the frame's Clear and Set buttons: Clear empties the rows, and Set
 * builds a GK-Event-Filter SET-REQUEST from the frame's controls. runningRequest sends a
 * GET-REQUEST for one object. stateChanged and actionPerformed are synchronized on the model, so
 * appending and clearing do not interleave.
 */
package UI.ActiveMsgUI;

import Net.NetManager;
import Net.NotificationEvent;
import Net.NotificationPDU;
import Net.RequestPDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class ActiveMessageModel extends AbstractTableModel 
	 implements ChangeListener, ActionListener{
	 
	ActiveMessageFrame   m_frame        = null;
	NetManager           m_netManager   = null;
	RequestPDU           m_requestPDU   = null;
	NotificationPDU      m_notificationPDU = null;
	
    /**
     * Each element is a Vector of eight values in columnNames order, with the Number column
     * holding an Integer.
     */
    Vector data = new Vector();
    final String[] columnNames = { 
    	"Number",    
        "Time-Stamp",  
        "Event-Category",
        "Event-Severity",
        "Event-Code",  
        "Object-Type",  
        "Object-ID",
        "Event-Phrase" 
    };
    
	public ActiveMessageModel(ActiveMessageFrame frame) {
		this.m_frame = frame;
		
		// Registering here makes stateChanged receive network notifications from construction on.
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}
	
    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.size();
    }

	public boolean getCheckStatus( int row ) {
		return ( (Boolean) (((Vector)data.elementAt(row)).elementAt(columnNames.length-1))).booleanValue();
	}

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return ((Vector) data.elementAt(row)).elementAt(col);
    }

    /*
     * JTable uses this method to determine the default renderer/editor for each cell.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }
   
    /**
     * Adds a row without firing a table event, so the caller must notify the table.
     */
    public void addElement(
    				  Integer a_nNumber
    				, String	a_strTimeStamp     
    				, String    a_strCategory   
    				, String    a_strSeverity
    				, String 	a_strCode
    				, String	a_strObjectType
    				, String    a_strObjectID
    				, String    a_strPhrase
    ) {
		Vector newRow = new Vector();
		newRow.addElement(a_nNumber);
		newRow.addElement(a_strTimeStamp);
		newRow.addElement(a_strCategory);
		newRow.addElement(a_strSeverity);
		newRow.addElement(a_strCode);
		newRow.addElement(a_strObjectType);
		newRow.addElement(a_strObjectID);
		newRow.addElement(a_strPhrase);

	    data.addElement(newRow);
    }

    /**
     * Double quotes in the phrase become spaces and are then trimmed; a phrase "\"Link down\"" is
     * stored as Link down.
     */
    public void addElement( NotificationPDU pdu) {
		Vector newRow = new Vector();
		newRow.addElement(new Integer(pdu.getNotificationID()));
		newRow.addElement(formattedDate(pdu.getTimeStamp()));
		newRow.addElement(pdu.getEventCategory());
		newRow.addElement(pdu.getEventSeverity());
		newRow.addElement(pdu.getEventCode());
		newRow.addElement(pdu.getObjectType());
		newRow.addElement(pdu.getObjectID());
		newRow.addElement(pdu.getEventPhrase().replace('"', ' ').trim());

	    data.addElement(newRow);
    }

    /**
     * Takes seconds, scales them to milliseconds and subtracts the zone's raw offset. Timestamp 0
     * therefore shows 1970.01.01 - 00:00:00 AM in any zone without daylight saving. During
     * daylight saving, the extra hour is still added, because only the raw offset is removed.
     */
    public String formattedDate( long milliseconds ) {
    	GregorianCalendar gc = new GregorianCalendar();
    	DecimalFormat df = new DecimalFormat("00");
    	
        gc.setTimeInMillis(milliseconds*1000-gc.getTimeZone().getRawOffset());
        
        int hour = gc.get(Calendar.HOUR_OF_DAY);
        
        // 12-hour display with AM or PM: hour 15 shows as 03 PM, 12 stays 12 PM, 0 stays 00 AM.
        if( hour > 12 )
        	hour -= 12;
        	
        // "00" pads to at least two digits without truncating, so the year keeps all its digits.
        // The result looks like YYYY.MM.DD - hh:mm:ss PM.
        return(new StringBuffer().append(df.format(gc.get(Calendar.YEAR))).append(".")
        						 .append(df.format(gc.get(Calendar.MONTH)+1)).append(".")
        						 .append(df.format(gc.get(Calendar.DAY_OF_MONTH ))).append(" - ")
        						 .append(df.format(hour )).append(":")
        						 .append(df.format(gc.get(Calendar.MINUTE))).append(":")
        						 .append(df.format(gc.get(Calendar.SECOND)))
        						 .append(gc.get(Calendar.AM_PM) == Calendar.PM ? " PM" : " AM").toString());
    }
	

	/**
	 * ChangeListener(Event Handler)
	 */
	public synchronized void stateChanged(ChangeEvent e) {
		if(e instanceof NotificationEvent) {
			m_notificationPDU = ((NotificationEvent)e).getNotificationPDU();
			
			// The oldest row is removed only when there are more than 2000, so the table peaks at
			// 2001 rows. The delete event is fired before the insert, so view indexes stay
			// consistent.
			if( getRowCount() > 2000 ) {
				data.removeElementAt(0);
				fireTableRowsDeleted(0, 0);
			}
			addElement( m_notificationPDU );
			fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
			// The frame is told to scroll only after the insert event, so the new maximum includes
			// the added row.
			m_frame.AutoScrolling();
		}
	}

	/**
	 * Action Event(Event Handler)
	 */
	public synchronized void actionPerformed(java.awt.event.ActionEvent e) {
		
		if( e.getActionCommand().equals("Clear") ) {
			// The count is taken before removal, because the deleted range must cover the old
			// rows.
			int oldRowCount = getRowCount();
			data.removeAllElements();
			fireTableRowsDeleted(0, oldRowCount - 1);
		}
		else if( e.getActionCommand().equals("Set") ) {
			String tmp = "";
			m_requestPDU = new RequestPDU();
			m_requestPDU.setRequestName("SET-REQUEST");
			m_requestPDU.setProtocolVersion("1.0");
			m_requestPDU.setRequestType(RequestPDU.SET_REQUEST);
			m_requestPDU.setObjectType("GK-Event-Filter");
			
			// An empty target field falls back to "All".
			if (m_frame.m_tfTarget.getText().compareTo("") != 0) {
				tmp = new StringBuffer().append("GK-Event-Filter-Target= ").append(m_frame.m_tfTarget.getText()).toString();
			} else {
				tmp = "GK-Event-Filter-Target= All";
			}
			// Each clause is joined by mergeValue with ",\n", e.g. "GK-Event-Filter-Target=
			// All,\nGK-Event-Filter-Category-System = Enable".
			if (m_frame.m_cbGKSystem.isSelected()) {
				tmp = mergeValue(tmp, "GK-Event-Filter-Category-System", "=", "Enable");
			} else {
				tmp = mergeValue(tmp, "GK-Event-Filter-Category-System", "=", "Disable");
			}
			if (m_frame.m_cbGKRegistration.isSelected()) {
				tmp = mergeValue(tmp, "GK-Event-Filter-Category-Registration", "=", "Enable");
			} else {
				tmp = mergeValue(tmp, "GK-Event-Filter-Category-Registration", "=", "Disable");
			}
			if (m_frame.m_cbGKCall.isSelected()) {
				tmp = mergeValue(tmp, "GK-Event-Filter-Category-Call", "=", "Enable");
			} else {
				tmp = mergeValue(tmp, "GK-Event-Filter-Category-Call", "=", "Disable");
			}
			
			// Index 0 (Critical) adds no severity clause; indexes 1–4 append the selected name,
			// e.g. "GK-Event-Filter-Severity = Minor".
			switch (m_frame.m_cbMsgSeverity.getSelectedIndex()) {
				case 0: // "Critical"
					break;
				case 1: // "Major"
				case 2: // "Minor"
				case 3: // "Warning"
				case 4: // "Normal"
				case 5:
					tmp = mergeValue(tmp, "GK-Event-Filter-Severity", "=", (String)m_frame.m_cbMsgSeverity.getSelectedItem());
					break;
			}
			m_requestPDU.setObjectValue(tmp);
			// m_requestPDU is shared with runningRequest, and each call replaces it with a new
			// request.
			m_netManager.sndMsg(m_requestPDU);
		}
	}

	/**
	 * Builds a query such as "Call-ID EQ 7", using type GK-ActiveCall, and sends it.
	 */
	public void runningRequest(String a_strObjectType, String a_strField, String a_strValue) {
		m_requestPDU = new RequestPDU();
		m_requestPDU.setRequestName("GET-REQUEST");
		m_requestPDU.setProtocolVersion("1.0");
		m_requestPDU.setRequestType(RequestPDU.GET_REQUEST);
		m_requestPDU.setObjectType(a_strObjectType);
		m_requestPDU.setQuery(new StringBuffer().append(a_strField).append(" EQ ").append(a_strValue).toString() );
		m_netManager.sndMsg(m_requestPDU);
	}

	/**
	 * Joins "field op condition" onto src with ",\n"; an empty src returns just the new clause,
	 * e.g. "X = Enable".
	 */
	public String mergeValue(
					String src,
					String field,
					String op,
					String condition
				) {
		String target = new StringBuffer().append(field).append(" ").append(op).append(" ").append(condition).toString();
		
		if (src.compareTo("") != 0 )
			target = new StringBuffer().append(src).append(",\n").append(target).toString();
		
		return target;
	}

}
