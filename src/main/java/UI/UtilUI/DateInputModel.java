/*
 * Connects the date input panel to NetManager. A RequestDateEvent fills and shows the panel, OK
 * sends the chosen time back with the request's frame and field, Cancel only hides the panel, and
 * a day button moves the day spinner and redraws the grid. The frame, field and time of the latest
 * request stay in fields until the next request replaces them.
 */
package UI.UtilUI;

import Net.NetManager;
import Net.RequestDateEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * <p>Title:DateInputModel </p> 
 */
public class DateInputModel implements ChangeListener, ActionListener
{
	DateInputTool	m_frame 		= null;
	NetManager		m_netManager	= null;
	String			m_strFrame		= "";
	String			m_strField		= "";
	long			m_ltime			= 0;


	public DateInputModel(DateInputTool frame)
	{
		m_frame = frame;
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}


	public synchronized void stateChanged(ChangeEvent e)
	{
		if (e instanceof RequestDateEvent)
		{
			m_strFrame = ((RequestDateEvent) e).getFrame();
			m_strField = ((RequestDateEvent) e).getField();
			m_ltime = ((RequestDateEvent) e).getTime();
			m_frame.bdrDateInfo.setTitle("[" + m_strFrame + " " + m_strField + "]");
			// A time of -1 asks for the current clock time; any other value is read as epoch
			// milliseconds.
			if(m_ltime == -1)
				m_frame.setSpinValue();
			else
				m_frame.setSpinValue(m_ltime);
			m_frame.setCalendar();
			m_frame.setEnabled(true);
			m_frame.setVisible(true);
		}
	}

	public synchronized void actionPerformed(ActionEvent e)
	{
		// OK and Cancel match the buttons' labels, which JButton returns as the action command
		// when no command is set.
		if (e.getActionCommand().equals("OK"))
		{
			m_netManager.responseDate(m_strFrame, m_strField, m_frame.getTime());
			m_frame.setVisible(false);
			m_frame.setEnabled(false);
		}
		else if (e.getActionCommand().equals("Cancel"))
		{
			m_frame.setVisible(false);
			m_frame.setEnabled(false);
		}
		else if (e.getActionCommand().indexOf("Calendar Day ") != -1)
		{
			JButton btn = (JButton) e.getSource();
			// Blank grid cells have empty text, so clicks on them change nothing.
			if (btn.getText().length() > 0)
			{
				m_frame.setDay(Integer.parseInt(btn.getText()));
				m_frame.setCalendar();
			}
		}
	}
}
