/*
 * Builds a Swing panel for querying historical notification messages, with a filter grid on top
 * and a sortable table below. The table reads a HistoryMessageModel through a TableSorter. The
 * same model handles the Get button's action events, supplies the default start time, opens date
 * pickers and runs drill-down requests. The constructor must call jbinit before jminit, because
 * jminit attaches listeners to the model, table and fields that jbinit creates. Cells in column 3
 * are colored by matching severity words in their text.
 */
package UI.HistoryMsgUI;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class HistoryMessageFrame extends JPanel
{

	/**
	 * Created in jbinit with a back-reference to this panel; it stays null until then.
	 */
	public HistoryMessageModel m_model = null;

	public JPanel m_pnlTop = new JPanel();
	public JButton m_btnGet = new JButton("Get");

	public JTable m_tblHistoryMessage = null;
	public JScrollPane m_spHistoryMessage = null;

	public JComboBox m_cbMsgSeverity = null;
	public JComboBox m_cbMsgCategory = null;

	//Event Time
	public JPanel m_pnlEventTime = new JPanel();


	public JPanel m_pnlTopFunction = new JPanel();
	/**
	 * jminit selects "Minor" by name, so that string must stay in this array or the combo box
	 * keeps its first entry.
	 */
	public String m_strMsgSeverity[] = {"Critical", "Major", "Minor", "Warning", "Normal"};
	public String m_strMsgCategory[] = {"All", "GK-System", "GK-Registration", "GK-Call"};
	public JTextField m_tfTarget = new JTextField("All");

	public JTextField m_tfFromEventTime    = new JTextField();
	public JTextField m_tfToEventTime      = new JTextField();
	public JTextField m_tfFromEventID    = new JTextField();
	public JTextField m_tfToEventID      = new JTextField();
	public JTextField m_tfEventCode      = new JTextField();
	public JTextField m_tfEventObjectType= new JTextField();
	public JTextField m_tfEventObjectID  = new JTextField();

	/**
	 * The table's model is this sorter, not m_model, so row indices taken from the table are
	 * sorter rows, and the click handler reads values through m_sorter.
	 */
	public TableSorter m_sorter = null;



	//Construct the frame
	public HistoryMessageFrame()
	{
		// Init exceptions are only printed, so a failure in jbinit can leave the panel partly
		// built with no listeners attached.
		try {
			jbinit();
			jminit();
		} catch(Exception e) {
			e.printStackTrace();
		}

	}



	//Component initialization
	public void jbinit() throws Exception  {

		this.setLayout(new BorderLayout());

		m_model = new HistoryMessageModel(this);
		JTextField tftmp = new JTextField("");

		m_sorter = new TableSorter(m_model);
		m_tblHistoryMessage = new JTable(m_sorter);
		m_sorter.addMouseListenerToHeaderInTable(m_tblHistoryMessage);


		m_spHistoryMessage = new JScrollPane(m_tblHistoryMessage);
		m_tblHistoryMessage.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


		// Column indices here are view indices taken at construction time, before the user can
		// reorder columns.
		m_tblHistoryMessage.getColumnModel().getColumn(3).setCellRenderer(new ColorRenderer());
		m_tblHistoryMessage.getColumnModel().getColumn(3).setCellEditor(new ColorEditor(this, tftmp));


		// These calls need the model to expose at least eight columns; getColumn throws otherwise,
		// and the constructor catches that.
		m_tblHistoryMessage.getColumnModel().getColumn(0).setPreferredWidth(50);
		m_tblHistoryMessage.getColumnModel().getColumn(1).setPreferredWidth(150);
		m_tblHistoryMessage.getColumnModel().getColumn(2).setPreferredWidth(150);
		m_tblHistoryMessage.getColumnModel().getColumn(3).setPreferredWidth(70);
		m_tblHistoryMessage.getColumnModel().getColumn(4).setPreferredWidth(70);
		m_tblHistoryMessage.getColumnModel().getColumn(5).setPreferredWidth(70);
		m_tblHistoryMessage.getColumnModel().getColumn(6).setPreferredWidth(70);
		m_tblHistoryMessage.getColumnModel().getColumn(7).setPreferredWidth(400);



		//Top Function
		m_cbMsgSeverity = new JComboBox(m_strMsgSeverity);
		m_cbMsgCategory = new JComboBox(m_strMsgCategory);

		// The grid has 3 rows of 8 cells, and 24 components are added. Row 1 holds the two ID and
		// two time pairs. The five pairs of row 2 overflow, so ObjectID and its field wrap to row
		// 3, followed by five blank labels and Get in the last cell.
		m_pnlTopFunction.setLayout(new GridLayout(3, 8, 10, 0));
		//Row 1
		m_pnlTopFunction.add(new JLabel("Notification ID From", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfFromEventID);
		m_pnlTopFunction.add(new JLabel("Notification ID To", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfToEventID);
		m_pnlTopFunction.add(new JLabel("Event Time From", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfFromEventTime);
		// Only the start time is prefilled, from the model; the end field starts empty.
		m_tfFromEventTime.setText(m_model.beforeOneHour());
		m_pnlTopFunction.add(new JLabel("Event Time To", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfToEventTime);
		//Row 2
		m_pnlTopFunction.add(new JLabel("Category", JLabel.RIGHT));
		m_pnlTopFunction.add(m_cbMsgCategory);
		m_pnlTopFunction.add(new JLabel("Severity", JLabel.RIGHT));
		m_pnlTopFunction.add(m_cbMsgSeverity);
		m_pnlTopFunction.add(new JLabel("Code", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfEventCode);
		m_pnlTopFunction.add(new JLabel("ObjectType", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfEventObjectType);
		m_pnlTopFunction.add(new JLabel("ObjectID", JLabel.RIGHT));
		m_pnlTopFunction.add(m_tfEventObjectID);

		m_pnlTopFunction.add(new JLabel("", JLabel.RIGHT));
		m_pnlTopFunction.add(new JLabel("", JLabel.RIGHT));
		m_pnlTopFunction.add(new JLabel("", JLabel.RIGHT));
		m_pnlTopFunction.add(new JLabel("", JLabel.RIGHT));
		m_pnlTopFunction.add(new JLabel("", JLabel.RIGHT));
		m_pnlTopFunction.add(m_btnGet);

		m_pnlTop.setLayout(new BorderLayout());
		m_pnlTop.add(m_pnlTopFunction, BorderLayout.CENTER);

		this.add(m_pnlTop, BorderLayout.NORTH);
		this.add(m_spHistoryMessage, BorderLayout.CENTER);


	}

	public void jminit() throws Exception
	{
		// Get is wired to the model, so running the query with the current filters is the model's
		// job.
		m_btnGet.addActionListener(m_model);
		m_cbMsgSeverity.setSelectedItem("Minor");
		m_cbMsgCategory.setSelectedItem("All");

		//set mouse listener for time
		m_tfFromEventTime.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount() == 2)
				{
					// A non-empty field is parsed with getTime and passed to RequestDate scaled by
					// 1000L, which keeps the product in long arithmetic. An empty field opens the
					// picker with no preset time.
					if(m_tfFromEventTime.getText().compareTo("") != 0)
					{
						try
						{
							m_model.RequestDate("From Event Time", 
								m_model.getTime(m_tfFromEventTime.getText(), HistoryMessageModel.FROMCALENDAR)  * 1000L);
						}
						catch(Exception exc)
						{
							// Any exception from parsing or from RequestDate is shown as an
							// invalid-format dialog.
							m_model.sendDialogMessage("Event Time From", 
							m_tfFromEventTime.getText() + " is a invalid date format");
						}
					}
					else
						m_model.RequestDate("From Event Time");
				}
			}
		});

		// Same double-click behavior as the start field, but labelled for the end time.
		m_tfToEventTime.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount() == 2)
				{
					if(m_tfToEventTime.getText().compareTo("") != 0)
					{
						try
						{
							m_model.RequestDate("To Event Time", 
								m_model.getTime(m_tfToEventTime.getText(), HistoryMessageModel.FROMCALENDAR)  * 1000L);
						}
						catch(Exception exc)
						{
							m_model.sendDialogMessage("Event Time To", 
							m_tfToEventTime.getText() + " is a invalid date format");
						}
					}
					else
						m_model.RequestDate("To Event Time");
				}
			}
		});

		//MOuse listener for table

		m_tblHistoryMessage.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// The selection is read before the click-count check, so a single click returns
				// early without touching the clipboard.
				int iRow = m_tblHistoryMessage.getSelectedRow();
				int iColumn = m_tblHistoryMessage.getSelectedColumn();


				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				if(e.getClickCount() < 2)
					return;
				// The column is converted to a model index because columns can be dragged. The row
				// needs no conversion because the sorter is the table's own model.
				clipboard.setContents(new StringSelection(
					m_sorter.getValueAt(iRow, m_tblHistoryMessage.convertColumnIndexToModel(iColumn)).toString()),null);

				// The column name is matched by its header, so the drill-down works wherever the
				// user has moved the column. The values are then read from fixed sorter columns 5
				// (type) and 6 (ID).
				if(m_tblHistoryMessage.getColumnName(iColumn).compareTo("Object-Type") == 0 ||
				   m_tblHistoryMessage.getColumnName(iColumn).compareTo("Object-ID") == 0)
				{
					if( ((String)m_sorter.getValueAt(iRow, 5)).compareTo("GK-RegisteredEndpoint") == 0)
					{

						// An empty ID skips the request; the ID is trimmed only when passed on.
						if( ((String)m_sorter.getValueAt(iRow, 6)).length() > 0)
							m_model.runningRequest(
							((String)m_sorter.getValueAt(iRow, 5)).trim() , "EP-ID",
							((String)m_sorter.getValueAt(iRow, 6)).trim());
					}
					else if( ((String)m_sorter.getValueAt(iRow, 5)).compareTo("GK-ActiveCall") == 0)
					{
						if( ((String)m_sorter.getValueAt(iRow, 6)).length() > 0)
							m_model.runningRequest(
							((String)m_sorter.getValueAt(iRow, 5)).trim() , "Call-ID",
							((String)m_sorter.getValueAt(iRow, 6)).trim());
					}

				}
			}
		});
	}



	//for color
	class ColorRenderer implements TableCellRenderer
	{
		/**
		 * One text field is reused for every cell, so each call overwrites its text and colors.
		 */
		JTextField m_tfProperty;
		Color  tmpColor = null;

		public ColorRenderer()
		{
			m_tfProperty  = new JTextField("");
		}

		public Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column)
		{
			// A null cell returns no component.
			if (value == null)
			{
				return null;
			}

			String str = ((String)value);

			// The first matching word wins, checked from Critical down to Normal. Text with none
			// of the words keeps whatever background the shared field last had.
			if(str.indexOf("Critical") != -1)
				m_tfProperty.setBackground(Color.RED);
			else if(str.indexOf("Major") != -1)
				m_tfProperty.setBackground(new Color(233,182,109));
			else if(str.indexOf("Minor") != -1)
				m_tfProperty.setBackground(Color.YELLOW);
			else if(str.indexOf("Warning") != -1)
				m_tfProperty.setBackground(new Color(187,165,213));
			else if(str.indexOf("Normal") != -1)
				m_tfProperty.setBackground(Color.GREEN);

			m_tfProperty.setForeground(Color.BLACK);
			m_tfProperty.setText(str);

			return m_tfProperty;
		}
	}

	/**
	 * Edits column 3 through the text field passed in; the stored frame reference is kept but not
	 * read here.
	 */
	static class ColorEditor extends DefaultCellEditor implements ItemListener 
	{
		private JTextField button;
		private final HistoryMessageFrame frame;

		public ColorEditor(HistoryMessageFrame frame, JTextField field) 
		{
			super(field);
			this.frame = frame;	
		}


		public Object getCellEditorValue() 
		{
			// getComponent returns the field given to the constructor, so the edited value is its
			// plain text.
			return ((JTextField)getComponent()).getText();
		}
		
		
		public void itemStateChanged(ItemEvent e) 
		{
			// Any item event on this listener ends editing and commits the current text.
			super.fireEditingStopped();
		}
	}

}
