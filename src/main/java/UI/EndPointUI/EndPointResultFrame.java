/*
 * Shows endpoint results as a two-column table read through a TableSorter, and copies a cell to
 * the system clipboard on double-click. jbinit creates an EndPointResultModel, wraps it in the
 * sorter that the JTable displays, and registers the sorter on the table header. jminit then adds
 * the click handler, so it must run after the table exists. setResultInfo and removeAll pass
 * straight to the model.
 */
package UI.EndPointUI;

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

public class EndPointResultFrame extends JPanel
{
	public	EndPointResultModel m_model = null;

	public	JTable			m_resultTable = null;
	public	JScrollPane	m_spresultTable = null;

	public	TableSorter		m_sorter = null;

	public void jbinit() throws Exception
	{
		setLayout(new BorderLayout());

		m_model = new EndPointResultModel(this);

		m_sorter = new TableSorter(m_model);
		m_resultTable = new JTable(m_sorter);
		m_sorter.addMouseListenerToHeaderInTable(m_resultTable);
		// With auto-resize off, the columns keep their widths and the scroll pane scrolls
		// sideways. Column 1, Values, is widened to 150 pixels.
		m_resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_resultTable.getColumnModel().getColumn(1).setPreferredWidth(150);
		m_spresultTable = new JScrollPane(m_resultTable);

		add(m_spresultTable,BorderLayout.CENTER);
	}

	//////////////////////////////////////////////////////////////////////////////
	// 기 능   : 테이블에 mouseListener를 등록한다. (더블클릭한 셀 값을 클립보드로 복사)
	public void jminit() throws Exception
	{
		m_resultTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				int row = m_resultTable.getSelectedRow();
				int col = m_resultTable.getSelectedColumn();
				Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
				// Single clicks return before copying; the row and column read above come from the
				// selection made by the click.
				if(me.getClickCount() < 2)
					return;
				// The row is read through the sorter and the column converted to the model's, so the
				// copied value matches the view. Cells hold Strings added by the model.
				clip.setContents(new StringSelection( (String)m_sorter.getValueAt(row, m_resultTable.convertColumnIndexToModel(col))),null);
			}
		});
	}

	public EndPointResultFrame()
	{
		try
		{
			jbinit();
			jminit();
   		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setResultInfo(String sType, String sInfo)
	{
		m_model.addElement(sType,sInfo);
	}

	public void removeAll()
	{
		// This overrides Container.removeAll, so calling it on this panel clears the table rows
		// and leaves the child components in place.
		m_model.removeAll();
	}
}
