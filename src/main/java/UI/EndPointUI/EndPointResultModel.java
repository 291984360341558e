package UI.EndPointUI;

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
 * Table model holding one row per item/value pair. It refills itself from NetManager responses.
 */
public class EndPointResultModel extends AbstractTableModel implements ChangeListener,ActionListener {

	// 자신에게 서브 패널을 가지고 있는 패널.
	EndPointResultFrame	m_frame = null;

    final String[] columnNames = {"Items", "Values"};

	Vector		data = new Vector();
	NetManager	m_netManager = null;

	//////////////////////////////////////////////////////////////////////////////
	// 기 능   : m_frame 객체를 Set 하고 NetManager에 listener로 등록한다.
	public EndPointResultModel(EndPointResultFrame frame)
	{
    	this.m_frame = frame;

    	// Utility Object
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

    public boolean getCheckStatus(int index)
    {
    	return ((Boolean)((Vector)data.elementAt(index)).elementAt(columnNames.length -1)).booleanValue();
    }

    public String getColumnName(int col)
    {
    	return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
    	return ((Vector)data.elementAt(row)).elementAt(col);
    }

    public Class getColumnClass(int col)
    {
    	return getValueAt(0,col).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
    	return false;
    }

	public void sendDatatoNet(String user)
	{
		 m_netManager.tmp_setUser(user);
	}

	public void addElement(String sType, String sValue)
	{
		Vector _data = new Vector();
		_data.addElement(sType);
		_data.addElement(sValue);
		data.addElement(_data);
	}

    public void setValueAt(Object value, int row, int col) {
		((Vector)data.elementAt(row)).setElementAt(value, col);
        fireTableCellUpdated(row, col);
    }

	/**
	 * Splits "a=1, b=2" on commas into rows ("a","1") and ("b","2"). Each part is split at its
	 * first '=' and trimmed. A part with no '=', such as the rest of a value that held a comma,
	 * becomes a row with an empty type.
	 */
	public void addElement(String sEndPointInfo)
	{
		//스트링을 넘겨서 vector <String type, String value> 로 변환
		StringTokenizer st = new StringTokenizer(sEndPointInfo, ",");
		String type = "";
		String value ="";
		while(st.hasMoreTokens())
		{
			Vector _data = new Vector();
			String dum = st.nextToken();

			type = dum.substring(0,Math.max(dum.indexOf("="), 0)).trim();
   			value = dum.substring(dum.indexOf("=")+1, dum.length()).trim();
   			_data.addElement(type);
			_data.addElement(value);
			data.addElement(_data);
		}
    }

	/**
	 * Each line of the result is one endpoint. Its pairs are appended one after another, so all
	 * endpoints share one flat list. Empty lines are skipped by the tokenizer.
	 */
	public void upDateEndPoint(String sData)
	{
		StringTokenizer st1 = new StringTokenizer(sData, "\n");
		String s ="";
		while(st1.hasMoreTokens())
		{
			s = st1.nextToken();
			addElement(s);
		}
	}

	public void removeAll()
	{
		int oldRowCount = getRowCount();
		data.removeAllElements();
		fireTableRowsDeleted(0, oldRowCount - 1);
	}

	public synchronized void stateChanged(ChangeEvent e)
	{
		if(e instanceof ResponseMessageEvent)
		{
			ResponseMessageEvent rME = (ResponseMessageEvent)e;
			ResponsePDU rp = rME.getResponsePDU();

			// Only a GET-INFO-RESPONSE with a status code below 400 replaces the table.
			// Any other response leaves it unchanged.
			if(rp.getMessageID() == ResponsePDU.GET_INFO_RESPONSE && rp.getStatusCode() < 400)
			{
				// Rows are cleared and refilled in place, with delete and insert notices sent to
				// the table around the refill.
				int oldRowCount = getRowCount();
				data.removeAllElements();
				fireTableRowsDeleted(0, oldRowCount - 1);
				upDateEndPoint(rp.getINFOResult());
				fireTableRowsInserted(0, getRowCount() - 1);
			}
		}
	}

	public synchronized void actionPerformed(ActionEvent e)
	{
	}
}
