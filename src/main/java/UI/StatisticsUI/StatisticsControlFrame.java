/*
 * Builds the statistics control bar: a sampling-rate combo box plus Start and Stop buttons in a
 * flow layout. Both buttons are wired to a StatisticsControlModel, which reads the chosen rate
 * when Start is pressed.
 */
package UI.StatisticsUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatisticsControlFrame extends JPanel
{
	public StatisticsControlModel m_model = null;
	public JPanel m_pnlControl = new JPanel();
	public JButton m_btnStart = new JButton("Start");
	public JButton m_btnStop = new JButton("Stop");
	/**
	 * Order matters, because the model maps selected indexes 0 to 5 onto 1, 10, 30, 60, 1800 and
	 * 3600 seconds.
	 */
	public String [] m_strSamplingRate = {
			"1 second",
			"10 seconds",
			"30 seconds",
			"1 minute",
			"30 minutes",
			"1 hour"
			};

	public JComboBox m_cbSamplingRate = null;
	public StatisticsControlFrame()
	{
		try
		{
			// jbinit must run before jminit, since the model reads m_cbSamplingRate on every
			// Start. A failure in either is printed and leaves the panel partly built.
			jbinit();
			jminit();
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public void jbinit() throws Exception
	{
		m_pnlControl.setLayout(new FlowLayout());
		m_cbSamplingRate = new JComboBox(m_strSamplingRate);
		m_cbSamplingRate.setPreferredSize(new Dimension(150,20));
		// Defaults to 10 seconds.
		m_cbSamplingRate.setSelectedIndex(1);
		m_pnlControl.add(m_cbSamplingRate,null);
		m_pnlControl.add(new JLabel("Seconds"),null);
		m_pnlControl.add(m_btnStart,null);
		m_pnlControl.add(m_btnStop,null);
		setLayout(new BorderLayout());
		add(m_pnlControl,"Center");

	}

	public void jminit() throws Exception
	{
		m_model = new StatisticsControlModel(this);
		m_btnStart.addActionListener(m_model);
		m_btnStop.addActionListener(m_model);
	}

}
