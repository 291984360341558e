/*
 * Shows a scrolling text log of debug messages, with a Clear button and an Auto Scroll check box
 * above it. The constructor runs jbinit, which builds the layout and creates a DebugMessageModel.
 * That model listens to both controls and feeds text in through appendMessage or empties it
 * through ClearMessage. appendMessage discards all text once it passes 20000 characters, then
 * appends and, if Auto Scroll is checked, follows the end.
 */
package UI.DebugMsgUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.IllegalComponentStateException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;

public class DebugMessageFrame extends JPanel
{
	public	DebugMessageModel m_model = null;

	public	JPanel	m_pnlTop = new JPanel();
		public	JButton	m_btnClear = new JButton("Clear");

	public	JTextArea		m_taDebugMessage = new JTextArea();
	public	JScrollPane	m_spDebugMessage = new JScrollPane();

	public	JPanel	m_pnlTopFunction = new JPanel();
		public	JCheckBox	m_cbAutoScroll = new JCheckBox("Auto Scroll",true);

	public void jbinit() throws Exception
	{
 		setLayout(new BorderLayout());
		// The model must exist before the button and check box below register it as their
		// listener.
		m_model = new DebugMessageModel(this);

		// ScrollPane
		m_spDebugMessage.getViewport().add(m_taDebugMessage);
 		// SIMPLE_SCROLL_MODE repaints the whole viewport on each scroll instead of copying pixels.
 		m_spDebugMessage.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

		m_btnClear.addActionListener(m_model);

		m_pnlTopFunction.setLayout(new FlowLayout());
		m_pnlTopFunction.add(m_btnClear);
		m_pnlTopFunction.add(m_cbAutoScroll);
		m_cbAutoScroll.addActionListener(m_model);

		m_pnlTop.setLayout(new BorderLayout());
		m_pnlTop.add(m_pnlTopFunction,BorderLayout.EAST);

		add(m_pnlTop, BorderLayout.NORTH);
		add(m_spDebugMessage,BorderLayout.CENTER);
	}

	public DebugMessageFrame()
	{
		try
		{
			jbinit();
   		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
  	}

	public void ClearMessage()
	{
		m_taDebugMessage.setText("");
	}

	public void SetMessage(String sMsg)
	{
		m_taDebugMessage.setText(sMsg);
	}

	public void appendMessage(String sMsg)
	{
		// 메시지가 너무 길어지면 비운다.
		if (m_taDebugMessage.getText().length() > 20000)
			m_taDebugMessage.setText("");

		m_taDebugMessage.append(sMsg);
		if(m_cbAutoScroll.isSelected())
		{
			try
			{
				// Putting the caret at the text length scrolls the area to the newest line. An
				// IllegalComponentStateException here is ignored, and the message stays appended.
				m_taDebugMessage.setCaretPosition(m_taDebugMessage.getText().length());
			}
			catch (IllegalComponentStateException ex)
			{
			}
		}
	}

	public void setMessageColor(Color color)
	{
		m_taDebugMessage.setForeground(color);
	}
}
