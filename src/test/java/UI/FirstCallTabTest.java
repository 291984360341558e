/*
 * Runs one check against a StandIn with default options: item 4 of the first endpoint's Menu must
 * fill the history table with that endpoint's two calls and switch to tab 2, and no whole call
 * list, as a tab's first selection would ask for, may replace them afterwards.
 */
package UI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import UI.MainUI.GateKeeperMainFrame;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** On a fresh console, whose call tabs have not been selected yet. */
class FirstCallTabTest
{
	static StandIn gatekeeper;
	static GateKeeperMainFrame console;

	@BeforeAll
	static void startBoth() throws Exception
	{
		gatekeeper = new StandIn();
		console = start();
	}

	@AfterAll
	static void stop()
	{
		gatekeeper.stop();
	}

	@Test
	void anAnswerThatOpensACallTabIsNotReplacedByTheWholeList() throws Exception
	{
		JTable endpoints = console.m_frmEndPointsFrame.m_tblEndPoints;
		waitFor("the endpoint list", () -> column(endpoints, 3).equals("EP001 EP002 EP003 EP004 EP005"));
		JTable history = console.m_frmHistoryCall.m_tblHistoryCall;
		menu(endpoints, 0, 4);
		waitFor("EP001's call history", () -> column(history, 4).equals("CALL-0101 CALL-0103"));
		// Waits 1.5 s so that a late whole-list answer would have time to arrive before the table
		// is read again.
		Thread.sleep(1500);
		assertEquals("CALL-0101 CALL-0103", column(history, 4), "no whole list follows");
		assertEquals(2, console.m_tpTable.getSelectedIndex());
	}
}
