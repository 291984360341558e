package Net;

import javax.swing.event.ChangeEvent;

public class NotificationEvent extends ChangeEvent {
    //refence an Notification
    NotificationPDU m_pdu=null;

    //create an NotificationEvent event
    public NotificationEvent(Object source) {
	super(source);
    }

    // create an NotificationEvent then add public notification
    public NotificationEvent(Object source, NotificationPDU pdu) {
	super(source);
	setNotificationPDU(pdu);
    }

    public NotificationPDU getNotificationPDU(){
	return m_pdu;
    }

    public void setNotificationPDU(NotificationPDU pdu){
	m_pdu = pdu;
    }
}
