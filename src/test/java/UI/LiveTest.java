/*
 * Types commands into a StandIn process and checks that the notifications it sends change the
 * console's tables, that the Active Events filter holds some of them back and that both statistics
 * graphs take the periodic reports. Both are started once, after the five initial endpoints have
 * arrived, so the tests share one console and build on what earlier tests left: traffic counts are
 * compared with values taken within each test, and endpoint rows are found by value with rowOf.
 */
package UI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import UI.MainUI.GateKeeperMainFrame;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The live jobs: changes typed into the gatekeeper stand-in reach the console as notifications. */
class LiveTest
{
	static StandIn gatekeeper;
	static GateKeeperMainFrame console;
	static JTable endpoints, events;

	@BeforeAll
	static void startBoth() throws Exception
	{
		gatekeeper = new StandIn();
		console = start();
		endpoints = console.m_frmEndPointsFrame.m_tblEndPoints;
		events = console.m_frmActiveMessage.m_tblActiveMessage;
		waitFor("the endpoint list", () -> endpoints.getRowCount() == 5);
	}

	@AfterAll
	static void stop()
	{
		gatekeeper.stop();
	}

	/**
	 * Linear search for the first row whose cell equals the value; -1 when none does, which the
	 * tests wait on for a row to appear or go away.
	 */
	static int rowOf(JTable table, int col, String value)
	{
		for(int row = 0; row < table.getRowCount(); row++)
			if(value.equals(table.getValueAt(row, col)))
				return row;
		return -1;
	}

	/** The event codes listed in Active Events, less the periodic reports. */
	static String codes()
	{
		// Padding with spaces makes each code match as a whole word, even the first or last;
		// replace does not find overlapping matches, so a second pass is needed: " 4000 4000 2000
		// " becomes " 4000 2000 " after the first pass and "2000" after the second and the trim.
		return (" " + column(events, 4) + " ").replace(" 4000 ", " ").replace(" 4000 ", " ").trim();
	}

	/**
	 * getDeclaredField finds only fields declared in the surface's own class, and setAccessible
	 * lets the value be read whatever its access.
	 */
	static float graphValue(Object surface, String field) throws Exception
	{
		java.lang.reflect.Field value = surface.getClass().getDeclaredField(field);
		value.setAccessible(true);
		return value.getFloat(surface);
	}

	@Test
	void registrationStatusChangeAndRemovalReachTheEndPointsTable() throws Exception
	{
		// The command gives ID, type, address, H323 ID and alias; the row is then expected to
		// carry the ports 1720 and 1719 and an empty Tech-Prefix.
		gatekeeper.command("register EP006 Term 127.0.0.16 term-park 1006");
		waitFor("EP006", () -> rowOf(endpoints, 3, "EP006") != -1);
		String row = "";
		// Every column from 1 on is followed by a semicolon, so the empty Tech-Prefix shows as two
		// semicolons in a row.
		for(int col = 1; col < endpoints.getColumnCount(); col++)
			row += endpoints.getValueAt(rowOf(endpoints, 3, "EP006"), col) + ";";
		assertEquals("Term;Normal;EP006;127.0.0.16;1720;127.0.0.16;1719;term-park;;1006;", row);

		gatekeeper.command("status EP006 Abnormal");
		waitFor("EP006 Abnormal", () -> "Abnormal".equals(endpoints.getValueAt(rowOf(endpoints, 3, "EP006"), 2)));

		gatekeeper.command("unregister EP006");
		waitFor("EP006 gone", () -> rowOf(endpoints, 3, "EP006") == -1);

		// After the removal the StandIn no longer takes a status for EP006; command() has already
		// waited for the line to show in the output, and the error message quotes it, so no
		// further wait is needed.
		gatekeeper.command("status EP006 Normal");
		assertTrue(gatekeeper.output.toString().contains("cannot read \"status EP006 Normal\""));
	}

	@Test
	void aCallStartedAndEndedReachesActiveCallsAndThenHistory() throws Exception
	{
		JTable calls = console.m_frmCallStatus.m_tblCallStatus;
		// Selecting the tab is what fills it here; the test then waits for its two calls.
		onEdt(() -> console.m_tpTable.setSelectedIndex(1));
		waitFor("the active calls", () -> calls.getRowCount() == 2);

		gatekeeper.command("call CALL-0200 EP001 EP005");
		waitFor("CALL-0200", () -> column(calls, 3).equals("CALL-0104 CALL-0105 CALL-0200"));
		// Columns 4 to 9 of the new last row give the source endpoint, address and alias, then the
		// same three for the destination.
		assertEquals("EP001 127.0.0.11 0211 EP005 127.0.0.15 0510", calls.getValueAt(2, 4) + " " + calls.getValueAt(2, 5) + " "
			+ calls.getValueAt(2, 6) + " " + calls.getValueAt(2, 7) + " " + calls.getValueAt(2, 8) + " " + calls.getValueAt(2, 9));

		gatekeeper.command("hangup CALL-0200");
		waitFor("CALL-0200 gone", () -> column(calls, 3).equals("CALL-0104 CALL-0105"));

		UI.HistoryCallUI.HistoryCallQueryFrame form = console.m_frmHistoryCallQueryFrame;
		JTable history = console.m_frmHistoryCall.m_tblHistoryCall;
		onEdt(() -> console.m_tpTable.setSelectedIndex(2));
		// Only the call ID is set and the setup time is emptied, so the history Get returns just
		// the ended call.
		onEdt(() -> {
			form.m_tfFromSetupTime.setText("");
			form.m_tfCallID.setText("CALL-0200");
			button(form, "Get").doClick();
		});
		waitFor("CALL-0200 in history", () -> column(history, 4).equals("CALL-0200"));
		assertEquals("EP005", history.getValueAt(0, 8));
	}

	@Test
	void activeEventsListNotificationsAndSetFiltersThem() throws Exception
	{
		UI.ActiveMsgUI.ActiveMessageFrame frame = console.m_frmActiveMessage;
		// Clear empties the table at once, as the assertion with no wait shows, so later codes
		// come only from this test's commands.
		onEdt(() -> frame.m_btnClear.doClick());
		assertEquals(0, events.getRowCount());
		gatekeeper.command("register EP007 GW 127.0.0.17 gw-daegu 0537");
		waitFor("the 2000 event", () -> codes().equals("2000"));
		int row = rowOf(events, 4, "2000");
		assertEquals("GK-Registration Normal GK-RegisteredEndpoint EP007", events.getValueAt(row, 2) + " "
			+ events.getValueAt(row, 3) + " " + events.getValueAt(row, 5) + " " + events.getValueAt(row, 6));
		// Column 6 holds the event's object ID; a double-click there filters the endpoint table to
		// that endpoint.
		doubleClick(events, row, 6);
		waitFor("the event's endpoint", () -> column(endpoints, 3).equals("EP007"));

		// Unticking registration events and pressing Set sends a filter SET-REQUEST; its answer is
		// awaited before the next command, so the filter is in place first.
		onEdt(() -> {
			frame.m_cbGKRegistration.setSelected(false);
			frame.m_btnSet.doClick();
		});
		waitFor("the Set's answer", () -> count("SET-RESPONSE", "Object-Type:GK-Event-Filter") == 1);
		assertEquals(1, count("SET-REQUEST", "GK-Event-Filter-Category-Registration = Disable"));
		gatekeeper.command("unregister EP007");
		gatekeeper.command("call CALL-0300 EP001 EP002");
		waitFor("the 3000 event", () -> codes().equals("2000 3000"));
		// With registration events filtered out the removal notice never arrives, so EP007 stays
		// in the endpoint table while the call's 3000 still shows.
		assertNotEquals(-1, rowOf(endpoints, 3, "EP007"), "the removal was filtered out");

		onEdt(() -> {
			frame.m_cbGKRegistration.setSelected(true);
			frame.m_btnSet.doClick();
		});
		waitFor("the second Set's answer", () -> count("SET-RESPONSE", "Object-Type:GK-Event-Filter") == 2);
		gatekeeper.command("hangup CALL-0300");
		// Once the filter is set back, the hang-up's 3001 shows as the next code.
		waitFor("the 3001 event", () -> codes().equals("2000 3000 3001"));
	}

	@Test
	void startAtOneSecondDrawsBothGraphsFromTheReports() throws Exception
	{
		UI.StatisticsUI.StatisticsControlFrame control = console.m_frmStatisticsControlFrame;
		onEdt(() -> {
			// Tab 2 of the event panes holds the statistics controls; sampling rate index 0 is the
			// one-second interval, sent as Report-Interval 1 and checked with no wait.
			console.m_tpEvent.setSelectedIndex(2);
			control.m_cbSamplingRate.setSelectedIndex(0);
			control.m_btnStart.doClick();
		});
		assertEquals(1, count("SET-REQUEST", "GK-Periodic-Report", "GK-Report-Interval = 1"));
		// Taken before waiting, so two new reports are required whatever earlier tests received.
		int reports = count("Event-Code:4000");
		waitFor("two reports", () -> count("Event-Code:4000") >= reports + 2);
		assertTrue(console.m_frmRegistrationStatisticsFrame.isRunning() && console.m_frmCallStatisticsFrame.isRunning());
		assertEquals(1, console.m_frmCallStatisticsFrame.surf.sleepAmount);
		// reduce keeps the last report in traffic; its Total and Active Calls counts are what both
		// graphs should then show.
		String report = traffic.stream().filter(t -> t.contains("Event-Code:4000")).reduce((x, y) -> y).get();
		Matcher counts = Pattern.compile("Total=(\\d+), Active Calls=(\\d+)").matcher(report);
		assertTrue(counts.find(), report);
		// graphValue throws checked exceptions, which a BooleanSupplier cannot, so they are
		// rethrown as AssertionError.
		waitFor("the counts in both graphs", () -> {
			try
			{
				return graphValue(console.m_frmRegistrationStatisticsFrame.surf, "currentRegistrationCnt") == Integer.parseInt(counts.group(1))
					&& graphValue(console.m_frmCallStatisticsFrame.surf, "currentCallCnt") == Integer.parseInt(counts.group(2));
			}
			catch(Exception e)
			{
				throw new AssertionError(e);
			}
		});

		onEdt(() -> control.m_btnStop.doClick());
		assertFalse(console.m_frmRegistrationStatisticsFrame.isRunning() || console.m_frmCallStatisticsFrame.isRunning());

		// A Start within the stopped graphs' last sample period keeps running once their old
		// threads wake; its hourly rate also stops the reports, so the samples below are ours alone.
		onEdt(() -> {
			control.m_btnStart.doClick();
			control.m_btnStop.doClick();
			control.m_cbSamplingRate.setSelectedIndex(5);
			control.m_btnStart.doClick();
		});
		// The count reaching 3 is taken as the hourly Set having been answered.
		waitFor("the hourly Set's answer", () -> count("SET-RESPONSE", "Object-Type:GK-Periodic-Report") == 3);
		// 2.5 s is longer than the one-second sample period, so the old threads have woken before
		// their surfaces are checked for a thread.
		Thread.sleep(2500);
		JPanel[] surfaces = {console.m_frmRegistrationStatisticsFrame.surf, console.m_frmCallStatisticsFrame.surf};
		assertNotNull(console.m_frmRegistrationStatisticsFrame.surf.thread);
		assertNotNull(console.m_frmCallStatisticsFrame.surf.thread);
		onEdt(() -> control.m_btnStop.doClick());

		// Every paint records a sample; a full buffer of 300 drops its oldest one a paint.
		Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();
		onEdt(() -> {
			for(JPanel surface : surfaces)
				surface.paint(g);
			// Each round sets both graphs to k and paints, so the latest rounds' values fill the
			// buffer in order; 302 rounds push out every sample taken before the loop.
			for(int k = 0; k < 302; k++)
			{
				console.m_frmRegistrationStatisticsFrame.setValue(k, 1000);
				console.m_frmCallStatisticsFrame.setValue(k, 1000);
				for(JPanel surface : surfaces)
					surface.paint(g);
			}
		});
		for(JPanel surface : surfaces)
		{
			java.lang.reflect.Field pts = surface.getClass().getDeclaredField("pts");
			pts.setAccessible(true);
			float[] samples = (float[])pts.get(surface);
			// Only the first 299 slots are checked, in order, against the k values from 3 upward.
			for(int i = 0; i < 299; i++)
				assertEquals(i + 3, samples[i], 0f, surface.getClass().getName() + " sample " + i);
		}
	}
}
