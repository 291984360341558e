/*
 * Event carrying user information and terminal details as strings, read through getters; every
 * field starts null until set.
 */
package Net;

import javax.swing.event.ChangeEvent;

public class UserEvent extends ChangeEvent {

	private String m_strUserInfo = null;
	
	private String m_strCallSignalAddress = null;
	
	private String m_strCallSignalPort = null;
	
	private String m_strRASAddress = null;
	
	private String m_strRASPort = null;
	
	private String m_strTerminalType = null;
	
	private String m_strTerminal323ID = null;
	
	private String m_strTerminalAlias = null;
	
	private String m_strTerminalDigit = null;
	
	
	public UserEvent(Object source) {	
		super(source);
	}
	
	/**
	 * Sets only the user info, so getTerminal323ID still returns null, unlike after setUserInfo.
	 */
	public UserEvent(Object source,String user) {	
		super(source);
		m_strUserInfo = user;
	}
	
	public void setUserInfo(String user)
	{
		// Also copies the value into m_strTerminal323ID, so getUserInfo and getTerminal323ID
		// return the same string afterwards.
		m_strUserInfo = user;
		m_strTerminal323ID = user; 
	}
	
	public String getUserInfo()
	{
		return m_strUserInfo;
	}
	
	public String getCallSignalAddress()
	{
		return m_strCallSignalAddress;
	}

	public String getCallSignalPort()
	{
		return m_strCallSignalPort;
	}

	public String getRASAddress()
	{
		return m_strRASAddress;
	}

	public String getTerminalType()
	{
		return m_strTerminalType;
	}
	
	public String getTerminal323ID()
	{
		return m_strTerminal323ID;
	}

	public String getTerminalAlias()
	{
		return m_strTerminalAlias;
	}

	public String getTerminalDigit()
	{
		return m_strTerminalDigit;
	}
}
