/*
 * Handles the Start and Stop buttons of the control bar. On Start it maps the selected rate to
 * seconds, passes "Start" and that value to NetManager.setStatisticsAction, and sends a periodic
 * SET-REQUEST for GK-Periodic-Report carrying the same interval. On Stop it only passes "Stop".
 * These action strings and second values match what RegistrationStatisticsModel checks in a
 * StatisticsActionEvent and the rates that Surface captions.
 */
package UI.StatisticsUI;

import Net.NetManager;
import Net.RequestPDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StatisticsControlModel
		implements ChangeListener, ActionListener{
	StatisticsControlFrame m_frame = null;
	NetManager m_netManager = null;
	RequestPDU m_pdu = null;

	public StatisticsControlModel(StatisticsControlFrame frame){
		m_frame = frame;
		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}

	synchronized public void stateChanged(ChangeEvent changeevent) {

	}


	synchronized public void actionPerformed(ActionEvent actionevent) {
		// A button's action command defaults to its label, so these compare against "Start" and
		// "Stop".
		if(actionevent.getActionCommand().equals("Start")){
			m_pdu = new RequestPDU();
			m_pdu.setRequestName("SET-REQUEST");
			m_pdu.setProtocolVersion("1.0");
			m_pdu.setRequestType(RequestPDU.PERIODIC_REQUEST);
			m_pdu.setObjectType("GK-Periodic-Report");

			// An index outside 0 to 5 sets neither the action nor the interval, yet the request
			// below is still sent.
			switch (m_frame.m_cbSamplingRate.getSelectedIndex()){
				case 0:
					m_netManager.setStatisticsAction("Start",1L);
					m_pdu.setObjectValue("GK-Report-Interval = 1");
					break;
				case 1:
					m_netManager.setStatisticsAction("Start",10L);
					m_pdu.setObjectValue("GK-Report-Interval = 10");
					break;
				case 2:
					m_netManager.setStatisticsAction("Start",30L);
					m_pdu.setObjectValue("GK-Report-Interval = 30");
					break;
				case 3:
					m_netManager.setStatisticsAction("Start",60L);
					m_pdu.setObjectValue("GK-Report-Interval = 60");
					break;
				case 4:
					m_netManager.setStatisticsAction("Start",1800L);
					m_pdu.setObjectValue("GK-Report-Interval = 1800");
					break;
				case 5:
					m_netManager.setStatisticsAction("Start",3600L);
					m_pdu.setObjectValue("GK-Report-Interval = 3600");
					break;
			}

			System.out.println("Selectid Interval is " + m_pdu.getObjectValue());

			// Send the selected interval
			m_netManager.sndMsg(m_pdu);
		}else if (actionevent.getActionCommand().equals("Stop")){
			// Stop sends no request; the 1L value goes with the action only.
			m_netManager.setStatisticsAction("Stop",1L);
		}
	}
}
