/*
 * Shows the MessageFrame when NetManager delivers a DialogEvent, with the event's message as the
 * text and its frame and field as the title, and hides the frame when OK is pressed.
 */
package UI.UtilUI;

import Net.DialogEvent;
import Net.NetManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * <p>Title:MessageModel </p> 
 */
public class MessageModel implements ChangeListener, ActionListener{
	MessageFrame m_frame = null;
	NetManager m_netManager = null;
	public MessageModel(MessageFrame frame){
		this.m_frame = frame;
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}
	/**
	 * Other ChangeEvents from NetManager leave the frame untouched.
	 */
	public synchronized void stateChanged(ChangeEvent e){
		if (e instanceof DialogEvent){
			m_frame.setMessage(((DialogEvent)e).getMessage());
			m_frame.setTitle(((DialogEvent)e).getFrame()+" "+((DialogEvent)e).getField());
			m_frame.setEnabled(true);
			m_frame.setVisible(true);
		}
	}
	public synchronized void actionPerformed(ActionEvent e){
		if (e.getActionCommand().equals("OK") ){
			m_frame.setVisible(false);
			m_frame.setEnabled(false);
		}
	}
}
