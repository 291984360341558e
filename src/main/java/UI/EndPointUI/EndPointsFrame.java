/*
 * Shows registered endpoints in a sortable Swing table whose data lives in EndPointsModel and is
 * viewed through a TableSorter. Column 0 draws a per-row combo box of view actions, and the index
 * picked there is written back to the model, which sends the matching request. Column 2 is drawn
 * as a text field tinted by the status text. Double-clicking a cell copies its text to the
 * clipboard, and on an EP_ID cell also asks for that endpoint's details. The constructor runs
 * jbinit before jminit because the mouse listener attaches to the table that jbinit creates.
 */
package UI.EndPointUI;

import UI.UtilUI.TableSorter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class EndPointsFrame extends JPanel {
	public JTable m_tblEndPoints = null;
	public EndPointsModel m_model = null;
	public JScrollPane m_spEndPoints = null;
	public TableSorter m_sorter = null;

	/**
	 * Endpoint type codes, held apart from the table's own Type column text.
	 */
	public final static int GW = 0;
	public final static int TERMINAL = 1;
	public final static int GK = 2;
	public final static int MCU = 3;
	public final static int UNKWON = 4;


	/**
	 * Menu codes are combo box indexes, so each value must match the position of its item in
	 * cbBoxMenu, e.g. "View Inbound Call" is item 2 and MENU_INBOUND_CALL is 2.
	 */
	public final static int MENU_DETAIL        = 0;
	public final static int MENU_ACTIVE_CALL   = 1;
	public final static int MENU_INBOUND_CALL  = 2;
	public final static int MENU_OUTBOUND_CALL = 3;
	public final static int MENU_CALL_HISTORY  = 4;
	public final static int MENU_EVENT         = 5;
	public final static int MENU_GW_STATUS     = 6;
	

	public EndPointsFrame() {
		try {
			jbinit();
			jminit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void jbinit() throws Exception {
		// This combo box becomes the column 0 editor, so its item order defines the menu codes
		// stored in the model.
		JComboBox cbBoxMenu = new JComboBox();
		cbBoxMenu.addItem("View Detail");
		cbBoxMenu.addItem("View All Active Call");
		cbBoxMenu.addItem("View Inbound Call");
		cbBoxMenu.addItem("View Outbound Call");
		cbBoxMenu.addItem("View Call History");
		cbBoxMenu.addItem("View Events");
		JTextField tmpField = new JTextField("");
		
		setLayout(new BorderLayout());
		// The model registers with the network manager in its own constructor, so responses can
		// reach the table as soon as it exists.
		m_model = new EndPointsModel(this);
		cbBoxMenu.addActionListener(m_model);
	
		m_sorter = new TableSorter(m_model);
		m_tblEndPoints = new JTable(m_sorter);
		m_sorter.addMouseListenerToHeaderInTable(m_tblEndPoints);

		// With auto-resize off the preferred widths below are kept as given, and the scroll pane
		// scrolls sideways when the columns are wider than the panel.
		m_tblEndPoints.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
	
		// The renderer and editor hold separate combo boxes filled with the same items, so a row
		// shows the same choice whether or not it is being edited.
		m_tblEndPoints.getColumnModel().getColumn(0).setCellRenderer(new MenuBoxRenderer());
		m_tblEndPoints.getColumnModel().getColumn(0).setCellEditor(new MenuBoxEditor(this, cbBoxMenu));

		m_tblEndPoints.getColumnModel().getColumn(2).setCellRenderer(new ColorRenderer());
		m_tblEndPoints.getColumnModel().getColumn(2).setCellEditor(new ColorEditor(this, tmpField));
		
		m_tblEndPoints.getColumnModel().getColumn(1).setPreferredWidth(50);
		m_tblEndPoints.getColumnModel().getColumn(4).setPreferredWidth(100);
		m_tblEndPoints.getColumnModel().getColumn(6).setPreferredWidth(100);
		m_tblEndPoints.getColumnModel().getColumn(8).setPreferredWidth(150);
		m_tblEndPoints.getColumnModel().getColumn(9).setPreferredWidth(200);
		m_tblEndPoints.getColumnModel().getColumn(10).setPreferredWidth(200);
	
		m_spEndPoints = new JScrollPane(m_tblEndPoints);
		add(m_spEndPoints, BorderLayout.CENTER);
	}

	public void jminit() throws Exception {
		m_tblEndPoints.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				// These are view indexes; the column is mapped to a model index before reading,
				// and the row is passed to the sorter as is.
				int row = m_tblEndPoints.getSelectedRow();
				int col = m_tblEndPoints.getSelectedColumn();

				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				// Single clicks are left to normal selection and editing.
				if(me.getClickCount() < 2) {
					return;
				}
			
				// Double click copies the cell text to the clipboard
				Transferable trans = new StringSelection(m_sorter.getValueAt(row, m_tblEndPoints.convertColumnIndexToModel(col)).toString());
				clipboard.setContents(trans, null);

				// The header name is matched rather than a fixed index, so the check still holds
				// after columns are dragged. Column 3 is the model's EP_ID column.
				if(m_tblEndPoints.getColumnName(col).compareTo("EP_ID") == 0 &&
					 ((String)m_sorter.getValueAt(row, 3)).length() > 0) {
					m_model.runningRequest("GK-RegisteredEndpoint", ((String)m_sorter.getValueAt(row, 3)).trim());
				}
			}
		});
	}

	public int getSelectedRow() {
		return m_tblEndPoints.getSelectedRow();
	}

	public int getSelectedColumn() {
		return m_tblEndPoints.getSelectedColumn();
	}

	public String getSelectedColumnHead(int col) {
		return m_tblEndPoints.getColumnName(col);
	}

	/**
	 * One combo box is reused for every cell, with its selection reset to the cell's Integer index
	 * before each paint.
	 */
	class MenuBoxRenderer implements TableCellRenderer {
		JComboBox cbBoxMenu = new JComboBox();
		
		public MenuBoxRenderer() {
			cbBoxMenu.addItem("View Detail");
			cbBoxMenu.addItem("View All Active Call");
			cbBoxMenu.addItem("View Inbound Call");
			cbBoxMenu.addItem("View Outbound Call");
			cbBoxMenu.addItem("View Call History");
			cbBoxMenu.addItem("View Events");
		}

		public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
		{
			if(value == null) return null;
			int nValue = ((Integer)value).intValue();
			cbBoxMenu.setSelectedIndex(nValue);
			return cbBoxMenu;
		}
	}	

	static class MenuBoxEditor extends DefaultCellEditor implements ItemListener {
		private JComboBox button;
		private final EndPointsFrame frame;

		public MenuBoxEditor(EndPointsFrame _frame, JComboBox _button) {
			super(_button);
			frame = _frame;
		}

		/**
		 * The selected index, not the item text, is the value the table writes back to column 0.
		 */
		public Object getCellEditorValue() {
			JComboBox cbBoxMenu = (JComboBox)getComponent();
			return new Integer(cbBoxMenu.getSelectedIndex());
		}

		public void itemStateChanged(ItemEvent e) {
			super.fireEditingStopped();
		}
	}

	/**
	 * One text field is reused for every status cell, recolored on each call.
	 */
	class ColorRenderer implements TableCellRenderer {
		JTextField m_tfProperty;
		Color tmpColor = null;

		public ColorRenderer() {
			m_tfProperty = new JTextField("");
		}

		public Component getTableCellRendererComponent(
			JTable table, 
			Object value, 
			boolean isSelected, 
			boolean hasFocus, 
			int row,
			int column) 
		{
			if(value == null) return null;
			String szValue = (String)value;
			
			// The match is case-sensitive, so "Abnormal" does not hit the "Normal" branch and
			// falls through to red.
			if(szValue.indexOf("Normal") != -1) {
				m_tfProperty.setBackground(Color.green);
			}
			else if(szValue.indexOf("Warning") != -1) {
				m_tfProperty.setBackground(Color.yellow);
			}
			else if(szValue.indexOf("Abnormal") != -1) {
				m_tfProperty.setBackground(Color.red);
			}
			else {
				m_tfProperty.setBackground(Color.white);
			}
			m_tfProperty.setForeground(Color.black);
			
				
			m_tfProperty.setText(szValue);
			return m_tfProperty;
		}
	}	

	/**
	 * Editor for the status column; it returns the field's text unchanged.
	 */
	static class ColorEditor extends DefaultCellEditor implements ItemListener {
		private JTextField button;
		private final EndPointsFrame frame;

		public ColorEditor(EndPointsFrame _frame, JTextField _button) {
			super(_button);
			frame = _frame;
		}

		public Object getCellEditorValue() {
			return ((JTextField)getComponent()).getText();
		}

		public void itemStateChanged(ItemEvent e) {
			super.fireEditingStopped();
		}
	}
}
