package UI.HistoryCallUI;

import Net.NetManager;
import Net.ResponseMessageEvent;
import Net.ResponsePDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * Each row is a two-element Vector of item name and value. The rows are replaced on each
 * successful history-call response.
 */
public class HistoryCallResultModel extends AbstractTableModel implements ChangeListener, ActionListener
{
	HistoryCallResultFrame m_frame = null;
	final String[] columnNames = {"Items", "Values"};
	Vector data = new Vector();
	NetManager m_netManager = null;
	// Constructor
	public HistoryCallResultModel(HistoryCallResultFrame frame)
	{
		super();
		m_frame = frame;
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}

	//Setting / Gets / Add / Functions
	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return data.size(); //total count
	}

   public boolean getCheckStatus(int row)
   {
 	 return ((Boolean)((Vector)data.elementAt(row)).elementAt(columnNames.length-1)).booleanValue();
   }

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		return ((Vector)data.elementAt(row)).elementAt(col);
	}

	public Class getColumnClass(int c)
	{
		return getValueAt(0,c).getClass();
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public void sendDatatoNet(String user)
	{
		m_netManager.tmp_setUser(user);
	}

	public void addElement(String items, String values)
	{
		Vector vec = new Vector();
		vec.addElement(items);
		vec.addElement(values);
		data.addElement(vec);
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}
	// Adds one row per "name=value" pair of a comma-separated line
	public void addElement(String query_result)
	{
		// A comma-separated token without "=", such as the rest of a value that held a comma, gives
		// an empty item. Only the first "=" splits, so "a=b=c" gives item "a" and value "b=c", and
		// "Call-ID=5, Duration=30" gives rows (Call-ID, 5) and (Duration, 30).
		StringTokenizer st = new StringTokenizer(query_result, ",");
		String tmp = "";
		while(st.hasMoreTokens())
		{
			Vector vec = new Vector();
			tmp = st.nextToken();
			vec.addElement(tmp.substring(0, Math.max(tmp.indexOf("="), 0)).trim());
			vec.addElement(tmp.substring(tmp.indexOf("=")+1, tmp.length()).trim());
			data.addElement(vec);
		}
	}
	public void upDateHistoryCall(String query_result)
	{
		// Every line of the result is appended to one flat list, so the records follow each other
		// with no separator row.
		StringTokenizer historycall = new StringTokenizer(query_result, "\n");
		while(historycall.hasMoreTokens())
			addElement(historycall.nextToken());
	}
	public void setValueAt(Object value, int row, int col)
	{
		((Vector)data.elementAt(row)).setElementAt(value, col);
		fireTableCellUpdated(row, col);
	}

   public void removeAll()
   {
     int oldRowCount = getRowCount();
     data.removeAllElements();
     fireTableRowsDeleted(0,oldRowCount - 1);
   }

        ////////////////////////////////////////////////
		// Event Handling Listening
		////////////////////////////////////////////////
	public synchronized void stateChanged(ChangeEvent ce)
	{
		if(ce instanceof ResponseMessageEvent)
		{
			ResponsePDU pdu = ((ResponseMessageEvent)ce).getResponsePDU();
			// Only a GET-INFO-RESPONSE with a status below 400 changes the table. Error responses
			// leave the last result shown.
			if(pdu.getMessageID() == ResponsePDU.GET_INFO_RESPONSE && pdu.getStatusCode()  < 400)
			{
				// The old rows are cleared first so results from the previous query are not mixed
				// with the new ones.
				int oldRowCount = getRowCount();
				data.removeAllElements();
				fireTableRowsDeleted(0, oldRowCount - 1);
				upDateHistoryCall(pdu.getINFOResult());
				fireTableRowsInserted(0, getRowCount() - 1);
			}
		}
	}

	//////////////////////////////////////////////////
    // User ACtionEvent
    //////////////////////////////////////////////////
	public synchronized void actionPerformed(ActionEvent e)
	{
	}
}
