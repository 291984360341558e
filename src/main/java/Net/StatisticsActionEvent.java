/*
 * Event carrying an action name and a sleep amount, which default to "Stop" and 1 when the
 * constructors leave them out; setters can change both afterwards.
 */
package Net;

import javax.swing.event.ChangeEvent;

public class StatisticsActionEvent extends ChangeEvent {

	private String m_strAction = "Stop";
	/**
	 * Stored as given; no unit or range is checked here.
	 */
	private long m_lsleepAmount = 1;
	
	public StatisticsActionEvent(Object source) {	
		super(source);
	}
	
	public StatisticsActionEvent(Object source,String action) {	
		super(source);
		m_strAction = action;
	}	
	
	public StatisticsActionEvent(Object source,String action,long sleepamount) {	
		super(source);
		m_strAction = action;
		m_lsleepAmount = sleepamount;
	}
	
	public String getAction() {
		return m_strAction;
	}
	
	public void setAction(String action) {
		m_strAction = action;
	}

	public void setSleepAmount(long sleepamount) {
		m_lsleepAmount = sleepamount;
	}
	
	public long getSleepAmount() {
		return m_lsleepAmount;
	}
}
