/*
 * Carries a change event from a source object plus two strings and a time value, which callers set
 * through the constructor or setters and listeners read back through the getters.
 */
package Net;

import javax.swing.event.ChangeEvent;

public class RequestDateEvent extends ChangeEvent {
  private String RequestFrame = null;
  private String RequestField = null;
  /**
   * Stays -1 until setTime is called, because neither constructor sets it.
   */
  private long   m_linitTime  = -1;

  public RequestDateEvent(Object Source) {
    super(Source);
  }

  public RequestDateEvent(Object Source , String make_frame , String make_field) {
    super(Source);

    setFrame(make_frame);
    setField(make_field);
  }

  public void setFrame(String frame) {
    RequestFrame = frame;
  }

  public String getFrame() {
    return RequestFrame;
  }

  public void setField(String field) {
    RequestField = field;
  }

  public String getField() {
    return RequestField;
  }

  public void setTime(long time) {
    m_linitTime = time;
  }

  public long getTime() {
    return m_linitTime;
  }

}
