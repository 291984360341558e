/*
 * Shows query results in a two-column table and lets a double-click copy a cell.
 * HistoryCallResultModel gets responses from NetManager and feeds a TableSorter, and clicks on the
 * header re-sort the JTable. jbinit must run before jminit because the mouse listener uses
 * m_resultTable and m_sorter. An exception during construction is only printed, leaving the panel
 * partly built.
 */
package UI.HistoryCallUI;

import UI.UtilUI.TableSorter;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class HistoryCallResultFrame extends JPanel
{
  public HistoryCallResultModel m_model = null;
  public JTable m_resultTable = null;
  public JScrollPane m_spresultTable = null;
  public TableSorter m_sorter = null;
  public HistoryCallResultFrame()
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
    this.setLayout(new BorderLayout());
    m_model = new HistoryCallResultModel(this);
    m_sorter = new TableSorter(m_model);
    m_resultTable = new JTable(m_sorter);
    m_sorter.addMouseListenerToHeaderInTable(m_resultTable);
    m_resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Column 1 is made wider. With auto-resize off, the table scrolls sideways rather than
    // shrinking columns.
    m_resultTable.getColumnModel().getColumn(1).setPreferredWidth(150);
    m_spresultTable = new JScrollPane(m_resultTable);
    this.add(m_spresultTable,BorderLayout.CENTER);
  }
  public void jminit() throws Exception
  {
    // Double-click copies the selected cell to the system clipboard
    m_resultTable.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        int r = m_resultTable.getSelectedRow();
        int c = m_resultTable.getSelectedColumn();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Single clicks return here without touching the clipboard.
        if(e.getClickCount() < 2)
          return;
        // r is a view row, which the sorter maps back to the model. The column is converted to a
        // model index because the user can reorder columns.
        StringSelection ss = new StringSelection((String)m_sorter.getValueAt(r,m_resultTable.convertColumnIndexToModel(c)));
          clipboard.setContents(ss,null);
      }
    });

  }
  public void setResultInfo(String item, String value)
  {
   m_model.addElement(item, value);
  }
  public void removeAll()
  {
    m_model.removeAll();
  }
}
