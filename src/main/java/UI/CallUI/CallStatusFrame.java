/*
 * Shows active calls in a sortable table whose first column is a per-row action menu, and turns
 * user gestures into requests. jbinit builds a CallStatusModel bound to this panel, wraps it in a
 * TableSorter and gives column 0 a combo-box renderer and editor. jminit then adds a double-click
 * handler that copies a cell and, for the three ID columns, asks the model to fetch details. The
 * model calls back into the three getters at the end to find which row an edited menu belongs to.
 */
package UI.CallUI;

import UI.UtilUI.TableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.Toolkit;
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

public class CallStatusFrame extends JPanel
{
	public JTable m_tblCallStatus = null;
	public CallStatusModel m_model = null;
	public JScrollPane m_spCallStatus = null;
	/**
	 * Sits between the JTable and m_model, so the table's row indices are the sorter's.
	 * CallStatusModel turns the selected row into a model row through m_sorter.modelIndex.
	 */
	public TableSorter m_sorter = null;
	
	public CallStatusFrame()
	{
		// jminit must follow jbinit because its listener goes on the table jbinit creates. An
		// exception is only printed, leaving the panel built as far as it got.
		try{
			jbinit();
			jminit();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
  	
	public void jbinit() throws Exception 
	{
		this.setLayout(new BorderLayout());
		// Item position is the action number: the editor stores the chosen index in column 0, and
		// CallStatusModel.runningRequest switches on 0 to 6 in this same order. The renderer's
		// list must keep the same order.
		JComboBox cbBox = new JComboBox();	
		cbBox.addItem("View Detail");
		cbBox.addItem("View Src End Point Info");
		cbBox.addItem("View Dest End Point Info");
		cbBox.addItem("Get Call State From Src End Point");
		cbBox.addItem("Get Call State From Dest End Point");
		cbBox.addItem("Go to Src End Point");
		cbBox.addItem("Go to Dest End Point");
		
		// Building the model also registers it with NetManager and starts its Clock thread, so
		// updates start arriving as soon as the frame exists.
		m_model = new CallStatusModel(this);
		cbBox.addActionListener(m_model);
		m_sorter = new TableSorter(m_model);
		m_tblCallStatus = new JTable(m_sorter);
		m_sorter.addMouseListenerToHeaderInTable(m_tblCallStatus);
		m_tblCallStatus.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);			
		m_spCallStatus = new JScrollPane(m_tblCallStatus);	
		this.add(m_spCallStatus, BorderLayout.CENTER);
		m_tblCallStatus.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// When an edit ends, the chosen index reaches CallStatusModel.setValueAt, which for column
		// 0 sends the request for the selected row.
		m_tblCallStatus.getColumnModel().getColumn(0).setCellRenderer(new MenuBoxRenderer());
		m_tblCallStatus.getColumnModel().getColumn(0).setCellEditor(new MenuBoxEditor(this, cbBox));		
				
		// Columns 1, 3, 5 and 8 are Start Time, Call ID, SRC-EP-IP and DST-EP-IP, set by position
		// before any column can be moved.
		m_tblCallStatus.getColumnModel().getColumn(1).setPreferredWidth(150);
		m_tblCallStatus.getColumnModel().getColumn(3).setPreferredWidth(250);
		m_tblCallStatus.getColumnModel().getColumn(5).setPreferredWidth(100);		
		m_tblCallStatus.getColumnModel().getColumn(8).setPreferredWidth(100);			
	}
	
	public void jminit() throws Exception {
		// Double click copies the cell to the clipboard and requests details for ID columns
		m_tblCallStatus.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me) {
				int selectedRow = m_tblCallStatus.getSelectedRow();
				int selectedColumn = m_tblCallStatus.getSelectedColumn();
				Clipboard clb = Toolkit.getDefaultToolkit().getSystemClipboard(); 
					
				if (me.getClickCount() < 2) return;
        
				// The view column is mapped to its model column for the copied value, while the
				// row passed to m_sorter stays the table's row.
				clb.setContents(new StringSelection(m_sorter.getValueAt(selectedRow, m_tblCallStatus.convertColumnIndexToModel(selectedColumn)).toString()), null);				
				// Matched by header name, so a dragged column still matches; the ID is read from
				// fixed model columns 3, 4 and 7, and an empty ID sends nothing.
				if (m_tblCallStatus.getColumnName(selectedColumn).compareTo("Call ID") == 0){
					if(((String)m_sorter.getValueAt(selectedRow, 3)).length() > 0){						
						m_model.runningRequest("GK-ActiveCall", ((String)m_sorter.getValueAt(selectedRow, 3)).trim());
					}					
				}else if (m_tblCallStatus.getColumnName(selectedColumn).compareTo("SRC-EP-ID") == 0){					
					if(((String)m_sorter.getValueAt(selectedRow, 4)).length() > 0){
						m_model.runningRequest("GK-RegisteredEndpoint", ((String)m_sorter.getValueAt(selectedRow, 4)).trim());
					}
				}else if (m_tblCallStatus.getColumnName(selectedColumn).compareTo("DST-EP-ID") == 0){					
					if(((String)m_sorter.getValueAt(selectedRow, 7)).length() > 0){
						m_model.runningRequest("GK-RegisteredEndpoint", ((String)m_sorter.getValueAt(selectedRow, 7)).trim());
					}
				}
			}
		});
	}
	
	// Making Menu Box
	class MenuBoxRenderer implements TableCellRenderer 
	{
		JComboBox cbBoxMenu = null ;
		
		public MenuBoxRenderer() 
		{
			super();
			cbBoxMenu = new JComboBox();
			cbBoxMenu.addItem("View Detail");
			cbBoxMenu.addItem("View Src End Point Info");
			cbBoxMenu.addItem("View Dest End Point Info");
			cbBoxMenu.addItem("Get Call State From Src End Point");
			cbBoxMenu.addItem("Get Call State From Dest End Point");
			cbBoxMenu.addItem("Go to Src End Point");
			cbBoxMenu.addItem("Go to Dest End Point");
		} 
		
		/**
		 * One combo box serves every row, and each call only moves its selection to the cell's
		 * Integer; 2 shows "View Dest End Point Info".
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{	
			if (value == null) return null;				
			int intValue = ((Integer)value).intValue();
			cbBoxMenu.setSelectedIndex(intValue);
			return cbBoxMenu;
		} 
	} 
	
	static class MenuBoxEditor extends DefaultCellEditor implements ItemListener 
	{
		private JComboBox button;
		private final CallStatusFrame frame;

		public MenuBoxEditor(CallStatusFrame frame, JComboBox cbBox) 
		{
			super(cbBox);
			this.frame = frame; 
		}
		
		/**
		 * Returns the position in cbBox rather than its text, so column 0 keeps an Integer that
		 * the renderer and runningRequest can index.
		 */
		public Object getCellEditorValue() 
		{			
			JComboBox cb = (JComboBox)getComponent();
			return new Integer(cb.getSelectedIndex());
		}

		public void itemStateChanged(ItemEvent e) {
			super.fireEditingStopped();			  
		}
	}
	
	/**
	 * This is a view row; CallStatusModel converts it with m_sorter.modelIndex before reading
	 * data.
	 */
	public int getSelectedRow()
	{
		return m_tblCallStatus.getSelectedRow();
	}
	public int getSelectedColumn()
	{
		return m_tblCallStatus.getSelectedColumn();	
	}
	public String getSelectedColumnHead(int index)
	{
		return m_tblCallStatus.getColumnName(index);
	}
}
