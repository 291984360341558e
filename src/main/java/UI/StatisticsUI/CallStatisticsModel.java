/*
 * Turns network-manager events into calls on a CallStatisticsFrame, and subscribes to the
 * NetManager singleton when it is constructed. A statistics start/stop event starts or stops the
 * frame's sampling thread and sets its period. A periodic gatekeeper report of total calls and
 * endpoints updates the frame's time and call count. The count is passed on as a digit string, so
 * the frame derives its scale from the number of digits.
 */
package UI.StatisticsUI;

import Net.NetManager;
import Net.NotificationEvent;
import Net.NotificationPDU;
import Net.StatisticsActionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CallStatisticsModel implements ChangeListener, ActionListener
{
    CallStatisticsFrame m_frame;
    Enumeration keys = null;
    NetManager 
        m_netManager;
    

    public CallStatisticsModel(CallStatisticsFrame p_frame)
    {
        m_frame = p_frame;
        m_netManager = NetManager.access();
        m_netManager.addChangeListener(this);
    }

    public synchronized void stateChanged(ChangeEvent e)
    {
        
        if (e instanceof StatisticsActionEvent)
            {
                // Any action containing "Start" starts sampling, and every other action stops it.
                // The thread is started before the sleep amount is set. A thread that is already
                // running keeps going but still takes the new amount.
                if (((StatisticsActionEvent) e).getAction().indexOf("Start") != -1)
                    {
                        m_frame.startRunning();
                        m_frame.setSleepAmount((int)((StatisticsActionEvent) e).getSleepAmount());
                    }
                else
                    m_frame.stopRunning();
                    
            }
        else if (e instanceof NotificationEvent)
            {
                
                int iCode = 0;
                NotificationPDU tmpPDU = ((NotificationEvent) e).getNotificationPDU();
                
                // Only reports whose category is exactly "GK-Periodic-Report" are handled.
                if (tmpPDU.getEventCategory().compareTo("GK-Periodic-Report") == 0)
                    {
                        
                        try
                            {
                                iCode = Integer.parseInt(tmpPDU.getEventCode());
                            }
                        catch(Exception ex)
                            {
                                System.out.println(" Invalid Event Code ("+tmpPDU.getEventCode()+")");
                                return;
                            }
                        // Only the total-call-and-endpoint code is acted on; other codes match no
                        // case.
                        switch (iCode)
                            {
                                
                            case NotificationPDU.GK_Code_ReportOfTotalCallAndEndpoint:
                                
                                m_frame.setTime(tmpPDU.getTimeStamp());
                                // Double quotes become spaces and are trimmed away before the
                                // count is extracted.
                                m_frame.setValue(getTotalCallCount(tmpPDU.getEventPhrase().replace('"',' ').trim()));
                                
                                break;
                                
                                
                            }
                    }
            }
    }

    public String getTotalCallCount(String p_eventPhrase )
        {
            
            // Takes the text after the first comma, then the text after the first "=" within it. A
            // missing comma or "=" gives index 0, so the whole string is kept. For "a=3, b=12" the
            // result is "12". Anything that does not parse as an int becomes "0".
            int index = p_eventPhrase.indexOf(",") +1;
            String tmpValueStr = p_eventPhrase.substring(index);
            index = tmpValueStr.indexOf("=")+1;
            tmpValueStr = tmpValueStr.substring(index).trim();
            
            try
                {
                    Integer.parseInt(tmpValueStr);
                }
            catch (NumberFormatException anEx)
                {
                    tmpValueStr = "0";
                }
            
            return tmpValueStr;                
            
        }

    public void actionPerformed(ActionEvent e)
    {
    
    }

  
}
