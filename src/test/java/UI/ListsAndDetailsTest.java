/*
 * Drives each query form and table menu against a StandIn that splits lists into 300-byte parts,
 * and reads the results back from the tables. The tests share one console and one StandIn, so
 * several of them empty the fields they filled at their end, since a field left filled would also
 * filter a later Get of the same form. Requests are counted through Console.traffic, which is how
 * a Get that must send nothing is proved.
 */
package UI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import UI.MainUI.GateKeeperMainFrame;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The list and detail jobs against the gatekeeper stand-in, which sends lists in parts of 300 bytes. */
class ListsAndDetailsTest
{
	static StandIn gatekeeper;
	static GateKeeperMainFrame console;
	static JTable endpoints;

	@BeforeAll
	static void startBoth() throws Exception
	{
		gatekeeper = new StandIn("--part-size", "300");
		console = start();
		endpoints = console.m_frmEndPointsFrame.m_tblEndPoints;
	}

	@AfterAll
	static void stop()
	{
		gatekeeper.stop();
	}

	/**
	 * Clicks the first button labelled Get that button() finds in the form's component tree, on
	 * the event thread.
	 */
	static void get(java.awt.Container form) throws Exception
	{
		onEdt(() -> button(form, "Get").doClick());
	}

	static void showAllEndpoints() throws Exception
	{
		// sendGetAll asks for the unfiltered list, so the table is back to all five endpoints
		// whatever an earlier test filtered.
		onEdt(() -> console.m_frmEndPointQueryFrame.sendGetAll());
		waitFor("all endpoints", () -> column(endpoints, 3).equals("EP001 EP002 EP003 EP004 EP005"));
	}

	/** Selects a table tab and asks for its whole list, as its first selection does. */
	static void selectTab(int index, JTable table, int rows) throws Exception
	{
		onEdt(() -> console.m_tpTable.setSelectedIndex(index));
		// Index 1 is the active-call tab and any other index here the history tab; calling
		// sendGetAll directly makes the request happen even when the tab was selected before.
		onEdt(() -> {
			if(index == 1)
				console.m_frmCallStatusQueryFrame.sendGetAll();
			else
				console.m_frmHistoryCallQueryFrame.sendGetAll();
		});
		// Only the row count is awaited, so rows must be the size of that tab's whole list: 2
		// active calls or 4 history calls in these tests.
		waitFor("the tab's list", () -> table.getRowCount() == rows);
	}

	@Test
	void theEndPointsTableFillsOnConnectingFromSeveralParts() throws Exception
	{
		// Nothing here asks for this list, so it can only come from the console's own request on
		// connecting.
		waitFor("the endpoint list", () -> endpoints.getRowCount() == 5);
		assertEquals("EP001 EP002 EP003 EP004 EP005", column(endpoints, 3));
		assertEquals("GW Term Term MCU GK", column(endpoints, 1));
		assertEquals("Normal Normal Warning Abnormal Normal", column(endpoints, 2));
		// A part's Response-ID ends in cont, so at least one such packet in traffic shows that the
		// list was split.
		assertTrue(count("GET-RESPONSE", "cont", "GK-RegisteredEndpoint") >= 1, "the list came in parts");
	}

	@Test
	void endpointGetFiltersAndAnInvalidIpSendsNothing() throws Exception
	{
		UI.EndPointUI.EndPointQueryFrame form = console.m_frmEndPointQueryFrame;
		onEdt(() -> {
			form.m_cbEPType.setSelectedItem("Term");
			form.m_tfE164.setText("1003");
		});
		get(form);
		// Type Term together with E164 1003 leaves only EP003.
		waitFor("the filtered list", () -> column(endpoints, 3).equals("EP003"));

		// Taken before the bad address is typed, so an equal count afterwards shows the second Get
		// sent no request.
		int requests = count("GET-REQUEST");
		onEdt(() -> form.m_tfSigIP.setText("300.1.1.1"));
		get(form);
		// Read straight after the click with no wait, so the address check must show the box
		// inside the Get handler on the event thread.
		assertTrue(console.m_msgFrame.isVisible());
		assertEquals("300.1.1.1 is Invalid IP Address", console.m_msgFrame.getMessage());
		assertEquals(requests, count("GET-REQUEST"), "nothing sent");
		onEdt(() -> {
			button(console.m_msgFrame, "OK").doClick();
			form.m_cbEPType.setSelectedIndex(0);
			form.m_tfE164.setText("");
			form.m_tfSigIP.setText("");
		});
		assertFalse(console.m_msgFrame.isVisible());
	}

	@Test
	void endpointMenuAndEpIdDoubleClickFillTheDetails() throws Exception
	{
		showAllEndpoints();
		JTable details = console.m_frmEndPointResultFrame.m_resultTable;
		// Item 0 of row 3's Menu asks for EP004's details; the result table holds field names in
		// column 0 and values in column 1.
		menu(endpoints, 3, 0);
		waitFor("EP004's details", () -> column(details, 1).equals("MCU Abnormal EP004 127.0.0.14 1720 127.0.0.14 1729 mcu-conf 9# 9000"));
		assertEquals("EP_Type EP-Status EP-ID Sig-IP Sig-Port RAS-IP RAS-Port H323-ID Tech-Prefix Alias", column(details, 0));

		// A double-click on column 3, the EP-ID, fills the same detail table as Menu item 0.
		doubleClick(endpoints, 1, 3);
		waitFor("EP002's details", () -> column(details, 1).startsWith("Term Normal EP002 "));

		// Item 5 lists the endpoint's events in the history event table, where only event 6 is
		// expected.
		menu(endpoints, 2, 5);
		waitFor("EP003's events", () -> column(console.m_frmHistoryMessage.m_tblHistoryMessage, 0).equals("6"));
	}

	@Test
	void activeCallGetByDurationRangeAndCallDetails() throws Exception
	{
		UI.CallUI.CallStatusQueryFrame form = console.m_frmCallStatusQueryFrame;
		JTable calls = console.m_frmCallStatus.m_tblCallStatus;
		// Two active calls in all; the duration range of 100 to 1000 s then keeps only CALL-0104.
		selectTab(1, calls, 2);
		onEdt(() -> {
			form.m_tfFromDuration.setText("100");
			form.m_tfToDuration.setText("1000");
		});
		get(form);
		waitFor("the calls of 100 to 1000 s", () -> column(calls, 3).equals("CALL-0104"));
		// The duration is a Long the table keeps counting up; waiting for exactly five more
		// seconds shows the ticks go on after the filtered Get, and the 100 ms polling sees each
		// value.
		long duration = (Long)calls.getValueAt(0, 2);
		assertTrue(duration >= 125);
		waitFor("the duration to count up", () -> (Long)calls.getValueAt(0, 2) == duration + 5);

		// Column 3 holds the call ID, and a double-click there fills the call detail table.
		doubleClick(calls, 0, 3);
		JTable details = console.m_frmCallStatusResultFrame.m_resultTable;
		waitFor("the call's details", () -> column(details, 1).contains("CALL-0104 EP002 127.0.0.12 1002 EP003 127.0.0.13 1003"));
		onEdt(() -> {
			form.m_tfFromDuration.setText("");
			form.m_tfToDuration.setText("");
		});
	}

	@Test
	void historyCallGetAndMenu() throws Exception
	{
		UI.HistoryCallUI.HistoryCallQueryFrame form = console.m_frmHistoryCallQueryFrame;
		JTable history = console.m_frmHistoryCall.m_tblHistoryCall;
		// Four history calls in all; the From setup time is emptied so that only the source
		// endpoint filter applies, which leaves CALL-0101.
		selectTab(2, history, 4);
		onEdt(() -> {
			form.m_tfFromSetupTime.setText("");
			form.m_tfSRCEPID.setText("EP002");
		});
		get(form);
		waitFor("the calls from EP002", () -> column(history, 4).equals("CALL-0101"));
		// Row 0 must read 300 in column 3 and EP001 in column 8, the endpoint that Menu item 3
		// goes to next.
		assertEquals("300 EP001", history.getValueAt(0, 3) + " " + history.getValueAt(0, 8));

		// Item 3, Go to Dst End Point, filters the endpoint table to the call's destination and
		// switches to tab 0.
		menu(history, 0, 3);
		waitFor("Go to Dst End Point", () -> column(endpoints, 3).equals("EP001") && console.m_tpTable.getSelectedIndex() == 0);
		onEdt(() -> form.m_tfSRCEPID.setText(""));
	}

	@Test
	void historyEventGetByCategorySeverityAndIdRange() throws Exception
	{
		UI.HistoryMsgUI.HistoryMessageFrame form = console.m_frmHistoryMessage;
		onEdt(() -> {
			form.m_tfFromEventTime.setText("");
			form.m_cbMsgCategory.setSelectedItem("GK-Registration");
			form.m_cbMsgSeverity.setSelectedItem("Normal");
			// The category, the severity and event IDs 2 to 6 together leave events 2 and 4;
			// columns 5 to 7 of the second hold object type, object ID and text.
			form.m_tfFromEventID.setText("2");
			form.m_tfToEventID.setText("6");
		});
		get(form);
		waitFor("the registration events 2 to 6", () -> column(form.m_tblHistoryMessage, 0).equals("2 4"));
		assertEquals("GK-RegisteredEndpoint EP002 Endpoint EP002 registered",
			form.m_tblHistoryMessage.getValueAt(1, 5) + " " + form.m_tblHistoryMessage.getValueAt(1, 6) + " "
			+ form.m_tblHistoryMessage.getValueAt(1, 7));
	}

	@Test
	void anErrorStatusLeavesTheTablesAsTheyWere() throws Exception
	{
		// Starts from the full endpoint list and EP001's details, so the two error answers below
		// have filled tables to leave alone.
		showAllEndpoints();
		JTable details = console.m_frmEndPointResultFrame.m_resultTable;
		doubleClick(endpoints, 0, 3);
		waitFor("EP001's details", () -> column(details, 1).startsWith("GW Normal EP001 "));

		JTable history = console.m_frmHistoryCall.m_tblHistoryCall;
		selectTab(2, history, 4);
		// The first history row names EP009 in column 5, which the StandIn answers with status
		// 404.
		assertEquals("EP009", history.getValueAt(0, 5));
		menu(history, 0, 0);
		// Exactly one such response shows that the request for EP009 was answered with 404.
		waitFor("the 404 for EP009", () -> count("GET-INFO-RESPONSE", "Status-Code:404", "Object-ID:EP009") == 1);

		// An EP-ID text the StandIn answers with status 400.
		onEdt(() -> console.m_frmEndPointQueryFrame.m_tfEPID.setText("EP001 OR, nonsense"));
		get(console.m_frmEndPointQueryFrame);
		waitFor("the 400 for the query", () -> count("GET-RESPONSE", "Status-Code:400") == 1);
		onEdt(() -> console.m_frmEndPointQueryFrame.m_tfEPID.setText(""));
		// Gives the 400 answer 300 ms to change any table before the three checks read them.
		Thread.sleep(300);
		assertTrue(column(details, 1).startsWith("GW Normal EP001 "), "details kept");
		assertEquals("EP001 EP002 EP003 EP004 EP005", column(endpoints, 3), "list kept");
		assertEquals(4, history.getRowCount());
	}
}
