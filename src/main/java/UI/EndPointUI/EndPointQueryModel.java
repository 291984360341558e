/*
 * Builds GET-REQUEST PDUs for "GK-RegisteredEndpoint" and sends them through the shared
 * NetManager. sendGetAll asks for every entry with the range "begin=1,end=Last". On the "Get"
 * command, actionPerformed reads each filter of the frame, checks the IP and port fields, and
 * joins the filled ones with mergeQuery. A failed check shows a dialog, focuses the field and
 * returns without sending anything. Change events are received but ignored.
 */
package UI.EndPointUI;

import Net.NetManager;
import Net.RequestPDU;

import UI.UtilUI.IP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EndPointQueryModel implements ChangeListener,ActionListener
{
	// 자신이 권한을 가지고 있는 객체.
	EndPointQueryFrame	m_frame = null;

	// Utility Object
	NetManager	m_netManager = null;

	RequestPDU	m_pdu = new RequestPDU();

	//////////////////////////////////////////////////////////////////////////////
	// 기 능   : m_frame 객체를 Set 하고 NetManager에 listener로 등록한다.
	public EndPointQueryModel(EndPointQueryFrame frame)
	{
    	this.m_frame = frame;

    	// Utility Object
 		m_netManager = NetManager.access();
		m_netManager.addChangeListener(this);
	}

	public synchronized void stateChanged(ChangeEvent e)
	{
	}

	public synchronized void actionPerformed(ActionEvent e)
	{
		String query = "";

		m_pdu = new RequestPDU();
		// GET Command
		if(e.getActionCommand().equals("Get"))
      	{
  			m_pdu.setRequestName("GET-REQUEST");
  			m_pdu.setProtocolVersion("1.0");
  			m_pdu.setRequestType(RequestPDU.GET_REQUEST);
  			m_pdu.setObjectType("GK-RegisteredEndpoint");

			// The first condition is built inline without a separator; for example, type GW gives
			// "EP_Type EQ GW".
			if(m_frame.m_cbEPType.getSelectedIndex() != 0)
				query = new StringBuffer().append(query).append("EP_Type").append(" ").append("EQ").append(" ").append(m_frame.m_cbEPType.getSelectedItem()).toString();

			// Later conditions go through mergeQuery, so type GW with status Normal gives "EP_Type
			// EQ GW AND, EP-Status EQ Normal".
			if(m_frame.m_cbEPStatus.getSelectedIndex() != 0)
				query = mergeQuery(query, "EP-Status", "EQ" , (String)m_frame.m_cbEPStatus.getSelectedItem());

 			if(m_frame.m_tfEPID.getText().compareTo("") != 0)
 				query = mergeQuery(query, "EP-ID", "EQ", m_frame.m_tfEPID.getText());

 			if(m_frame.m_tfSigIP.getText().compareTo("") != 0)
 			{
				// An invalid address aborts the whole request, and conditions built so far are
				// dropped.
				if(!IP.isValidIP(m_frame.m_tfSigIP.getText()))
 				{
  				    m_netManager.dialogMessage("EndPoints", "SigIP", m_frame.m_tfSigIP.getText()+" is Invalid IP Address");
  				    m_frame.m_tfSigIP.requestFocus();
  				    return;
 				}
 				query = mergeQuery(query, "Sig-IP", "EQ", m_frame.m_tfSigIP.getText());
 			}

 			if(m_frame.m_tfSigPort.getText().compareTo("") != 0)
 			{
				try
				{
	 				// Only integer syntax is checked; the field text, not the parsed number, goes
	 				// into the query.
	 				Integer.parseInt(m_frame.m_tfSigPort.getText());
				} catch (Exception ex) {
  				    	m_netManager.dialogMessage("EndPoints", "SigPort", m_frame.m_tfSigPort.getText()+" is Invalid Port Number");
  				    	m_frame.m_tfSigPort.requestFocus();
  				    	return;
	 			}
  				query = mergeQuery(query, "Sig-Port", "EQ", m_frame.m_tfSigPort.getText());
 			}

 			if(m_frame.m_tfRASIP.getText().compareTo("") != 0)
 			{
				if(!IP.isValidIP(m_frame.m_tfRASIP.getText()))
				{
  				    m_netManager.dialogMessage("EndPoints", "RAS IP", m_frame.m_tfRASIP.getText()+" is Invalid IP Address");
  				    m_frame.m_tfRASIP.requestFocus();
  				    return;
				}

 				query = mergeQuery(query, "RAS-IP", "EQ", m_frame.m_tfRASIP.getText());
 			}

 			if(m_frame.m_tfRASPort.getText().compareTo("") != 0)
 			{
				try
				{
	 				Integer.parseInt(m_frame.m_tfRASPort.getText());
	 			}
	 			catch (Exception ex)
	 			{
	  				m_netManager.dialogMessage("EndPoints", "RasPort", m_frame.m_tfRASPort.getText()+" is Invalid Port Number");
	  				m_frame.m_tfRASPort.requestFocus();
	  				return;
	 			}

	  			query = mergeQuery(query, "RAS-Port", "EQ", m_frame.m_tfRASPort.getText());
			}

 			if(m_frame.m_tfH323ID.getText().compareTo("") != 0)
 				query = mergeQuery(query, "H323-ID", "EQ", m_frame.m_tfH323ID.getText());

 			if(m_frame.m_tfTechPrefix.getText().compareTo("") != 0)
 				query = mergeQuery(query, "Tech-Prefix", "EQ", new StringBuffer().append("\"").append(m_frame.m_tfTechPrefix.getText()).append("\"").toString());
 			if(m_frame.m_tfE164.getText().compareTo("") != 0)
 				query = mergeQuery(query, "Alias", "EQ", new StringBuffer().append("\"").append(m_frame.m_tfE164.getText()).append("\"").toString());

 			// With no filter filled in, the request falls back to the same full range that
 			// sendGetAll uses.
 			if(query.compareTo("") == 0)
	 			query = "begin=1,end=Last";
	 		m_pdu.setQuery(query);
 			m_netManager.sndMsg(m_pdu);
		}
	}

	public void sendGetAll()
	{
	    m_pdu = new RequestPDU();
  		m_pdu.setRequestName("GET-REQUEST");
  		m_pdu.setProtocolVersion("1.0");
  		m_pdu.setRequestType(RequestPDU.GET_REQUEST);
  		m_pdu.setObjectType("GK-RegisteredEndpoint");
	 	m_pdu.setQuery("begin=1,end=Last");
 	 	m_netManager.sndMsg(m_pdu);
	}

	//////////////////////////////////////////////////////////////////////////////
	// 기 능   : "type check value" 조건을 만들어 기존 query 뒤에 " AND, "로 붙인다.
	public String mergeQuery(String merged, String type, String check, String value)
	{
	  	// For example, ("", "EP-ID", "EQ", "7") returns "EP-ID EQ 7", and ("EP-ID EQ 7",
	  	// "Sig-Port", "EQ", "1720") returns "EP-ID EQ 7 AND, Sig-Port EQ 1720".
	  	String result = new StringBuffer().append(type).append(" ").append(check).append(" ").append(value).toString();
	 	if(merged.compareTo("") != 0)
	 		result = new StringBuffer().append(merged).append(" AND, ").append(result).toString();
		return result;
	}
}
