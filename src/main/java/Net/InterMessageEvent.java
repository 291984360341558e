package Net;

import javax.swing.event.ChangeEvent;

public class InterMessageEvent extends ChangeEvent {
    /**
     * Starts empty rather than null, so getMessage returns null only if null is set.
     */
    private String m_strMessage = "";

    //create an InterMessageEvent event
    public InterMessageEvent(Object source) {
    	super(source);
    }

    // create an InterMessageEvent then set the message
    public InterMessageEvent(Object source, String sMsg) {
    	super(source);
    	m_strMessage = sMsg;
    }

    public String getMessage(){
    	return m_strMessage;
    }

    public void setMessage(String sMsg){
    	m_strMessage = sMsg;
    }
}
