package UI.UtilUI;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * <p>Title:Spin </p> 
 * A number field with up and down buttons. The value stays within setMinValue..setMaxValue, and
 * the change listeners are told whenever it changes.
 */
public class Spin extends JPanel implements ActionListener
{
	private JTextField	m_tfValue = new JTextField("0");
	private JPanel		m_pnlButton = new JPanel();
	private JButton		m_btnUp = new JButton(new ArrowIcon(ArrowIcon.NORTH));
	private JButton		m_btnDown = new JButton(new ArrowIcon(ArrowIcon.BOTTOM));

	private int			m_iValue = 0;
	private int			m_iMinValue = Integer.MIN_VALUE;
	private int			m_iMaxValue = Integer.MAX_VALUE;
	private Vector		m_listener = new Vector();

	public Spin()
	{
		m_btnUp.setMargin(new Insets(0, 2, 0, 2));
		m_btnDown.setMargin(new Insets(0, 2, 0, 2));
		m_pnlButton.setLayout(new GridLayout(2, 1));
		m_pnlButton.add(m_btnUp);
		m_pnlButton.add(m_btnDown);

		this.setLayout(new BorderLayout());
		this.add(m_tfValue, BorderLayout.CENTER);
		this.add(m_pnlButton, BorderLayout.EAST);

		m_btnUp.addActionListener(this);
		m_btnDown.addActionListener(this);
		m_tfValue.addActionListener(this);
	}

	/**
	 * Up and down step by one; Enter in the field takes the typed number, and text that is no
	 * number puts the value back.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == m_btnUp)
			setValue(m_iValue + 1);
		else if(e.getSource() == m_btnDown)
			setValue(m_iValue - 1);
		else
		{
			try
			{
				setValue(Integer.parseInt(m_tfValue.getText().trim()));
			}
			catch(NumberFormatException ex)
			{
				m_tfValue.setText("" + m_iValue);
			}
		}
	}

	/**
	 * The bounds apply from the next setValue on; the current value is left as it is.
	 */
	public void setMinValue(int iMinValue)
	{
		m_iMinValue = iMinValue;
	}

	public void setMaxValue(int iMaxValue)
	{
		m_iMaxValue = iMaxValue;
	}

	public int getMinValue()
	{
		return m_iMinValue;
	}

	public int getMaxValue()
	{
		return m_iMaxValue;
	}

	public int getValue()
	{
		return m_iValue;
	}

	public void setValue(int iValue)
	{
		int iOldValue = m_iValue;
		m_iValue = Math.max(m_iMinValue, Math.min(m_iMaxValue, iValue));
		m_tfValue.setText("" + m_iValue);
		if(m_iValue != iOldValue)
		{
			ChangeEvent event = new ChangeEvent(this);
			for(int i = 0; i < m_listener.size(); i++)
				((ChangeListener)m_listener.elementAt(i)).stateChanged(event);
		}
	}

	public void addChangeListener(ChangeListener l)
	{
		m_listener.addElement(l);
	}
}
