/*
 * Shows query results as a two-column table inside a scroll pane. jbinit creates the model, wraps
 * it in a TableSorter and builds the table on the sorter, so header clicks sort the rows. jminit
 * then adds the double-click copy listener, which reads m_resultTable and m_sorter, so it must run
 * after jbinit. Setup exceptions are only printed.
 */
package UI.CallUI;

import UI.UtilUI.TableSorter;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class CallStatusResultFrame extends JPanel
{
    //created components in frame
    public CallStatusResultModel m_model = null;
    public JTable m_resultTable = null;
    public JScrollPane m_spresultTable= null;
    public TableSorter m_sorter = null;

    public CallStatusResultFrame ( )
    {

            try
            {
                jbinit();
                jminit();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

    }

    public void jbinit() throws Exception 
    {
      setLayout(new BorderLayout());
      m_model = new  CallStatusResultModel(this);
      m_sorter = new TableSorter(m_model);
      m_resultTable = new JTable(m_sorter);
      m_sorter.addMouseListenerToHeaderInTable(m_resultTable);
      m_resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
      // Auto-resize is off, so this width stays as set and the values column gets 150 pixels.
      m_resultTable.getColumnModel().getColumn(1).setPreferredWidth(150);
      m_spresultTable = new JScrollPane(m_resultTable);
      add(m_spresultTable, BorderLayout.CENTER);

    }

    public void jminit() throws Exception 
    {
	m_resultTable.addMouseListener(new CopyCellMouseAdapter(this));
    }

    public void setResultInfo(String label,String value)
    {
        m_model.addElement(label,value);
    }

    public void removeAll()
    {
        m_model.removeAll();
    }

}
