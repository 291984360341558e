/*
 * Keeps endpoint rows as a Vector of Vectors, each row an Integer menu index followed by ten
 * trimmed text fields in columnNames order. Rows come from events of the shared NetManager: a
 * GET-RESPONSE for "GK-RegisteredEndpoint" replaces or extends the whole list, while notifications
 * add, remove or restate one row found by its EP_ID. Writing column 0, the menu pick, calls
 * runningRequest, which builds a RequestPDU from the selected row and sends it through NetManager.
 * Responses to those requests also pass through stateChanged, but only "GK-RegisteredEndpoint"
 * results alter this table.
 */
package UI.EndPointUI;

import Net.NetManager;
import Net.NotificationEvent;
import Net.NotificationPDU;
import Net.RequestPDU;
import Net.ResponseMessageEvent;
import Net.ResponsePDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class EndPointsModel extends AbstractTableModel implements ChangeListener,ActionListener {
	EndPointsFrame m_frame = null;
	final String[] columnNames = {"Menu" , "Type", "Status", "EP_ID","Sig IP","Sig Port","RAS IP","RAS Port", 
																	"H.323-ID", "Tech Prefix", "Alias"};
	Vector data = new Vector();
	NetManager m_netManager = null;
	RequestPDU  m_pdu = new RequestPDU();
	/**
	 * True when the last list response was complete, so the next one starts a fresh list; it
	 * starts true so the first response clears the table.
	 */
	private boolean m_bIsEndOfList = true;
	public EndPointsModel(EndPointsFrame _frame) {
		m_frame = _frame;
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public boolean getCheckStatus(int row) {
		return ((Boolean)((Vector)data.elementAt(row)).elementAt(columnNames.length - 1)).booleanValue();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return ((Vector)data.elementAt(row)).elementAt(col);
	}

	public Class getColumnClass(int col) {
		// The class is read from row 0, so this needs at least one row to be present.
		return getValueAt(0, col).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		// Only the menu column is editable; every other column is filled from network data.
		if(col == 0) return true;
		return false;
	}

	public void sendDatatoNet(String _user) {
		m_netManager.tmp_setUser(_user);
	}

	public void addElement(Integer _menuIdx, String _epType, String _status, String _epId, String _sigIp, String _sigPort,
						String _rasIp,String _rasPort, String _h323Id, String _tecPrefix, String _alias) {
		Vector tmpVector = new Vector();
		tmpVector.addElement(_menuIdx);
		tmpVector.addElement(_epType.trim());
		tmpVector.addElement(_status.trim());		
		tmpVector.addElement(_epId.trim());
		tmpVector.addElement(_sigIp.trim());
		tmpVector.addElement(_sigPort.trim());
		tmpVector.addElement(_rasIp.trim());
		tmpVector.addElement(_rasPort.trim());
		tmpVector.addElement(_h323Id.trim());
		tmpVector.addElement(_tecPrefix.trim());
		tmpVector.addElement(_alias.trim());
		data.addElement(tmpVector);
	}

	/**
	 * Parses one semicolon-separated line. Quotes and commas become spaces, then the token is
	 * trimmed, so "a,b" with quotes gives a b. An empty field is read as a blank one, so the
	 * fields after it keep their columns.
	 */
	public void addElement(String _str) {
		// A 0 menu index is put first, so the line's first field lands in Type. For "T;;ep1" the
		// regex gives "T; ;ep1", so the row becomes 0, "T", "", "ep1", with the blank kept in
		// Status.
		StringTokenizer st = new StringTokenizer(_str.replaceAll("(^|;)(?=;|$)", "$1 "), ";");
		Vector tmpVector = new Vector();
		tmpVector.addElement(new Integer(0));
		while(st.hasMoreTokens()) {
			tmpVector.addElement(st.nextToken().replace('"',' ').trim().replace(',', ' ').trim());
		}
		data.addElement(tmpVector);
	}

	public void upDateEndPoint(String _str) {
		// Each newline-separated line of a query result becomes one row, appended in order.
		StringTokenizer st = new StringTokenizer(_str, "\n");

		while(st.hasMoreTokens()) {
			addElement(st.nextToken());
		}
	}

	public void setValueAt(Object _obj, int _row, int _col) {
		((Vector)data.elementAt(_row)).setElementAt(_obj,  _col);
		fireTableCellUpdated(_row, _col);
		// A menu pick in column 0 sends a request; edits to other columns, such as status updates,
		// send nothing.
		if(_col == 0) runningRequest();
	}
	

	synchronized public void stateChanged(ChangeEvent e) {
		if(e instanceof  ResponseMessageEvent) {
			ResponsePDU responsePDU = ((ResponseMessageEvent)e).getResponsePDU();
		
			// Only a GET-RESPONSE with a status below 400 is handled.
			if(responsePDU.getMessageID() != ResponsePDU.GET_RESPONSE) return;
			if(responsePDU.getStatusCode() >= 400) return;
			if(responsePDU.getObjectType().compareTo("GK-RegisteredEndpoint") == 0) {
				// A complete earlier response means this one begins a new list, so the old rows
				// are dropped first.
				if(m_bIsEndOfList == true) {
					int oldRowCount = getRowCount();
					data.removeAllElements();
					fireTableRowsDeleted(0, oldRowCount - 1);
				}					
				// A response id containing "cont" means more parts of the list follow
				if(responsePDU.getResponseID().indexOf("cont") != -1) {
					m_bIsEndOfList = false;
				}
				else m_bIsEndOfList = true;
				int start = getRowCount();
				upDateEndPoint(responsePDU.getQueryResult().trim());
				fireTableRowsInserted(start, getRowCount() - 1);
			}
		}
		else if(e instanceof NotificationEvent) {
			NotificationPDU notiPdu = ((NotificationEvent)e).getNotificationPDU();
			if(notiPdu.getObjectType().compareTo("GK-RegisteredEndpoint") != 0 ||
				notiPdu.getEventCategory().compareTo("GK-Registration") != 0) return;
			// Row is -1 when no row's EP_ID equals the notification's object id.
			int row = isExistEndpoint(notiPdu.getObjectID());
			int code = 0;
			try {
				code = Integer.parseInt(notiPdu.getEventCode());
			} catch(Exception e2) {
				System.out.println(" Invalid Event Code (" + notiPdu.getEventCode() + ")");
				return;
			}
			switch(code) {
			case NotificationPDU.Gk_Code_CreateEndpoint:
				// A create for an endpoint already listed is ignored, so no duplicate rows arise.
				if(row == -1) {
					int start = getRowCount();
					addElement(notiPdu.getEventPhrase());
					fireTableRowsInserted(start, start);
				}
				break;
			case NotificationPDU.Gk_Code_RemoveEndpoint:
				if(row != -1) {
					data.removeElementAt(row);
					fireTableRowsDeleted(row, row);
				}
				break;
			case NotificationPDU.Gk_Code_StateChange:
				if(row != -1) {
					// The new status is the text after the first comma, e.g. "ep1, Warning" gives
					// "Warning"; with no comma indexOf is -1, so the whole phrase is used.
					setValueAt(notiPdu.getEventPhrase().substring(notiPdu.getEventPhrase().indexOf(",") + 1,
																notiPdu.getEventPhrase().length()).trim(),row, 2);
				}
				break;
			}
		}
	}

	/**
	 * Linear search over model rows by column 3; it returns the first match or -1.
	 */
	public int isExistEndpoint(String _epId) {
		int idx = -1;
		for(int i = 0; i < getRowCount(); i++) {
			if(_epId.compareTo((String)getValueAt(i, 3)) == 0) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	synchronized public void actionPerformed(ActionEvent e) {}

	public void runningRequest(String _objType, String _objId) {
		// Each call replaces m_pdu with a new PDU, so fields from an earlier request are not
		// carried over.
		m_pdu = new RequestPDU();
		m_pdu.setRequestName("GET-INFO-REQUEST");
		m_pdu.setProtocolVersion("1.0");
		m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);
		m_pdu.setObjectType(_objType);
		m_pdu.setObjectID(_objId);
		m_netManager.sndMsg(m_pdu);
	}

	public void runningRequest() {
		m_pdu = new RequestPDU();
		// The selected row is a view index and is mapped to the model through the sorter.
		int row = m_frame.m_sorter.modelIndex(m_frame.getSelectedRow());
		int col = m_frame.getSelectedColumn();

		// Only a pick in the Menu column leads to a request.
		if(m_frame.getSelectedColumnHead(col).compareTo("Menu") != 0) return;

		Integer command = (Integer)getValueAt(row, 0);
		switch(command.intValue()) {
		case EndPointsFrame.MENU_DETAIL:
			m_pdu.setRequestName("GET-INFO-REQUEST");
			m_pdu.setProtocolVersion("1.0");
			m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);
			m_pdu.setObjectType("GK-RegisteredEndpoint");
			m_pdu.setObjectID((String)getValueAt(row, 3));
			break;
		case EndPointsFrame.MENU_OUTBOUND_CALL:
			m_pdu.setRequestName("GET-REQUEST");
			m_pdu.setProtocolVersion("1.0");
			m_pdu.setRequestType(RequestPDU.GET_REQUEST);
			m_pdu.setObjectType("GK-ActiveCall");
			// Outbound means calls with this endpoint as source; inbound below matches it as
			// destination.
			m_pdu.setQuery("Src-EP-ID EQ " + getValueAt(row, 3));
			break;
		case EndPointsFrame.MENU_INBOUND_CALL:
			m_pdu.setRequestName("GET-REQUEST");
			m_pdu.setProtocolVersion("1.0");
			m_pdu.setRequestType(RequestPDU.GET_REQUEST);
			m_pdu.setObjectType("GK-ActiveCall");
			m_pdu.setQuery("Dst-EP-ID EQ " + getValueAt(row, 3));
			break;
		case  EndPointsFrame.MENU_ACTIVE_CALL:
			m_pdu.setRequestName("GET-REQUEST");
			m_pdu.setProtocolVersion("1.0");
			m_pdu.setRequestType(RequestPDU.GET_REQUEST);
			m_pdu.setObjectType("GK-ActiveCall");
			// For EP_ID "ep7" this sends "Src-EP-ID EQ ep7 OR, Dst-EP-ID EQ ep7", covering calls
			// in both directions.
			m_pdu.setQuery("Src-EP-ID EQ " + getValueAt(row, 3) + " OR, Dst-EP-ID EQ " + getValueAt(row, 3));
			break;
		case  EndPointsFrame.MENU_CALL_HISTORY:
			m_pdu.setRequestName("GET-REQUEST");
			m_pdu.setProtocolVersion("1.0");
			m_pdu.setRequestType(RequestPDU.GET_REQUEST);
			m_pdu.setObjectType("GK-HistoryCall");
			m_pdu.setQuery("Src-EP-ID EQ " + getValueAt(row, 3) + " OR, Dst-EP-ID EQ " + getValueAt(row, 3));
			break;
		case  EndPointsFrame.MENU_EVENT:
			m_pdu.setRequestName("GET-REQUEST");
			m_pdu.setProtocolVersion("1.0");
			m_pdu.setRequestType(RequestPDU.GET_REQUEST);
			m_pdu.setObjectType("GK-HistoryEvent");
			m_pdu.setQuery("Object-ID EQ " + getValueAt(row, 3));
			break;
		}

		m_netManager.sndMsg(m_pdu);
	}
}
