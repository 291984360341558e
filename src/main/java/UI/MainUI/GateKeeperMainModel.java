package UI.MainUI;

import Net.NetManager;
import Net.NotificationEvent;
import Net.ResponseMessageEvent;
import Net.ResponsePDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Turns NetManager responses into tab selections on the frame and applies resolution choices from
 * the combo box.
 */
public class GateKeeperMainModel implements ChangeListener, ActionListener
{
	 GateKeeperMainFrame m_frame 		= null;
	 NetManager 	m_netManager 	= null;


	/**
	 * @param frame		: 서버 메인화면
	 */
	public GateKeeperMainModel(GateKeeperMainFrame frame)
	{
		m_frame = frame;
		// Registers on construction, so responses start switching tabs as soon as the frame
		// creates this model.
		m_netManager = NetManager.access();			// 서버로부터 받은 PDU를 처리하는 Manager
		m_netManager.addChangeListener(this);	// 서버로부터 데이터를 받는 event handler
	}

	/**
	 * 서버로 부터 받은 데이터를 처리한다.
	 * @param e
	 */
	public synchronized void stateChanged(ChangeEvent e)
	{
		// Synchronized so that network callbacks and UI actions on this model run one at a time.
		if(e instanceof ResponseMessageEvent)			// 서버로 부터 받은 PDU 중에서 속성값을 보유한 PDU
		{
			ResponsePDU pdu = ((ResponseMessageEvent)e).getResponsePDU();
			// Error responses (status 400 or higher) and GET-INFO-RESPONSEs never change the
			// selected tab.
			if(pdu.getStatusCode() >= 400 || pdu.getMessageID() == ResponsePDU.GET_INFO_RESPONSE)	// 에러이거나 메시지 ID 4 이면 return
				return;

			//-------------------------
			// 주소록 정보에 따른 처리
			//-------------------------
			if(pdu.getObjectType().compareTo("GK-RegisteredEndpoint") == 0)
				m_frame.m_tpTable.setSelectedIndex(0);		// 주소록 탭 선택
			//-------------------------------
			// 서버로 부터 받은 호 정보별 처리
			//-------------------------------
			// A response that selects a call tab is that tab's first list: no whole list follows it.
			else if ( pdu.getObjectType().compareTo("GK-ActiveCall") == 0)
			{
				m_frame.m_isFirstActiveCall = false;
				m_frame.m_tpTable.setSelectedIndex(1);
			}
			else if(pdu.getObjectType().compareTo("GK-HistoryCall") == 0)	// 최근 발생 호 정보
			{
				m_frame.m_isFirstHistoryCall = false;
				m_frame.m_tpTable.setSelectedIndex(2);
			}
			else if(pdu.getObjectType().compareTo("GK-HistoryEvent") == 0)
				m_frame.m_tpEvent.setSelectedIndex(1);
		}
		//-----------------------------------------------------------------
		// 서버로 부터 받은 알림 처리
		//-----------------------------------------------------------------
		else if(e instanceof NotificationEvent)
		{
			((NotificationEvent)e).getNotificationPDU();
		}
	}

	/**
	 * ActionEvent 중 필요한 것만 거른다.
	 * @param e
	 */
	public synchronized void actionPerformed(ActionEvent e)
	{
		Object eventSource = e.getSource();

		if(eventSource == m_frame.m_btnWidthPlus)
		{
			m_frame.increaseWidth(1);
		}
		else if(eventSource == m_frame.m_btnWidthMinus)
		{
			m_frame.decreaseWidth(1);
		}
		else if(eventSource == m_frame.m_btnHeightPlus)
		{
			m_frame.increaseHeight(1);
		}
		else if(eventSource == m_frame.m_btnHeightMinus)
		{
			m_frame.decreaseHeight(1);
		}
		else if(eventSource == m_frame.m_cbResolution)
		{
			// The cases follow the order of m_strResolution, but the applied sizes are smaller
			// than the labels: "640x480" gives 600x400. Reordering the label array changes which
			// size each label applies.
			switch(m_frame.m_cbResolution.getSelectedIndex())
			{
			case 0:
				m_frame.setResolution(600, 400);
				break;
			case 1:
				m_frame.setResolution(720, 520);
				break;
			case 2:
				m_frame.setResolution(1000, 700);
				break;
			case 3:
				m_frame.setResolution(1070, 800);
				break;
			case 4:
				m_frame.setResolution(1200, 650);
				break;
			case 5:
				m_frame.setResolution(1200, 880);
				break;
			case 6:
				m_frame.setResolution(1200, 940);
				break;
			default:
				break;
			}
		}
	}
}
