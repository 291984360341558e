/*
 * Drives the console frame through its Swing controls and checks what it shows: the window's size
 * and the tab titles, and how the Setup Viewer's pane size follows the resolution list, the plus
 * and minus buttons and typed values. The frame comes from the statically imported start() once
 * for the class, so each test sees what earlier ones changed. Typed values are applied only when
 * enter runs the field's key listeners for Enter.
 */
package UI.MainUI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GateKeeperMainFrameTest
{
	static GateKeeperMainFrame console;

	@BeforeAll
	static void startConsole() throws Exception
	{
		console = start();
	}

	/**
	 * Runs on the event thread and calls each key listener's keyReleased with an Enter event,
	 * because setText alone does not apply the value.
	 */
	static void enter(JTextField field, String text) throws Exception
	{
		onEdt(() -> {
			field.setText(text);
			for(KeyListener listener : field.getKeyListeners())
				listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	/**
	 * Gives the pane's real size, then the text of the width and height fields, so one string
	 * shows whether a value was applied or only shown.
	 */
	static String size()
	{
		Dimension d = console.m_spMainPane.getSize();
		return d.width + "x" + d.height + " " + console.m_tfWidth.getText() + "x" + console.m_tfHeight.getText();
	}

	@Test
	void theWindowShowsEveryTab() throws Exception
	{
		assertTrue(SwingUtilities.getWindowAncestor(console).isShowing());
		assertEquals(new Dimension(1024, 768), console.getSize());
		// The titles of both tabbed panes are joined in order, so one assert checks both the
		// titles and their order.
		String tabs = "";
		for(int i = 0; i < console.m_tpTable.getTabCount(); i++)
			tabs += console.m_tpTable.getTitleAt(i) + ", ";
		for(int i = 0; i < console.m_tpEvent.getTabCount(); i++)
			tabs += console.m_tpEvent.getTitleAt(i) + ", ";
		assertEquals("End Points, Active Calls, History Calls, Setup Viewer, Active Events, History Events, Statistics Graph, ", tabs);
	}

	@Test
	void setupViewerSetsTheSizeByButtonsTypingAndTheResolutionList() throws Exception
	{
		onEdt(() -> console.m_cbResolution.setSelectedIndex(2));
		assertEquals("1000x700 1000x700", size());
		// One click each moves the width up and the height down by one pixel, and the fields
		// follow.
		click(console.m_btnWidthPlus, 2, 2, 1);
		click(console.m_btnHeightMinus, 2, 2, 1);
		assertEquals("1001x699 1001x699", size());
		click(console.m_btnWidthMinus, 2, 2, 1);
		click(console.m_btnHeightPlus, 2, 2, 1);
		assertEquals("1000x700 1000x700", size());

		enter(console.m_tfWidth, "900");
		assertEquals("900x700 900x700", size());
		enter(console.m_tfHeight, "480");
		assertEquals("900x700 900x480", size(), "480 lines or fewer are not applied");

		// With entry 6 chosen, the next Width+ click leaves the width at 1200.
		onEdt(() -> console.m_cbResolution.setSelectedIndex(6));
		click(console.m_btnWidthPlus, 2, 2, 1);
		assertEquals("1200x940 1200x940", size(), "the width stops at 1200");
	}
}
