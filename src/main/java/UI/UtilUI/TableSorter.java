package UI.UtilUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * 
 * <p>Title:TableSorter </p> 
 * Shows the rows of another table model in the order of one column. A click on a column header
 * sorts by that column, and a second click on the same column reverses the order. Rows are read
 * and edited through the sorter, which maps each shown row to its row in the model.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	private TableModel	m_model;
	/** m_indexes[shown row] is the model row; rebuilt whole, so readers never see it half done. */
	private volatile int[]	m_indexes = new int[0];
	private int			m_iSortColumn = -1;
	private boolean		m_bAscending = true;

	public TableSorter(TableModel model)
	{
		m_model = model;
		m_model.addTableModelListener(this);
		sort();
	}

	public int getRowCount()
	{
		return m_model.getRowCount();
	}

	public int getColumnCount()
	{
		return m_model.getColumnCount();
	}

	public String getColumnName(int col)
	{
		return m_model.getColumnName(col);
	}

	public Class getColumnClass(int col)
	{
		return m_model.getColumnClass(col);
	}

	public Object getValueAt(int row, int col)
	{
		return m_model.getValueAt(modelIndex(row), col);
	}

	public boolean isCellEditable(int row, int col)
	{
		return m_model.isCellEditable(modelIndex(row), col);
	}

	public void setValueAt(Object value, int row, int col)
	{
		m_model.setValueAt(value, modelIndex(row), col);
	}

	/**
	 * The model row shown at the given row. The models change their rows before they tell the
	 * sorter, so a count that no longer matches is sorted anew first.
	 */
	public int modelIndex(int row)
	{
		int[] indexes = m_indexes;
		if(indexes.length != m_model.getRowCount())
			indexes = sort();
		return indexes[row];
	}

	/**
	 * A single cell update (a Duration tick, a Menu choice) reaches the table as an update of its
	 * shown row, which keeps the table's selection; any other change keeps the chosen order and
	 * redraws all rows.
	 */
	public void tableChanged(TableModelEvent e)
	{
		int[] indexes = m_indexes;
		if(e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()
			&& e.getFirstRow() >= 0 && indexes.length == m_model.getRowCount())
		{
			for(int i = 0; i < indexes.length; i++)
			{
				if(indexes[i] == e.getFirstRow())
				{
					fireTableRowsUpdated(i, i);
					return;
				}
			}
		}
		sort();
		fireTableDataChanged();
	}

	private void sortByColumn(int col)
	{
		m_bAscending = (col == m_iSortColumn) ? !m_bAscending : true;
		m_iSortColumn = col;
		sort();
		fireTableDataChanged();
	}

	/**
	 * Sorts the model rows by the chosen column; equal values keep the model order. Values that
	 * read as numbers compare as numbers and come before the others, which compare as text.
	 */
	private synchronized int[] sort()
	{
		Integer[] rows = new Integer[m_model.getRowCount()];
		for(int i = 0; i < rows.length; i++)
			rows[i] = Integer.valueOf(i);
		if(m_iSortColumn >= 0)
		{
			final int col = m_iSortColumn;
			Comparator<Integer> order = new Comparator<Integer>()
			{
				public int compare(Integer a, Integer b)
				{
					return compareValues(m_model.getValueAt(a.intValue(), col), m_model.getValueAt(b.intValue(), col));
				}
			};
			Arrays.sort(rows, m_bAscending ? order : order.reversed());
		}
		int[] indexes = new int[rows.length];
		for(int i = 0; i < rows.length; i++)
			indexes[i] = rows[i].intValue();
		m_indexes = indexes;
		return indexes;
	}

	private static int compareValues(Object a, Object b)
	{
		String sa = (a == null) ? "" : a.toString().trim();
		String sb = (b == null) ? "" : b.toString().trim();
		Double da = number(sa), db = number(sb);
		if(da != null && db != null)
			return da.compareTo(db);
		if(da != null || db != null)
			return (da != null) ? -1 : 1;
		return sa.compareTo(sb);
	}

	private static Double number(String s)
	{
		try
		{
			return Double.valueOf(s);
		}
		catch(NumberFormatException e)
		{
			return null;
		}
	}

	public void addMouseListenerToHeaderInTable(JTable table)
	{
		final JTable tableView = table;
		tableView.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int viewColumn = tableView.getColumnModel().getColumnIndexAtX(e.getX());
				if(viewColumn != -1)
					sortByColumn(tableView.convertColumnIndexToModel(viewColumn));
			}
		});
	}
}
