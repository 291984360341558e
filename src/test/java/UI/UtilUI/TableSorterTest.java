/*
 * Loads three endpoints into the End Points table from a raw GET-RESPONSE and checks the sorter on
 * them. Header clicks must sort numbers as numbers, and a second click reverses the order. Double
 * clicks, status notifications and menu choices must reach the shown row, and a status update must
 * keep the selection.
 */
package UI.UtilUI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import UI.MainUI.GateKeeperMainFrame;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class TableSorterTest
{
	/**
	 * Rows are quoted and end in LF; the last one also ends the packet with CRLF.
	 */
	static final String LIST = "AMP GET-RESPONSE 1.0\r\nResponse-ID:1\r\nStatus-Code:200\r\n"
		+ "Object-Type:GK-RegisteredEndpoint\r\nQuery-Result:"
		+ "\"GW\";\"Normal\";\"EP-B\";\"127.0.0.2\";\"1720\";\"127.0.0.2\";\"1719\";\"gw\";\"\";\"200\"\n"
		+ "\"Term\";\"Normal\";\"EP-C\";\"127.0.0.3\";\"999\";\"127.0.0.3\";\"1719\";\"term\";\"\";\"300\"\n"
		+ "\"MCU\";\"Warning\";\"EP-A\";\"127.0.0.1\";\"11720\";\"127.0.0.1\";\"1719\";\"mcu\";\"\";\"100\"\r\n";

	@Test
	void headerClickSortsAndCellUpdatesAndMenuEditsReachTheRightRow() throws Exception
	{
		GateKeeperMainFrame console = start();
		JTable table = console.m_frmEndPointsFrame.m_tblEndPoints;
		onEdt(() -> receive(LIST));
		assertEquals("EP-B EP-C EP-A", column(table, 3));

		clickHeader(table, 5);
		// As text, '11720' would sort before '1720' and '999' last.
		assertEquals("999 1720 11720", column(table, 5), "ports sort as numbers");
		clickHeader(table, 3);
		assertEquals("EP-A EP-B EP-C", column(table, 3));
		clickHeader(table, 3);
		assertEquals("EP-C EP-B EP-A", column(table, 3), "a second click reverses");
		// Shown row 0 is EP-C after the reverse sort, so its Sig-IP is copied.
		doubleClick(table, 0, 4);
		assertEquals("127.0.0.3", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor),
			"a double click copies the shown cell");

		onEdt(() -> table.changeSelection(0, 0, false, false));
		// The 2004 notification for EP-C must change the status in EP-C's shown row, not the
		// model's row 0.
		onEdt(() -> receive("AMP NOTIFICATION 1.0\r\nNotification-ID:9\r\nTime-Stamp:0\r\nEvent-Severity:Major\r\n"
			+ "Event-Category:GK-Registration\r\nEvent-Code:2004\r\nEvent-Phrase:EP-C, Abnormal\r\n"
			+ "Object-Type:GK-RegisteredEndpoint\r\nObject-ID:EP-C\r\n"));
		assertEquals("Abnormal Normal Warning", column(table, 2));
		assertEquals("EP-C EP-B EP-A", column(table, 3));
		assertEquals(0, table.getSelectedRow(), "a cell update keeps the selection");

		// The menu choice on shown row 0 must query EP-C's outbound active calls.
		menu(table, 0, 3);
		assertEquals(Integer.valueOf(3), table.getValueAt(0, 0));
		assertEquals(1, count("GET-REQUEST", "GK-ActiveCall", "Query:Src-EP-ID EQ EP-C\r\n"), "View Outbound Call of EP-C");
	}
}
