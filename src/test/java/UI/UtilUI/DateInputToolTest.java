/*
 * Checks the date tool that sets the query forms' time fields. It is opened by a double click on a
 * field or by NetManager.requestDate with a form name, a field name and a time in milliseconds.
 * Its spinners carry past each field's range as a calendar does, bounded between 1970 and the year
 * after YEAR. The day grid marks the chosen day. OK writes the time back as 'yyyy.MM.dd -
 * HH:mm:ss' and hides the tool; Cancel writes nothing.
 */
package UI.UtilUI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import Net.NetManager;

import UI.MainUI.GateKeeperMainFrame;

import java.awt.Color;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DateInputToolTest
{
	static GateKeeperMainFrame console;
	static DateInputTool tool;
	/**
	 * Read once per run; the bounds test expects the tool's last year to be YEAR + 1.
	 */
	static final int YEAR = new GregorianCalendar().get(Calendar.YEAR);

	@BeforeAll
	static void startConsole() throws Exception
	{
		console = start();
		tool = console.m_dateInputTool;
	}

	/**
	 * Spinner values are not zero-padded, so midnight on January 1 reads as 'Y.1.1 0:0:0', unlike
	 * the padded text that OK writes.
	 */
	static String shown()
	{
		return tool.m_spinYear.getValue() + "." + tool.m_spinMonth.getValue() + "." + tool.m_spinDay.getValue() + " "
			+ tool.m_spinHour.getValue() + ":" + tool.m_spinMinute.getValue() + ":" + tool.m_spinSecond.getValue();
	}

	/**
	 * Scans the 6 by 7 grid of day buttons for the one painted gray and returns its label, or null
	 * if none is marked.
	 */
	static String markedDay()
	{
		for(int i = 0; i < 6; i++)
			for(int j = 0; j < 7; j++)
				if(tool.m_btndayUnit[i][j].getBackground().equals(new Color(153, 153, 153)))
					return tool.m_btndayUnit[i][j].getText();
		return null;
	}

	/** Opens the tool for the Active Calls "To Setup Time" field at the given local time. */
	static void open(int year, int month, int day, int hour, int minute, int second) throws Exception
	{
		// GregorianCalendar months count from 0, so the 1-based month is lowered by one.
		long time = new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis();
		onEdt(() -> NetManager.access().requestDate("ActiveCall", "To Setup Time", time));
	}

	@Test
	void doubleClickOnATimeFieldOpensTheToolAndOkWritesTheTimeBack() throws Exception
	{
		JTextField field = console.m_frmCallStatusQueryFrame.m_tfFromSetupTime;
		onEdt(() -> field.setText(YEAR + ".12.31 - 23:59:59"));
		click(field, 5, 5, 2);
		waitFor("the date tool", () -> tool.isVisible());
		assertEquals(YEAR + ".12.31 23:59:59", shown());

		// One second past 23:59:59 on December 31 carries through minute, hour, day and month into
		// the next year.
		onEdt(() -> tool.m_spinSecond.setValue(60));
		assertEquals((YEAR + 1) + ".1.1 0:0:0", shown(), "a second past 59 carries into the next year");
		assertEquals("1", markedDay());
		assertEquals("", tool.m_btndayUnit[5][6].getText());

		onEdt(() -> tool.m_btnOK.doClick());
		assertEquals((YEAR + 1) + ".01.01 - 00:00:00", field.getText());
		assertFalse(tool.isVisible());
	}

	@Test
	void aTimePickedForHistoryEventsIsWrittenAsGetReadsIt() throws Exception
	{
		UI.HistoryMsgUI.HistoryMessageFrame form = console.m_frmHistoryMessage;
		long time = new GregorianCalendar(YEAR, 0, 2, 15, 4, 5).getTimeInMillis();
		// The form and field names send the picked time to the History Events form's 'From Event
		// Time' field.
		onEdt(() -> NetManager.access().requestDate("HistoryEvent", "From Event Time", time));
		onEdt(() -> tool.m_btnOK.doClick());
		assertEquals(YEAR + ".01.02 - 15:04:05", form.m_tfFromEventTime.getText());
		onEdt(() -> button(form, "Get").doClick());
		// Get must take that text without showing a message box, and send one GET-REQUEST with an
		// Event-Time GE condition.
		assertFalse(console.m_msgFrame.isVisible());
		assertEquals(1, count("GET-REQUEST", "GK-HistoryEvent", "Event-Time GE "));
	}

	@Test
	void stepsPastAFieldCarryAndTheYearStaysWithinItsBounds() throws Exception
	{
		open(YEAR, 3, 1, 10, 0, 0);
		// Day 0 of March becomes February's last day, found with getActualMaximum so that leap
		// years also pass.
		onEdt(() -> tool.m_spinDay.setValue(0));
		GregorianCalendar feb = new GregorianCalendar(YEAR, 1, 1);
		assertEquals(YEAR + ".2." + feb.getActualMaximum(Calendar.DAY_OF_MONTH) + " 10:0:0", shown(), "day 0 is the month before's last");
		assertEquals("" + feb.getActualMaximum(Calendar.DAY_OF_MONTH), markedDay());

		open(YEAR, 4, 30, 0, 0, 0);
		// From April 30: month 13 gives January 30 of the next year, and hour -1 then gives
		// January 29 at 23.
		onEdt(() -> tool.m_spinMonth.setValue(13));
		assertEquals((YEAR + 1) + ".1.30 0:0:0", shown(), "month 13 is January of the next year");
		onEdt(() -> tool.m_spinHour.setValue(-1));
		assertEquals((YEAR + 1) + ".1.29 23:0:0", shown(), "hour -1 is 23 of the day before");
		onEdt(() -> tool.m_spinDay.setValue(31));
		// Day 31 then month 2 clips the day to the last day of February.
		onEdt(() -> tool.m_spinMonth.setValue(2));
		assertEquals((YEAR + 1) + ".2." + new GregorianCalendar(YEAR + 1, 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:0:0",
			shown(), "a month change keeps the day within the month");

		// The two opens sit on the tool's upper and lower bounds, so the steps past them must
		// change nothing.
		open(YEAR + 1, 12, 31, 23, 59, 59);
		onEdt(() -> tool.m_spinSecond.setValue(60));
		assertEquals((YEAR + 1) + ".12.31 23:59:59", shown(), "no step past the last year");
		open(1970, 1, 1, 0, 0, 0);
		onEdt(() -> tool.m_spinDay.setValue(0));
		assertEquals("1970.1.1 0:0:0", shown(), "no step before 1970");

		// The tool is still open on 'To Setup Time' from open().
		String before = console.m_frmCallStatusQueryFrame.m_tfToSetupTime.getText();
		onEdt(() -> tool.m_btnCancel.doClick());
		assertFalse(tool.isVisible());
		assertEquals(before, console.m_frmCallStatusQueryFrame.m_tfToSetupTime.getText(), "Cancel writes nothing");
	}
}
