/*
 * Shows call-history rows from HistoryCallModel in a sortable JTable inside a scroll pane, and
 * draws and edits column 0 as a four-item action combo box. jbinit builds the model, the
 * TableSorter that wraps it and the table, so it must run before jminit, which attaches a
 * double-click handler to that table. A menu pick travels from the editor into the model's
 * setValueAt, which then reads this panel's selection getters to choose a request. A double-click
 * on an endpoint ID cell sends an endpoint info request directly.
 */
package UI.HistoryCallUI;

import UI.UtilUI.TableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HistoryCallFrame extends JPanel{

  public JTable                          m_tblHistoryCall;

  public HistoryCallModel                m_model         = null;
  public JScrollPane                     m_spHistoryCall;

  public TableSorter                       m_sorter;


  public HistoryCallFrame() {

    try {
      jbinit();
      jminit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void jbinit() throws Exception {


    this.setLayout(new BorderLayout());

    // This combo becomes MenuBoxEditor's editing component. Its item order is the index stored in
    // column 0, which the model's runningRequest switches on: 0 and 1 ask for source or
    // destination info, and 2 and 3 are the go-to queries.
    JComboBox cbBoxMenu = new JComboBox();

    cbBoxMenu.addItem("View Src End Point Info");
    cbBoxMenu.addItem("View Dst End Point Info");
    cbBoxMenu.addItem("Go to Src End Point");
    cbBoxMenu.addItem("Go to Dst End Point");


    // The model gets this panel so its runningRequest can read the current selection and the
    // sorter.
    m_model = new HistoryCallModel(this);
    cbBoxMenu.addActionListener(m_model);

    m_sorter = new TableSorter(m_model);
    m_tblHistoryCall = new JTable(m_sorter);
    // Header clicks are routed to the sorter, so a view row can differ from its model row. This is
    // why runningRequest converts rows with modelIndex.
    m_sorter.addMouseListenerToHeaderInTable(m_tblHistoryCall);
    m_tblHistoryCall.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


    m_spHistoryCall = new JScrollPane(m_tblHistoryCall);


    this.add(m_spHistoryCall, BorderLayout.CENTER);

    m_tblHistoryCall.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // The renderer and editor are set after the JTable has built its columns from the sorter. The
    // indices here are view positions, which at this point still match the model: 1 is Start Time,
    // 4 is Call ID, 6 is SRC EP IP and 9 is DST EPIP.
    m_tblHistoryCall.getColumnModel().getColumn(0).setCellRenderer(new MenuBoxRenderer());
    m_tblHistoryCall.getColumnModel().getColumn(0).setCellEditor(new MenuBoxEditor(this, cbBoxMenu));


    m_tblHistoryCall.getColumnModel().getColumn(1).setPreferredWidth(150);
    m_tblHistoryCall.getColumnModel().getColumn(2).setPreferredWidth(150);
    m_tblHistoryCall.getColumnModel().getColumn(4).setPreferredWidth(250);
    m_tblHistoryCall.getColumnModel().getColumn(6).setPreferredWidth(100);
    m_tblHistoryCall.getColumnModel().getColumn(9).setPreferredWidth(100);

  }

  public void jminit() throws Exception {

    m_tblHistoryCall.addMouseListener(
      new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {

          // The selection is read in view coordinates. Only the copied value converts the column
          // to a model index; the name checks below use the view column, so they follow the header
          // text.
          int tmpRow = m_tblHistoryCall.getSelectedRow();
          int tmpColumn = m_tblHistoryCall.getSelectedColumn();

          Clipboard _clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

          // Single clicks stop here, so copying and sending happen only on double-clicks.
          if(e.getClickCount() < 2){
            return;
          }

          // Copy the double-clicked cell to the clipboard
          StringSelection _data = new StringSelection((m_sorter.getValueAt(tmpRow,
            m_tblHistoryCall.convertColumnIndexToModel(tmpColumn))).toString());

          _clipboard.setContents(_data,null);

          // Process Run Request
          if( m_tblHistoryCall.getColumnName(tmpColumn).compareTo("SRC EPID") == 0
            && ( ( (String)m_sorter.getValueAt(tmpRow,5)).length() > 0 ) ){
            m_model.runningRequest("GK-RegisteredEndpoint", ( ((String)m_sorter.getValueAt(tmpRow,5)).trim() ));
          }else if( m_tblHistoryCall.getColumnName(tmpColumn).compareTo("DST EPID") == 0 
            && ( ( (String)m_sorter.getValueAt(tmpRow,8)).length() > 0 ) ){
            m_model.runningRequest("GK-RegisteredEndpoint", ( ((String)m_sorter.getValueAt(tmpRow,8)).trim() ));
          }
        }
      }
    );
  }
  /**
   * One combo box is reused to draw every Menu cell: each call selects the cell's Integer as the
   * index and returns the same component. A null value gives null, and an index outside 0 to 3
   * makes setSelectedIndex throw.
   */
  class MenuBoxRenderer implements TableCellRenderer{
    JComboBox cbBoxMenu = new JComboBox();

    public MenuBoxRenderer(){
      cbBoxMenu.addItem("View Src End Point Info");
      cbBoxMenu.addItem("View Dst End Point Info");
      cbBoxMenu.addItem("Go to Src End Point");
      cbBoxMenu.addItem("Go to Dst End Point ");
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
    boolean hasFocus, int row, int column){

      if(value == null)
        return null;

      int tmpData = ((Integer)value).intValue();


      cbBoxMenu.setSelectedIndex(tmpData);

      return cbBoxMenu;
   }

  }


  /**
   * DefaultCellEditor edits with the given combo. getCellEditorValue returns the chosen index
   * boxed as an Integer, which JTable hands to the model's setValueAt for column 0, and that
   * starts the request. itemStateChanged ends editing as soon as an item changes.
   */
  static class MenuBoxEditor extends DefaultCellEditor implements ItemListener{
    private JComboBox button;
    private final HistoryCallFrame frame;

    public MenuBoxEditor(HistoryCallFrame parent, JComboBox button){
      super(button);
      frame = parent;
    }

    public Object getCellEditorValue(){
      JComboBox button = (JComboBox)getComponent();
      return new Integer(button.getSelectedIndex());
    }

    public void itemStateChanged(ItemEvent e){
      super.fireEditingStopped();
    }
  }


  /**
   * These getters return view indices. The model maps the row through the sorter and compares the
   * column's head text with "Menu".
   */
  public int getSelectedRow(){
    return m_tblHistoryCall.getSelectedRow();
  }

  public int getSelectedColumn(){
    return m_tblHistoryCall.getSelectedColumn();
  }

  public String getSelectedColumnHead(int column){
    return m_tblHistoryCall.getColumnName(column);
  }

}
