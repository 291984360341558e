/*
 * Turns network notifications into chart updates. Registered with NetManager as a change listener,
 * it starts or stops the frame's sampling on a StatisticsActionEvent. On a gatekeeper periodic
 * report, it passes the report time and the endpoint count, parsed from the event phrase, to the
 * frame.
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

/**
 * This class implement the registered users statistics
 */
public class RegistrationStatisticsModel implements ChangeListener,ActionListener{

	RegistrationStatisticsFrame  m_frame;
	Enumeration keys = null;
	NetManager m_netManager;

	public RegistrationStatisticsModel(RegistrationStatisticsFrame frame) {
		m_frame = frame;
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}

	synchronized public void stateChanged(ChangeEvent changeevent)
	{
		if(changeevent instanceof StatisticsActionEvent) {
			// check if this is Start or Stop button
			if ( ((StatisticsActionEvent)changeevent).getAction().indexOf("Start") != -1 ){
				m_frame.startRunning();
				m_frame.setSleepAmount((int)(((StatisticsActionEvent)changeevent).getSleepAmount()));
			}else{
				m_frame.stopRunning();
			}
		}else if(changeevent instanceof NotificationEvent) {
			// notification arrived
			int iEventCode = 0;
			NotificationPDU pdu = ((NotificationEvent)changeevent).getNotificationPDU();

			// Check if the notification arrived from the gatekeeper
			if (pdu.getEventCategory().compareTo("GK-Periodic-Report") == 0){
				try{
					iEventCode = Integer.parseInt(pdu.getEventCode());
				}catch(Exception err) {
					System.out.println(" Invalid Event Code ("+pdu.getEventCode()+")");
					return;
				}

				switch (iEventCode){
					case NotificationPDU.GK_Code_ReportOfTotalCallAndEndpoint:
						// pdu.getEventPhrase() should be something like below
						// "Registered Endpoints : [Call Signaling =12, H323/Q931=200, RAS=212]""

						// get The time stamp
						// gettotalendpoints
						m_frame.setTime(pdu.getTimeStamp());
						// With the sample phrase above, quotes become spaces and the ends are
						// trimmed, and the first entry, Call Signaling =12, yields "12".
						m_frame.setValue(getTotalEndpointsCount(pdu.getEventPhrase().replace('"',' ').trim()));
						break;
				}
			}
		}
	}

	public String getTotalEndpointsCount(String strVal){
		// Takes the text between the first ':' and the first ',' and then whatever follows '='
		// within it. The phrase needs a comma after the colon or substring throws, and a
		// non-numeric result becomes "0".
		String sTmp = strVal.substring(strVal.indexOf(":") + 1 , strVal.indexOf(","));
		sTmp = sTmp.substring(sTmp.indexOf("=") + 1).trim();
		try{
			Integer.parseInt(sTmp);
		}catch(NumberFormatException err){
			sTmp = "0";
		}
		return sTmp;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
	}

}
