package UI;

import Net.InterMessageEvent;
import Net.NetManager;
import Net.Packet;

import UI.MainUI.GateKeeperMainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the console the way its users do (GateKeeperMainFrame.main with a host),
 * starts the gatekeeper stand-in from stubs/, and watches the requests the console sends.
 */
public class Console
{
	/** Every packet text the console sends or receives, as NetManager hands it to its listeners. */
	public static final List<String> traffic = new Vector<String>();

	public static GateKeeperMainFrame start() throws Exception
	{
		GateKeeperMainFrame.main(new String[] {"localhost"});
		NetManager.access().addChangeListener(e -> {
			if(e instanceof InterMessageEvent)
				traffic.add(((InterMessageEvent)e).getMessage());
		});
		for(Frame frame : Frame.getFrames())
			if(frame instanceof JFrame)
				return (GateKeeperMainFrame)((JFrame)frame).getContentPane().getComponent(0);
		throw new AssertionError("no console window");
	}

	/** Hands a packet to NetManager as if it had arrived from the gatekeeper. */
	public static void receive(String text)
	{
		byte[] bytes = new Packet().packing(text);
		NetManager.access().generateEvent(new Packet(Arrays.copyOf(bytes, 4), Arrays.copyOfRange(bytes, 4, bytes.length)));
	}

	/** A GET-RESPONSE of the given list, as the gatekeeper sends it. */
	public static String list(String id, String type, String rows)
	{
		return "AMP GET-RESPONSE 1.0\r\nResponse-ID:" + id + "\r\nStatus-Code:200\r\nObject-Type:" + type + "\r\nQuery-Result:" + rows + "\r\n";
	}

	public static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	public static void waitFor(String what, BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + 40000;
		while(true)
		{
			final boolean[] ok = new boolean[1];
			onEdt(() -> {
				// The models change their rows on NetManager's threads: a read in between is retried.
				try
				{
					ok[0] = condition.getAsBoolean();
				}
				catch(IndexOutOfBoundsException e) {}
			});
			if(ok[0])
				return;
			if(System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}

	/** How many packets sent or received hold all the given pieces. */
	public static int count(String... pieces)
	{
		int n = 0;
		synchronized(traffic)
		{
			for(String text : traffic)
			{
				boolean all = true;
				for(String piece : pieces)
					all &= text.contains(piece);
				n += all ? 1 : 0;
			}
		}
		return n;
	}

	/** The values shown in one column of a table, top to bottom, joined by spaces. */
	public static String column(JTable table, int col)
	{
		String s = "";
		for(int row = 0; row < table.getRowCount(); row++)
			s += (row > 0 ? " " : "") + table.getValueAt(row, col);
		return s;
	}

	/** Chooses an item of a row's Menu combo, as the table's cell editor does. */
	public static void menu(JTable table, int row, int item) throws Exception
	{
		onEdt(() -> {
			table.changeSelection(row, 0, false, false);
			table.editCellAt(row, 0);
			((JComboBox)table.getEditorComponent()).setSelectedIndex(item);
		});
	}

	public static void clickHeader(JTable table, int col) throws Exception
	{
		Rectangle r = table.getTableHeader().getHeaderRect(col);
		click(table.getTableHeader(), r.x + 5, r.y + 5, 1);
	}

	public static void doubleClick(JTable table, int row, int col) throws Exception
	{
		Rectangle cell = table.getCellRect(row, col, true);
		click(table, cell.x + 2, cell.y + 2, 2);
	}

	public static JButton button(Container container, String text)
	{
		for(Component c : container.getComponents())
		{
			if(c instanceof JButton && ((JButton)c).getText().equals(text))
				return (JButton)c;
			if(c instanceof Container && button((Container)c, text) != null)
				return button((Container)c, text);
		}
		return null;
	}

	public static void click(Component c, int x, int y, int count) throws Exception
	{
		onEdt(() -> {
			for(int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, count, false, MouseEvent.BUTTON1));
		});
	}

	/** The gatekeeper stand-in, started as its README line starts it; its commands go to stdin. */
	public static class StandIn
	{
		public final Process process;
		public final Writer commands;
		public final List<String> output = new Vector<String>();

		public StandIn(String... args) throws Exception
		{
			String[] command = new String[args.length + 2];
			command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			command[1] = "stubs/GateKeeperStandIn.java";
			System.arraycopy(args, 0, command, 2, args.length);
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			commands = new OutputStreamWriter(process.getOutputStream());
			Thread reader = new Thread(() -> {
				try(BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream())))
				{
					for(String line; (line = in.readLine()) != null; )
						output.add(line);
				}
				catch(Exception e) {}
			});
			reader.setDaemon(true);
			reader.start();
			waitFor("the stand-in to listen", () -> output.toString().contains("listening"));
		}

		public void command(String line) throws Exception
		{
			commands.write(line + "\n");
			commands.flush();
			waitFor("the stand-in to take \"" + line + "\"", () -> output.toString().contains(line));
		}

		public void stop()
		{
			process.destroyForcibly();
		}
	}
}
