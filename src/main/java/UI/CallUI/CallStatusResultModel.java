package UI.CallUI;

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
 * Two-column table of item/value pairs. Each row is a Vector holding the item, then the value. It
 * registers with NetManager, so it receives every response and filters them in stateChanged.
 */
public class CallStatusResultModel extends AbstractTableModel implements
ChangeListener ,ActionListener
{
    //  Parent Frame for this Data Model
    CallStatusResultFrame m_frame = null;
    final String[] columnNames 
            = {"Items",
               "Values"};

    Vector data = new Vector();

    //  NetManager for Communication between Client and GK's MIB
    NetManager m_netManager = null;

    public CallStatusResultModel( CallStatusResultFrame a_frame)
    {
        m_frame = a_frame;
        m_netManager = NetManager.access();
        m_netManager.addChangeListener(this);
    }
    
    public int getColumnCount() { return columnNames.length; }

    public int getRowCount() { return data.size(); }

    public boolean getCheckStatus( int row ) 
    { 
      return ((Boolean)((Vector)data.elementAt(row)).
                  elementAt(columnNames.length-1)).booleanValue();
    }

    public String getColumnName(int col) { return columnNames[col]; }
    public Object getValueAt(int row, int col) 
    {
      return ((Vector)data.elementAt(row)).elementAt(col);
    }

    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) { return false;}
    public void sendDatatoNet( String user)
    {
        m_netManager.tmp_setUser ( user );
    }
    /**
     * Neither addElement fires a table event, so callers must notify the view.
     */
    public void addElement(String item,String value)
    {
        Vector newData = new Vector() ;
        newData.addElement( item);
        newData.addElement( value);

        data.addElement( newData);
    }
    /**
     * Parses "key=value,key=value", turning each pair into a row. The split is at the first "=",
     * so values may contain "=". A token without "=", such as the rest of a value that held a
     * comma, becomes a row with an empty item.
     */
    public void addElement(String resData )
    {
        StringTokenizer str = new StringTokenizer (resData, "," );
	  String tmp ="";

        while(str.hasMoreTokens())
        {
            Vector newData = new Vector() ;
            String rtmp = str.nextToken();
            tmp = rtmp.substring(0,Math.max(rtmp.indexOf("="), 0)).trim();
            newData.addElement( tmp);
            tmp = rtmp.substring(rtmp.indexOf("=")+1,rtmp.length()).trim();
            newData.addElement( tmp );

            data.addElement( newData);
        }

    }
    /**
     * Each line is parsed separately and appended in order.
     */
    public void upDateActiveCall(String resData)
    {
        StringTokenizer st = new StringTokenizer (resData, "\n" );
        while(st.hasMoreTokens())
        {
            addElement(st.nextToken());
        }
    }

    public void setValueAt( Object value, int row, int col )
    {
        ((Vector)data.elementAt(row)).setElementAt(value, col);
        fireTableCellUpdated(row, col);
    }
	
    public void removeAll()
    {
        int iOldRowCount = getRowCount();
        data.removeAllElements();
        fireTableRowsDeleted(0,iOldRowCount - 1);
    }

    public synchronized void stateChanged(ChangeEvent e)
    {
        if (e instanceof ResponseMessageEvent )
        {
            ResponsePDU rpdu = ((ResponseMessageEvent)e).getResponsePDU();

            // Only a GET-INFO-RESPONSE with a status under 400 replaces the rows. Old rows are
            // cleared first, so the table shows only the latest result.
            if ( rpdu.getMessageID() == ResponsePDU.GET_INFO_RESPONSE && rpdu.getStatusCode() < 400 )
            {
                int iOldRowCount = getRowCount();
                data.removeAllElements();
                fireTableRowsDeleted(0,iOldRowCount - 1);

                upDateActiveCall(rpdu.getINFOResult());
                fireTableRowsInserted(0,getRowCount() - 1);
            }
           
        }
    }
    public synchronized void actionPerformed(ActionEvent e)
    {
    }

}
