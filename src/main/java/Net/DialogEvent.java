package Net;

import javax.swing.event.ChangeEvent;

/**
 *
 * 대화상자에 표시할 프레임, 필드, 메시지를 전달하는 이벤트 Class
 *
 */

public class DialogEvent extends ChangeEvent
{
    /**
     * All three stay null until set. The one-argument constructor sets none of them, and the
     * three-argument one leaves the message null.
     */
    private String DialogFrame      = null;
    private String DialogField      = null;
    private String DialogMessage     = null;

    /**
     * @param source the event source
     */
    public DialogEvent(Object source)
    {
        super(source);

    }


    /**
     * @param source the event source
     * @param Frame 프레임 이름
     * @param Field 필드 이름
     */
    public DialogEvent(Object source,String Frame, String Field)
    {
        super(source);
        setFrame(Frame);
        setField(Field);

    }


    public void setFrame(String Frame)
    {
        DialogFrame = Frame;
    }


    public String getFrame()
    {
        return DialogFrame;
    }

    public void setField(String Field)
    {
        DialogField = Field;
    }


    public String getField()
    {
        return DialogField;
    }


    public void setMessage(String Message)
    {
        DialogMessage = Message;
    }


    public String getMessage()
    {
        return DialogMessage;
    }
}
