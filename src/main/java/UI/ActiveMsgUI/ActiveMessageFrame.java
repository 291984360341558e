/*
 * Builds a Swing panel that shows incoming event notifications in a sortable table, under a
 * one-row bar of filter controls. The ActiveMessageModel is created first, and it serves both as
 * the table's data (through a TableSorter) and as the action listener for the Set, Clear and Auto
 * Scroll controls. jbinit must run before jminit, because jminit uses the combo box and table that
 * jbinit creates. After the model appends a row, it calls AutoScrolling. A double click on a cell
 * copies it and can trigger a detail request through the model.
 */
package UI.ActiveMsgUI;

import UI.UtilUI.TableSorter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class ActiveMessageFrame extends JPanel{
	// Models
	public ActiveMessageModel     m_model         = null;
	
	// UI Components
	public JPanel                 m_pnlTop        = new JPanel();
	/**
	 * JButton's default action command is its label, and the model compares the command to
	 * "Clear", so renaming this label changes which branch runs.
	 */
	public JButton                m_btnClear      = new JButton("Clear");
	/**
	 * Likewise, the model matches the label "Set" to build and send the filter request.
	 */
	public JButton                m_btnSet        = new JButton("Set");
	public JScrollPane            m_spActiveMessage = null;
	public JComboBox              m_cbMsgSeverity = null;
	public JPanel                 m_pnlTopFunction= new JPanel();
	/**
	 * The order matters, because the model switches on the selected index: index 0 ("Critical")
	 * sends no severity clause, while the others send their name.
	 */
	public String[]               m_strMsgSeverity= {"Critical", "Major", "Minor", "Warning", "Normal" };
	/**
	 * An empty field is sent as "All" by the model.
	 */
	public JTextField             m_tfTarget         = new JTextField("All");
	/**
	 * Its action events also reach the model, but the command "Auto Scroll" matches neither branch
	 * there; only AutoScrolling reads its state.
	 */
	public JCheckBox              m_cbAutoScroll     = new JCheckBox("Auto Scroll", true);
	                                          
	/**
	 * The model reads these three boxes when Set is pressed and turns each into an Enable or
	 * Disable clause.
	 */
	public JCheckBox              m_cbGKSystem       = new JCheckBox("System", true);
	public JCheckBox              m_cbGKRegistration = new JCheckBox("Registration", true);
	public JCheckBox              m_cbGKCall         = new JCheckBox("Call", true);
	
	public JTable	               m_tblActiveMessage = null;

	/**
	 * Exceptions from either init step are only printed, so a failure leaves the panel partly
	 * built.
	 */
	public  ActiveMessageFrame() {
		try {
			jbinit();
			jminit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void jbinit() throws Exception {

    	this.setLayout(new BorderLayout());
    	
    	// Created before the buttons and table, since it is their listener and data source; its
    	// constructor also registers it for network notifications.
    	m_model        = new ActiveMessageModel(this);
		// Serves as the editing component of the column 3 editor; the model reports no cell as
		// editable.
		final JTextField      text1= new JTextField("");
		m_cbMsgSeverity= new JComboBox(m_strMsgSeverity);
		m_btnClear.addActionListener( m_model);
		m_btnSet.addActionListener( m_model);
	    
        // The table's model is the sorter, so values are read back through m_sorter with the view
        // row, while column indexes are converted.
        m_sorter = new TableSorter(m_model);
       	m_tblActiveMessage = new JTable(m_sorter);
        m_sorter.addMouseListenerToHeaderInTable(m_tblActiveMessage);
        
	    m_spActiveMessage = new JScrollPane(m_tblActiveMessage);
	    m_tblActiveMessage.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    // Column 3 is Event-Severity in the model's column order, so severity text is drawn with a
	    // colour.
	    m_tblActiveMessage.getColumnModel().getColumn(3).setCellRenderer(new ColorRenderer());
	    m_tblActiveMessage.getColumnModel().getColumn(3).setCellEditor(new ColorEditor(this, text1));

	    // These indexes follow the model's column order; column 7 (Event-Phrase) gets the most
	    // room.
	    m_tblActiveMessage.getColumnModel().getColumn(0).setPreferredWidth(50);
	    m_tblActiveMessage.getColumnModel().getColumn(1).setPreferredWidth(150);
	    m_tblActiveMessage.getColumnModel().getColumn(2).setPreferredWidth(150);
	    m_tblActiveMessage.getColumnModel().getColumn(3).setPreferredWidth(70);
	    m_tblActiveMessage.getColumnModel().getColumn(4).setPreferredWidth(70);
	    m_tblActiveMessage.getColumnModel().getColumn(5).setPreferredWidth(70);
	    m_tblActiveMessage.getColumnModel().getColumn(6).setPreferredWidth(70);
	    m_tblActiveMessage.getColumnModel().getColumn(7).setPreferredWidth(400);
	    
		////// Below is for TopFunction Panel
		m_pnlTopFunction.setLayout(new GridLayout(1, 9, 0, 0));
		m_pnlTopFunction.add(new JLabel("Target:", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfTarget);
		m_pnlTopFunction.add(m_cbGKSystem);
		m_pnlTopFunction.add(m_cbGKRegistration);
		m_pnlTopFunction.add(m_cbGKCall);
		m_pnlTopFunction.add(m_cbMsgSeverity);
		m_pnlTopFunction.add(m_btnSet);
		m_pnlTopFunction.add(m_btnClear);
		m_pnlTopFunction.add(m_cbAutoScroll);
		m_cbAutoScroll.addActionListener(m_model);
		
		m_pnlTop.setLayout(new BorderLayout());
		m_pnlTop.add(m_pnlTopFunction, BorderLayout.CENTER);
		
    	this.add(m_pnlTop, BorderLayout.NORTH);
    	this.add(m_spActiveMessage, BorderLayout.CENTER);
	}
	/**
	 * Requires jbinit first; "Normal" is preselected, so pressing Set without changes sends a
	 * Normal severity clause.
	 */
	public void jminit() throws Exception {
		m_cbMsgSeverity.setSelectedItem( "Normal" );
		
        // Double click copies the cell to the clipboard and, on object columns, requests the object's details
        m_tblActiveMessage.addMouseListener(new MouseAdapter() {
            
        	public void mouseClicked(MouseEvent event) {

            // Selected row and column are view indexes.
            int row = m_tblActiveMessage.getSelectedRow();
            int col = m_tblActiveMessage.getSelectedColumn();
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            
            // Single clicks return early, so only double clicks copy or request.
            if( (event.getClickCount()) < 2)
                return;
         
                // The column is converted to a model index, because dragged columns change view
                // order. For example, Event-Phrase dragged to view 0 is still read from model
                // column 7.
                cb.setContents(new StringSelection(m_sorter.getValueAt(row
                	, m_tblActiveMessage.convertColumnIndexToModel(col) ).toString()
                	), null);

                // The name test uses the view column, so it works wherever these columns were
                // dragged.
                if ( (m_tblActiveMessage.getColumnName(col).compareTo("Object-Type") == 0) 
                  || (m_tblActiveMessage.getColumnName(col).compareTo("Object-ID") == 0)	
                   ) {
                	
	        		// Model columns 5 and 6 are Object-Type and Object-ID. For type
	        		// GK-RegisteredEndpoint and ID "12", this sends a query "EP-ID EQ 12"; an
	        		// empty ID sends nothing.
	        		if (((String) m_sorter.getValueAt(row, 5)).compareTo("GK-RegisteredEndpoint") == 0 ) {
	        			if (((String) m_sorter.getValueAt(row, 6)).length() > 0 )
	        				m_model.runningRequest(((String) m_sorter.getValueAt(row, 5)).trim()
	        									 , "EP-ID"
	        									 , ((String) m_sorter.getValueAt(row, 6)).trim()
	        									 );
	        		} else if (((String) m_sorter.getValueAt(row, 5)).compareTo("GK-ActiveCall") == 0 ) {
	        			// Same for active calls, with field Call-ID.
	        			if (((String) m_sorter.getValueAt(row, 6)).length() > 0 )
	        				m_model.runningRequest(((String) m_sorter.getValueAt(row, 5)).trim()
	        					              	 , "Call-ID"
	        					              	 , ((String) m_sorter.getValueAt(row, 6)).trim()
	        					              	 );
	        		}
                }
            }
        });

	}
	
	/**
	 * Setting the scroll bar to its maximum shows the newest, last row; this is called by the
	 * model after each insert.
	 */
	public void AutoScrolling(){
		
		if(m_cbAutoScroll.isSelected())
			m_spActiveMessage.getVerticalScrollBar().setValue(m_spActiveMessage.getVerticalScrollBar().getMaximum());
	}
	/**
	 * Returns one shared text field for every cell. The background comes from the first of
	 * Critical, Major, Minor, Warning, Normal found in the text. Text matching none keeps the
	 * background set for the previous cell.
	 */
	class ColorRenderer implements TableCellRenderer{
		JTextField  m_tfProperty;
		Color  	   tmpColor=null;
	
		public ColorRenderer(){
			m_tfProperty = new JTextField("");
		}
		
		public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			// A null value yields a null component.
			if(value==null)
				return null;
			
			String tmp = (String)value;
			if( tmp.indexOf("Critical") != -1 ) {
				m_tfProperty.setBackground(Color.RED);
			} else if( tmp.indexOf("Major") != -1 ) {
				m_tfProperty.setBackground(new Color(233, 182, 109));
			} else if( tmp.indexOf("Minor") != -1 ) {
				m_tfProperty.setBackground(Color.YELLOW);
			} else if( tmp.indexOf("Warning") != -1 ) {
				m_tfProperty.setBackground(new Color(187, 165, 213));
			} else if( tmp.indexOf("Normal") != -1 ) {
				m_tfProperty.setBackground(Color.GREEN);
			}
			m_tfProperty.setForeground (Color.BLACK);
			m_tfProperty.setText((String)value);

			return m_tfProperty;
		}
	}
	
	/**
	 * Edits through the text field handed to the constructor and reports that field's text as the
	 * cell value.
	 */
	static class ColorEditor 
	 extends DefaultCellEditor 
	 implements ItemListener {
		private JTextField button;
		private final ActiveMessageFrame frame;
	
		public ColorEditor(ActiveMessageFrame frame, JTextField btn) {
			super(btn);
			this.frame = frame;
		}
		
		public Object getCellEditorValue() {
			return ((JTextField)getComponent()).getText();
		}
	
		/**
		 * Any item change on a registered source ends the current edit.
		 */
		public void itemStateChanged(ItemEvent e) {
			super.fireEditingStopped();
		}
	}
	
	/**
	 * Assigned in jbinit before the mouse listener that reads it is added in jminit.
	 */
	public TableSorter m_sorter;
}
