/*
 * Feeds gatekeeper answers to the console through receive, built by list from an ID, an object
 * type and row text or given as raw packet text, then reads the tables it fills. It checks that
 * empty fields keep later values in their columns, that a new event answer replaces the old rows,
 * and that a detail part without '=' stays. It also checks that double clicks and menu choices act
 * on the shown column or row, not the model's. Finally it checks that the active call model's
 * clock stops and counts again.
 */
package UI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import UI.MainUI.GateKeeperMainFrame;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** How the tables read the rows of the gatekeeper's answers, handed to NetManager as if received. */
class ReceivedRowsTest
{
	static GateKeeperMainFrame console;

	@BeforeAll
	static void startConsole() throws Exception
	{
		console = start();
	}

	@Test
	void aRowWithEmptyFieldsKeepsEveryFieldInItsColumn() throws Exception
	{
		JTable history = console.m_frmHistoryCall.m_tblHistoryCall;
		// The ';;' leaves one field empty. Table columns run one past the field index, so EP2 and
		// its IP must still land in columns 8 and 9, and the trailing empty field in column 10.
		onEdt(() -> receive(list("1", "GK-HistoryCall", "100;400;300;CALL-1;EP1;127.0.0.1;;EP2;127.0.0.2;")));
		assertEquals("EP2 127.0.0.2", history.getValueAt(0, 8) + " " + history.getValueAt(0, 9));
		assertEquals("", history.getValueAt(0, 10).toString().trim());

		JTable endpoints = console.m_frmEndPointsFrame.m_tblEndPoints;
		// The empty tech prefix must not pull the alias 200 out of column 10.
		onEdt(() -> receive(list("1", "GK-RegisteredEndpoint", "GW;Normal;EP-A;127.0.0.2;1720;127.0.0.2;1719;gw;;200")));
		assertEquals("200", endpoints.getValueAt(0, 10));
	}

	@Test
	void anEventAnswerShowsAfternoonTimesAndReportsTheRowsItReplaces() throws Exception
	{
		JTable events = console.m_frmHistoryMessage.m_tblHistoryMessage;
		onEdt(() -> receive(list("1", "GK-HistoryEvent", "1;46805;GK-System;Normal;1000;GK;GK;\"up\"\n2;46806;GK-System;Normal;1001;GK;GK;\"down\"")));
		assertTrue(((String)events.getValueAt(0, 1)).endsWith(" PM]"), (String)events.getValueAt(0, 1));

		List<String> changes = new Vector<String>();
		// The listener is added after the first answer, so it records only the second one:
		// deleting old rows 0 to 1, then inserting the one new row 0.
		console.m_frmHistoryMessage.m_model.addTableModelListener(e -> changes.add(e.getType() + ":" + e.getFirstRow() + "-" + e.getLastRow()));
		onEdt(() -> receive(list("1", "GK-HistoryEvent", "3;46807;GK-System;Normal;1002;GK;GK;\"again\"")));
		assertEquals("[" + TableModelEvent.DELETE + ":0-1, " + TableModelEvent.INSERT + ":0-0]", changes.toString());
	}

	@Test
	void aDetailPartWithoutEqualsIsKeptAndADoubleClickCopiesTheShownColumn() throws Exception
	{
		// Split at commas, 'Alias=1006,1007' leaves a third part '1007' without '='. It becomes a
		// row with an empty name, hence the trailing space in column 0.
		onEdt(() -> receive("AMP GET-INFO-RESPONSE 1.0\r\nResponse-ID:2\r\nStatus-Code:200\r\nObject-Type:GK-ActiveCall\r\n"
			+ "Object-ID:C1\r\nINFO-Result:Call-ID=C1, Alias=1006,1007\r\n"));
		JTable details = console.m_frmCallStatusResultFrame.m_resultTable;
		assertEquals("Call-ID Alias ", column(details, 0));
		assertEquals("C1 1006 1007", column(details, 1));

		// After the move, view column 1 shows the names, so the double click must copy Call-ID,
		// not the value in model column 1.
		onEdt(() -> details.moveColumn(1, 0));
		doubleClick(details, 0, 1);
		assertEquals("Call-ID", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void aMenuChoiceInTheSortedHistoryTableAsksForTheShownRow() throws Exception
	{
		JTable history = console.m_frmHistoryCall.m_tblHistoryCall;
		// History call rows are separated by commas.
		onEdt(() -> receive(list("1", "GK-HistoryCall", "100;400;300;CALL-1;EP-A;127.0.0.1;1001;EP-B;127.0.0.2;1002,"
			+ "200;500;300;CALL-2;EP-C;127.0.0.3;1003;EP-D;127.0.0.4;1004")));
		// The first header click sorts by Call-ID, the second reverses it, so CALL-2 becomes shown
		// row 0 though it is model row 1.
		clickHeader(history, 4);
		clickHeader(history, 4);
		assertEquals("CALL-2 CALL-1", column(history, 4));
		menu(history, 0, 1);
		// Exactly one info request must name EP-D, the destination of CALL-2, the call shown in
		// row 0.
		assertEquals(1, count("GET-INFO-REQUEST", "Object-ID:EP-D\r\n"));
	}

	@Test
	void theDurationClockStopsAndStartsAgain() throws Exception
	{
		UI.CallUI.CallStatusModel calls = console.m_frmCallStatus.m_model;
		onEdt(() -> receive(list("1", "GK-ActiveCall", "\"0\";\"10\";\"CALL-1\";\"EP-A\";\"127.0.0.1\";\"1001\";\"EP-B\";\"127.0.0.2\";\"1002\"")));
		calls.stop();
		// The duration is read only once no thread named Clock is alive, so it comes from a
		// stopped clock.
		waitFor("the clock to stop", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("Clock")));
		long duration = (Long)calls.getValueAt(0, 2);
		calls.start();
		waitFor("the duration to count up again", () -> (Long)calls.getValueAt(0, 2) == duration + 5);
	}
}
