/*
 * Event carrying one ResponsePDU to listeners; the one-argument constructor leaves it null.
 */
package Net;

import javax.swing.event.ChangeEvent;

public class ResponseMessageEvent extends ChangeEvent {

	/**
	 * Set by the two-argument constructor or by setResponsePDU.
	 */
	ResponsePDU m_pdu = null;
	
	public ResponseMessageEvent(Object source) {	
		super(source);
	}
	
	public ResponseMessageEvent(Object source,ResponsePDU pdu) {	
		super(source);
		setResponsePDU(pdu);
	}
	
	public ResponsePDU getResponsePDU() {
		return m_pdu;
	}
	
	public void setResponsePDU(ResponsePDU pdu) {
		m_pdu = pdu;
	}

}
