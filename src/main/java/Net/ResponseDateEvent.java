package Net;

import javax.swing.event.ChangeEvent;

/**
 * Carries a response frame and field as strings, plus a time. The strings stay null under the
 * one-argument constructor, and the time stays 0 until setTime is called.
 */
public class ResponseDateEvent extends ChangeEvent {

	private String ResponseFrame = null;
	private String ResponseField = null;
	private long ResponseTime = 0;
	
	public ResponseDateEvent(Object source) {	
		super(source);
	}
	
	public ResponseDateEvent(Object source,String message1,String message2) {	
		super(source);
		setFrame(message1);
		setField(message2);
	}
	
	public void  setFrame(String message1)
	{
		ResponseFrame = message1;
	}
	
	public String getFrame()
	{
		return ResponseFrame;
	}

	public void  setField(String message2)
	{
		ResponseField = message2;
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
