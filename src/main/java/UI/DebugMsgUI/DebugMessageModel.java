/*
 * Relays network debug text into a DebugMessageFrame. The constructor registers with the shared
 * NetManager, stateChanged appends the text of each InterMessageEvent and ignores other events,
 * and actionPerformed clears the frame on the "Clear" command. Auto Scroll toggles also arrive
 * here but match nothing, since the frame reads that box itself.
 */
package UI.DebugMsgUI;

import Net.InterMessageEvent;
import Net.NetManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DebugMessageModel implements ChangeListener,ActionListener
{
	// 자신이 권한을 가지고 있는 객체.
	DebugMessageFrame	m_frame = null;

	// Utility Object
	NetManager			m_netManager = null;


	//////////////////////////////////////////////////////////////////////////////
	// 기 능   : m_frame 객체를 Set 하고 NetManager에 listener로 등록한다.
	public DebugMessageModel(DebugMessageFrame frame)
	{
		this.m_frame = frame;

		// Utility Object
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}

	public synchronized void stateChanged(ChangeEvent e)
	{
		if(e instanceof InterMessageEvent)
		{
			InterMessageEvent ime = (InterMessageEvent)e;
			m_frame.appendMessage(ime.getMessage());
		}
	}

	public synchronized void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("Clear"))
		{
			m_frame.ClearMessage();
		}
	}
}
