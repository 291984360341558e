/*
 * A time zone one hour behind UTC that keeps daylight time from the first Sunday of April to the
 * last Sunday of October.
 */
package UI.UtilUI;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * 
 * <p>Title:GKTimeZone </p> 
 */
public class GKTimeZone extends SimpleTimeZone
{
	public GKTimeZone()
	{
		super(1000*60*60*(-1), TimeZone.getAvailableIDs(1000*60*60*(-1))[0]);
		try
		{
			jminit();
		}
		catch (Exception ex){}
	}
	public void jminit() throws Exception
	{
		// Both switches happen at 7200000 ms, which is 02:00 local wall time.
		super.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY , 7200000);
		super.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 7200000);
	}	
}
