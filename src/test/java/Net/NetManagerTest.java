/*
 * Starts the console while nothing listens on the gatekeeper port and waits for its connection
 * attempts to end in the failure message box, with NetManager's exit flag set and the box naming
 * the host and port it tried.
 */
package Net;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import UI.MainUI.GateKeeperMainFrame;
import UI.UtilUI.MessageFrame;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class NetManagerTest
{
	@Test
	void withNoGatekeeperListeningTheRetriesEndInTheFailureMessage() throws Exception
	{
		GateKeeperMainFrame console = start();
		MessageFrame box = console.m_msgFrame;
		assertFalse(box.isVisible());
		long begin = System.currentTimeMillis();
		waitFor("the failure message", () -> box.isVisible());
		// The box must take longer than 10000 ms to appear; waitFor polls every 100 ms for up to
		// 40 s, so the whole series of attempts has to finish inside that window.
		assertTrue(System.currentTimeMillis() - begin > 10000, "ten rounds two seconds apart come first");
		assertTrue(NetManager.access().exit);
		JLabel title = (JLabel)((JPanel)box.getComponent(0)).getComponent(0);
		assertEquals("Net Manager TCP Connection Failure", title.getText());
		assertTrue(box.getMessage().contains("GateKeeper IP[127.0.0.1 ]/Port[9090]"));
	}
}
