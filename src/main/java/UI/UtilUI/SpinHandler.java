package UI.UtilUI;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * <p>Title:SpinHandler </p> 
 * Keeps the DateInputTool consistent after a spinner change. The spinners reach one step past
 * each field's own range, and a step onto such a value carries into the next field: month 13 is
 * January of the next year, day 0 the last day of the month before, hour 24 the next day. A year
 * or month change keeps the day within the new month. A step that would leave the year's bounds
 * is held at the field's own range instead. Then the calendar grid is drawn anew.
 */
public class SpinHandler implements ChangeListener
{
	/** Set while the spinners are written back, so those changes are not handled again. */
	private static boolean m_bAdjusting = false;

	private DateInputTool m_tool = null;

	public SpinHandler(DateInputTool tool)
	{
		m_tool = tool;
	}

	public void stateChanged(ChangeEvent e)
	{
		if(m_bAdjusting)
			return;
		Spin[] spins = {m_tool.m_spinYear, m_tool.m_spinMonth, m_tool.m_spinDay,
						m_tool.m_spinHour, m_tool.m_spinMinute, m_tool.m_spinSecond};
		int[] value = new int[6];
		int source = 0;
		for(int i = 0; i < 6; i++)
		{
			value[i] = spins[i].getValue();
			if(spins[i] == e.getSource())
				source = i;
		}
		if(source <= 1)
			value[2] = Math.min(value[2], daysOfMonth(value[0], value[1]));
		GregorianCalendar gc = toCalendar(value);
		if(gc.get(Calendar.YEAR) < spins[0].getMinValue() || gc.get(Calendar.YEAR) > spins[0].getMaxValue())
		{
			int[] high = {value[0], 12, daysOfMonth(value[0], value[1]), 23, 59, 59};
			int low = (source == 1 || source == 2) ? 1 : 0;
			value[source] = Math.max(low, Math.min(high[source], value[source]));
			gc = toCalendar(value);
		}

		m_bAdjusting = true;
		try
		{
			spins[0].setValue(gc.get(Calendar.YEAR));
			spins[1].setValue(gc.get(Calendar.MONTH) + 1);
			spins[2].setValue(gc.get(Calendar.DAY_OF_MONTH));
			spins[3].setValue(gc.get(Calendar.HOUR_OF_DAY));
			spins[4].setValue(gc.get(Calendar.MINUTE));
			spins[5].setValue(gc.get(Calendar.SECOND));
		}
		finally
		{
			m_bAdjusting = false;
		}
		m_tool.setCalendar();
	}

	private GregorianCalendar toCalendar(int[] value)
	{
		return new GregorianCalendar(value[0], value[1] - 1, value[2], value[3], value[4], value[5]);
	}

	private int daysOfMonth(int year, int month)
	{
		return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
