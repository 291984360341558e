/*
 * Event carrying a response frame and field as strings, plus a time value; each stays null or 0
 * until a constructor or setter sets it.
 */
package Net;

import javax.swing.event.ChangeEvent;

public class ResponseDateEvent extends ChangeEvent {

	private String ResponseFrame = null;
	private String ResponseField = null;
	private long ResponseTime = 0;
	
	public ResponseDateEvent(Object source) {	
		super(source);
	}
	
	/**
	 * Leaves the time at 0; only setTime changes it.
	 */
	public ResponseDateEvent(Object source,String frame,String field) {	
		super(source);
		setFrame(frame);
		setField(field);
	}
	
	public void  setFrame(String frame)
	{
		ResponseFrame = frame;
	}
	
	public String getFrame()
	{
		return ResponseFrame;
	}

	public void  setField(String field)
	{
		ResponseField = field;
	}
	
	public String getField()
	{
		return ResponseField;
	}
	public void setTime(long sendtime)
	{
		ResponseTime = sendtime;
	}
	
	public long getTime()
	{
		return ResponseTime;
	}

}
