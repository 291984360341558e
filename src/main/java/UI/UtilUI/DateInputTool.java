/*
 * Panel for entering a date and time: six spinners on the left, a six-by-seven month grid in the
 * center and OK/Cancel below, framed by a titled border. The constructor creates DateInputModel
 * first, then jbinit lays out the components. After that, jminit fills the spinners, attaches the
 * model and one SpinHandler per spinner, and draws the grid. setCalendar redraws the grid from the
 * year, month and day spinners, and getTime turns all six spinners back into epoch milliseconds.
 */
package UI.UtilUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * 
 * <p>Title:DateInputTool </p> 
 */
public class DateInputTool extends JPanel
{
	///////////////////////////////////////////////////////////////////////////////
	//
	// instance variable
	//
	///////////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////////////
	//IO Variable
	public DateInputModel m_model = null;
	
	///////////////////////////////////////////////////////////////////////////////
	//Select Variable
	private JPanel m_pnlSelect = new JPanel();

	public Spin		m_spinYear		= new Spin();

	public Spin		m_spinMonth 	= new Spin();

	public Spin		m_spinDay 		= new Spin();

	public Spin		m_spinHour 		= new Spin();

	public Spin		m_spinMinute 	= new Spin();

	public Spin		m_spinSecond 	= new Spin();

	///////////////////////////////////////////////////////////////////////////////
	//Control Variable
	public JPanel m_pnlControl = new JPanel();

	public JButton m_btnOK = new JButton("OK");

	public JButton m_btnCancel = new JButton("Cancel");

	///////////////////////////////////////////////////////////////////////////////
	//Calendar Variable
	public JPanel 	m_pnlCalendar 		= new JPanel();

	public JPanel m_pnlCalendarTitle = new JPanel();

	public JPanel m_pnlCalendarDays = new JPanel();

	public JLabel[] m_lblDay = new JLabel[7];

	public JButton[][] m_btndayUnit = new JButton[6][7];

	private Calendar4GUI m_calendar;

	///////////////////////////////////////////////////////////////////////////////
	public JPanel	m_pnlMain 		= new JPanel();

	///////////////////////////////////////////////////////////////////////////////
	//Border Variable
	public TitledBorder bdrDateInfo = new TitledBorder(BorderFactory.createLineBorder(new Color(
			153, 153, 153), 2), "Date Input");

	///////////////////////////////////////////////////////////////////////////////
	//
	// constructor
	//
	///////////////////////////////////////////////////////////////////////////////
	public DateInputTool()
	{
		// The model has to exist before jminit, which adds it as the listener for OK, Cancel and
		// every day button.
		m_model = new DateInputModel(this);
			// A failure in either step is only printed, which leaves the panel partly built.
			try
			{
				jbinit();
				jminit();
			}
			catch (Exception e) {e.printStackTrace();}
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	// method
	//
	///////////////////////////////////////////////////////////////////////////////
	public void jbinit() throws Exception
	{

		m_pnlSelect.setLayout(new GridLayout(6, 2, 5, 5));
		m_pnlSelect.add(new JLabel("Year", SwingConstants.RIGHT));
		m_pnlSelect.add(m_spinYear);
		m_pnlSelect.add(new JLabel("Month", SwingConstants.RIGHT));
		m_pnlSelect.add(m_spinMonth);
		m_pnlSelect.add(new JLabel("Day", SwingConstants.RIGHT));
		m_pnlSelect.add(m_spinDay);
		m_pnlSelect.add(new JLabel("Hour", SwingConstants.RIGHT));
		m_pnlSelect.add(m_spinHour);
		m_pnlSelect.add(new JLabel("Minute", SwingConstants.RIGHT));
		m_pnlSelect.add(m_spinMinute);
		m_pnlSelect.add(new JLabel("Second", SwingConstants.RIGHT));
		m_pnlSelect.add(m_spinSecond);
		// BorderLayout gives the WEST region its preferred width, so this fixes the spinner column
		// at 120 pixels.
		m_pnlSelect.setPreferredSize(new Dimension(120, 250));

		m_pnlControl.setLayout(new FlowLayout());
		m_pnlControl.add(m_btnOK);
		m_pnlControl.add(m_btnCancel);

		// Index 0 is Sunday, matching Calendar4GUI's weekday slots, so each label sits over its
		// own column.
		m_lblDay[0] = new JLabel("SUN", SwingConstants.CENTER);
		m_lblDay[0].setForeground(Color.RED);
		m_lblDay[1] = new JLabel("MON", SwingConstants.CENTER);
		m_lblDay[2] = new JLabel("THE", SwingConstants.CENTER);
		m_lblDay[3] = new JLabel("WEN", SwingConstants.CENTER);
		m_lblDay[4] = new JLabel("THU", SwingConstants.CENTER);
		m_lblDay[5] = new JLabel("FRI", SwingConstants.CENTER);
		m_lblDay[6] = new JLabel("SAT", SwingConstants.CENTER);
		// Six rows of seven hold Calendar4GUI's 42 cells; button [i][j] shows cell i*7+j.
		m_pnlCalendarDays.setLayout(new GridLayout(6,7));
		for(int i = 0; i < 6; i++)
		{
			for(int j = 0; j < 7; j++)
			{
				m_btndayUnit[i][j] = new JButton("");
				m_btndayUnit[i][j].setFont(XRoot.getLS12BoldFont());
				m_btndayUnit[i][j].setMargin(new Insets(0, 0, 0, 0));
				m_pnlCalendarDays.add(m_btndayUnit[i][j]);
			}
		}
		m_pnlCalendarTitle.setLayout(new GridLayout(1,7));
		for(int i = 0; i < 7; i++)
			m_pnlCalendarTitle.add(m_lblDay[i]);
		m_pnlCalendar.setLayout(new BorderLayout());
		m_pnlCalendar.add(m_pnlCalendarTitle, BorderLayout.NORTH);
		m_pnlCalendar.add(m_pnlCalendarDays, BorderLayout.CENTER);

		m_pnlMain.setLayout(new BorderLayout());
		m_pnlMain.setBorder(new EmptyBorder(new Insets(10, 0, 0, 0)));
		m_pnlMain.add(m_pnlSelect, BorderLayout.WEST);
		m_pnlMain.add(m_pnlCalendar, BorderLayout.CENTER);
		
		this.setLayout(new BorderLayout());
		// DateInputModel rewrites this border's title with the frame and field of each request.
		this.setBorder(bdrDateInfo);
		this.add(m_pnlMain, BorderLayout.CENTER);
		this.add(m_pnlControl, BorderLayout.SOUTH);
	}

	public void jminit() throws Exception
	{
		// The spinners must hold values before setCalendar runs, because it reads the year, month
		// and day from them.
		setSpinValue();

		m_btnOK.addActionListener(m_model);
		m_btnCancel.addActionListener(m_model);
		
		// Each spinner gets its own SpinHandler, bound to this panel.
		m_spinYear.addChangeListener(new SpinHandler(this));
		m_spinMonth.addChangeListener(new SpinHandler(this));
		m_spinDay.addChangeListener(new SpinHandler(this));
		m_spinHour.addChangeListener(new SpinHandler(this));
		m_spinMinute.addChangeListener(new SpinHandler(this));
		m_spinSecond.addChangeListener(new SpinHandler(this));
		
		for(int i = 0; i < 6; i++)
		{
			for(int j = 0; j < 7; j++)
			{
				// Row and column are appended as text, so row 2, column 5 gives "Calendar Day 25".
				// The model matches only the prefix and reads the day from the button's text.
				m_btndayUnit[i][j].setActionCommand("Calendar Day " + i + j);
				m_btndayUnit[i][j].addActionListener(m_model);
			}
		}
		setCalendar();
	}
	
	public void setCalendar()
	{
		int[] dayArray;
		// A new Calendar4GUI is built for each redraw, and its constructor also resets February's
		// length for the chosen year. The month must be 1 to 12 there, or getCalendar indexes
		// outside its month table.
		m_calendar = new Calendar4GUI(m_spinYear.getValue(), m_spinMonth.getValue());
		dayArray  = m_calendar.getCalendar();
		for (int i = 0; i < 6; i++)
		{
			for (int j = 0; j < 7; j++)
			{
				// Every cell starts without a border; only cells holding a date get text and a
				// border back, so blank cells look flat.
				m_btndayUnit[i][j].setBorderPainted(false);
				// Both branches do the same thing, so any positive value is shown.
				if (dayArray[i * 7 + j] > 0 && dayArray[i * 7 + j] < 10)
				{
					m_btndayUnit[i][j].setText(Integer.toString(dayArray[i * 7 + j]));
					m_btndayUnit[i][j].setBorderPainted(true);
				}
				else if (dayArray[i * 7 + j] > 0 && dayArray[i * 7 + j] >= 10)
				{
					m_btndayUnit[i][j].setText(Integer.toString(dayArray[i * 7 + j]));
					m_btndayUnit[i][j].setBorderPainted(true);
				}
				else
					m_btndayUnit[i][j].setText("");
				// The Sunday column is drawn red; the other columns keep the default color.
				if (j == 0)
					m_btndayUnit[i][j].setForeground(Color.RED);
				// The selected day gets the darker gray. A day value of 0 would match every blank
				// cell, since those cells hold 0.
				if (dayArray[i * 7 + j] == m_spinDay.getValue())
					m_btndayUnit[i][j].setBackground(new Color(153,153,153));
				else
					m_btndayUnit[i][j].setBackground(new Color(204, 204, 204));
			}
		}
	}

	public void setSpinValue()
	{
		// Sets each spinner's bounds, then its value, from the current clock in the default time
		// zone.
		GregorianCalendar gc = new GregorianCalendar();
		m_spinYear.setMinValue(1970);
		m_spinYear.setMaxValue(gc.get(Calendar.YEAR) + 1);
		m_spinYear.setValue(gc.get(Calendar.YEAR));

		m_spinMonth.setMinValue(0);
		m_spinMonth.setMaxValue(12 + 1);
		// Calendar.MONTH counts from 0, so adding 1 makes the spinner 1-based (March: 2 becomes
		// 3); getTime subtracts the 1 again.
		m_spinMonth.setValue(gc.get(Calendar.MONTH) + 1);

		m_spinDay.setMinValue(0);
		m_spinDay.setMaxValue(31 + 1);
		m_spinDay.setValue(gc.get(Calendar.DAY_OF_MONTH));

		m_spinHour.setMaxValue(23 + 2);
		m_spinHour.setMinValue(0 - 1);
		m_spinHour.setValue(gc.get(Calendar.HOUR_OF_DAY));

		m_spinMinute.setMaxValue(59 + 2);
		m_spinMinute.setMinValue(0 - 1);
		m_spinMinute.setValue(gc.get(Calendar.MINUTE));

		m_spinSecond.setMaxValue(59 + 2);
		m_spinSecond.setMinValue(0 - 1);
		m_spinSecond.setValue(gc.get(Calendar.SECOND));
	}


	public void setSpinValue(long time)
	{
		// Works like the no-argument form, but the values come from time; the year's upper bound
		// still comes from the current clock.
		GregorianCalendar gc = new GregorianCalendar();
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTimeInMillis(time);
		m_spinYear.setMinValue(1970);
		m_spinYear.setMaxValue(gc.get(Calendar.YEAR) + 1);
		m_spinYear.setValue(gc1.get(Calendar.YEAR));

		m_spinMonth.setMinValue(0);
		m_spinMonth.setMaxValue(12 + 1);
		m_spinMonth.setValue(gc1.get(Calendar.MONTH) + 1);

		m_spinDay.setMinValue(0);
		m_spinDay.setMaxValue(31 + 1);
		m_spinDay.setValue(gc1.get(Calendar.DAY_OF_MONTH));

		m_spinHour.setMaxValue(23 + 2);
		m_spinHour.setMinValue(0 - 1);
		m_spinHour.setValue(gc1.get(Calendar.HOUR_OF_DAY));

		m_spinMinute.setMaxValue(59 + 2);
		m_spinMinute.setMinValue(0 - 1);
		m_spinMinute.setValue(gc1.get(Calendar.MINUTE));

		m_spinSecond.setMaxValue(59 + 2);
		m_spinSecond.setMinValue(0 - 1);
		m_spinSecond.setValue(gc1.get(Calendar.SECOND));
	}

	/**
	 * Changes only the day spinner; the grid's highlight follows only after setCalendar runs, as
	 * DateInputModel does.
	 */
	public void setDay(int iDay)
	{
		m_spinDay.setValue(iDay);
	}

	/**
	 * GregorianCalendar is lenient by default, so out-of-range fields roll over; for example, day
	 * 32 of January gives February 1.
	 */
	public long getTime()
	{
		return new GregorianCalendar(m_spinYear.getValue(),
				m_spinMonth.getValue()-1,m_spinDay.getValue(),
				m_spinHour.getValue(),m_spinMinute.getValue(),m_spinSecond.getValue()).getTimeInMillis();
	}
}
