/*
 * Builds history-call query requests from the query frame's text fields, sends them through the
 * shared NetManager, and writes a chosen date back into one of four date fields. The constructor
 * registers this object with NetManager, so stateChanged sees every ResponseDateEvent but acts
 * only on those tagged "HistoryCall". When the action command is "Get", actionPerformed checks
 * each non-empty field in order, converts dates to seconds with getTime and joins the conditions
 * with mergeQuery. It then sends one RequestPDU. The first invalid field shows a dialog, takes
 * focus and stops the send.
 */
package UI.HistoryCallUI;

import Net.NetManager;
import Net.RequestPDU;
import Net.ResponseDateEvent;

import UI.UtilUI.GKTimeZone;
import UI.UtilUI.IP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HistoryCallQueryModel implements ChangeListener, ActionListener
{
  HistoryCallQueryFrame m_frame = null;
  NetManager m_netManager = null;
  /**
   * Replaced by a new instance before each send, so it holds only the last request built.
   */
  RequestPDU m_pdu = new RequestPDU();

  /**
   * Selectors for getTime's tz_type: TOGK parses in GKTimeZone, and any other value, such as
   * TOCALENDAR, uses the default zone.
   */
  public static final int TOGK = 0;
  public static final int TOCALENDAR = 1;
  public HistoryCallQueryModel(HistoryCallQueryFrame frame)
  {
    m_frame = frame;
    m_netManager = NetManager.access();
    m_netManager.addChangeListener(this);
  }

  ////////////////////////////////////////////////
  // Event Handling Listening
  ////////////////////////////////////////////////

	public synchronized void stateChanged(ChangeEvent ce)
  {
    // The frame name filters out date events meant for other windows that share NetManager. An
    // event whose field name is not one of the four below changes nothing.
    if(ce instanceof ResponseDateEvent && ((ResponseDateEvent)ce).getFrame().compareTo("HistoryCall") == 0)
    {
      if(((ResponseDateEvent)ce).getField().compareTo("From Start Time") == 0)
		  {
			  m_frame.m_tfFromSetupTime.setText(formattedDate(((ResponseDateEvent)ce).getTime()));
      }
      else if(((ResponseDateEvent)ce).getField().compareTo("To Start Time") == 0)
      {
        m_frame.m_tfToSetupTime.setText(formattedDate(((ResponseDateEvent)ce).getTime()));
      }
      else if(((ResponseDateEvent)ce).getField().compareTo("From End Time") == 0)
      {
        m_frame.m_tfFromEndTime.setText(formattedDate(((ResponseDateEvent)ce).getTime()));
      }
      else if(((ResponseDateEvent)ce).getField().compareTo("To End Time") == 0)
      {
        m_frame.m_tfToEndTime.setText(formattedDate(((ResponseDateEvent)ce).getTime()));
      }
    }
  }
  /**
   * Formats epoch milliseconds in the default zone as "yyyy.MM.dd - HH:mm:ss", the form getTime
   * parses. MONTH is zero-based, hence +1. "00" pads to at least two digits, so month index 2
   * prints "03", hour 9 prints "09", and a four-digit year is kept whole.
   */
  public String formattedDate(long time)
  {
     GregorianCalendar gc = new GregorianCalendar();
     DecimalFormat df = new DecimalFormat("00");
     gc.setTimeInMillis(time);
     return new StringBuffer().append(df.format(gc.get(GregorianCalendar.YEAR)))
                              .append(".")
                              .append(df.format(gc.get(GregorianCalendar.MONTH)+1))
                              .append(".")
                              .append(df.format(gc.get(GregorianCalendar.DATE)))
                              .append(" - ")
                              .append(df.format(gc.get(GregorianCalendar.HOUR_OF_DAY)))
                              .append(":")
                              .append(df.format(gc.get(GregorianCalendar.MINUTE)))
                              .append(":")
                              .append(df.format(gc.get(GregorianCalendar.SECOND)))
                              .toString();

  }

  /**
   * Gives the current time minus one hour in the same format. Calendar.add carries into the date,
   * so 00:30 becomes 23:30 of the previous day.
   */
  public String beforeOneHour()
  {
    GregorianCalendar gc = new GregorianCalendar();
    DecimalFormat df = new DecimalFormat("00");
    gc.add(GregorianCalendar.HOUR_OF_DAY, -1);
    return new StringBuffer().append(df.format(gc.get(GregorianCalendar.YEAR)))
                             .append(".")
                             .append(df.format(gc.get(GregorianCalendar.MONTH)+1))
                             .append(".")
                             .append(df.format(gc.get(GregorianCalendar.DATE)))
                             .append(" - ")
                             .append(df.format(gc.get(GregorianCalendar.HOUR_OF_DAY)))
                             .append(":")
                             .append(df.format(gc.get(GregorianCalendar.MINUTE)))
                             .append(":")
                             .append(df.format(gc.get(GregorianCalendar.SECOND)))
                             .toString();

  }
  /**
   * Returns seconds, not milliseconds. A missing part, a non-number or a missing " - " makes this
   * throw (NoSuchElementException, NumberFormatException or NullPointerException from a null
   * tokenizer), which actionPerformed catches to report a bad date.
   */
  public long getTime(String total_times, int tz_type) //The Input Value is ( yyyy.mm.dd - hh:mm:ss )
  {
    GregorianCalendar gc = null;
    if(tz_type == TOGK)
      gc = new GregorianCalendar(new GKTimeZone());
    else
      gc  = new GregorianCalendar();
    // "-" is the only separator between date and time, so a minus sign or an extra dash moves the
    // tokens and the parse fails.
    StringTokenizer total_time_st = new StringTokenizer(total_times, "-");
    StringTokenizer ymd_st = null;
    StringTokenizer hms_st = null;
    if(total_time_st.hasMoreTokens())
      ymd_st = new StringTokenizer(total_time_st.nextToken().trim(), ".");
    if(total_time_st.hasMoreTokens())
      hms_st = new StringTokenizer(total_time_st.nextToken().trim(), ":");

    // The user types a 1-based month, hence -1. The calendar is lenient, so month 13 or minute 75
    // rolls over instead of throwing. set() leaves the current millisecond in place, and the /1000
    // below drops it.
    gc.set(Integer.parseInt(ymd_st.nextToken().trim()),
           Integer.parseInt(ymd_st.nextToken().trim()) - 1,
           Integer.parseInt(ymd_st.nextToken().trim()),
           Integer.parseInt(hms_st.nextToken().trim()),
           Integer.parseInt(hms_st.nextToken().trim()),
           Integer.parseInt(hms_st.nextToken().trim()));

    // Seconds since the epoch
    return gc.getTime().getTime()/1000L;
  }

  //////////////////////////////////////////////////
  // User ACtionEvent
  //////////////////////////////////////////////////
  public synchronized void actionPerformed(ActionEvent e)
  {
    String query_value = "";
    // A fresh PDU keeps no query from an earlier send.
    m_pdu = new RequestPDU();

    // Any other action command does nothing.
    if(e.getActionCommand().equals("Get"))
    {
      m_pdu.setRequestName("GET-REQUEST");
      m_pdu.setProtocolVersion("1.0");
      m_pdu.setRequestType(RequestPDU.GET_REQUEST);
      m_pdu.setObjectType("GK-HistoryCall");

      //Chek Value
      if(m_frame.m_tfFromSetupTime.getText().compareTo("") != 0)
      {
        try
        {
          // "GE" sets the lower bound and "LE" the upper, with both dates interpreted in
          // GKTimeZone.
          query_value = mergeQuery(query_value, "Setup-Time", "GE", ""+getTime(m_frame.m_tfFromSetupTime.getText(),TOGK));
        }
        catch(Exception ex)
        {
          // Returning here throws away the conditions already merged, so nothing is sent until
          // every field is valid.
          m_netManager.dialogMessage("HistoryCall", "From Start Time", "["+m_frame.m_tfFromSetupTime.getText()+"] \nis invalid Date Format");
          m_frame.m_tfFromSetupTime.requestFocus();
          return;
        }
      }
      if(m_frame.m_tfToSetupTime.getText().compareTo("") != 0)
      {
        try
        {
          query_value = mergeQuery(query_value, "Setup-Time", "LE", ""+getTime(m_frame.m_tfToSetupTime.getText(),TOGK));
        }
        catch(Exception ex)
        {
          m_netManager.dialogMessage("HistoryCall", "To Start Time", "["+m_frame.m_tfToSetupTime.getText()+"] \nis invalid Date Format");
          m_frame.m_tfToSetupTime.requestFocus();
          return;
        }
      }
      if(m_frame.m_tfFromEndTime.getText().compareTo("") != 0)
      {
        try
        {
          query_value = mergeQuery(query_value, "End-Time", "GE", ""+getTime(m_frame.m_tfFromEndTime.getText(),TOGK));
        }
        catch(Exception ex)
        {
          m_netManager.dialogMessage("HistoryCall", "From End Time", "["+m_frame.m_tfFromEndTime.getText()+"] \nis invalid Date Format");
          m_frame.m_tfFromEndTime.requestFocus();
          return ;
        }
      }
      if(m_frame.m_tfToEndTime.getText().compareTo("") != 0)
      {
        try
        {
          query_value = mergeQuery(query_value, "End-Time", "LE", ""+getTime(m_frame.m_tfToEndTime.getText(),TOGK));
        }
        catch(Exception ex)
        {
          m_netManager.dialogMessage("HistoryCall", "To End Time", "["+m_frame.m_tfToEndTime.getText()+"] \nis invalid Date Format");
          m_frame.m_tfToEndTime.requestFocus();
          return;
        }
      }

      //Chek Value
      if(m_frame.m_tfFromDuration.getText().compareTo("") != 0)
      {
        try
        {
          // parseInt only validates. The trimmed text is what gets sent, so "007" goes out as
          // typed.
          Integer.parseInt(m_frame.m_tfFromDuration.getText().trim());
          query_value = mergeQuery(query_value, "Duration", "GE",m_frame.m_tfFromDuration.getText().trim());
        }
        catch(Exception ex)
        {
          m_netManager.dialogMessage("HistoryCall", "From Duration(sec)", m_frame.m_tfFromDuration.getText()+" is invalid Duration(sec)");
          m_frame.m_tfFromDuration.requestFocus();
          return;
        }
      }
      if(m_frame.m_tfToDuration.getText().compareTo("") != 0)
      {
        try
        {
          Integer.parseInt(m_frame.m_tfToDuration.getText().trim());
          query_value = mergeQuery(query_value, "Duration", "LE",m_frame.m_tfToDuration.getText().trim());
        }
        catch(Exception ex)
        {
          m_netManager.dialogMessage("HistoryCall", "To Duration(sec)", m_frame.m_tfToDuration.getText()+" is invalid Duration(sec)");
          m_frame.m_tfToDuration.requestFocus();
          return;
        }
      }
      // ID and E164 fields are passed without trimming or checking.
      if(m_frame.m_tfCallID.getText().compareTo("") != 0)
        query_value = mergeQuery(query_value,"Call-ID","EQ",m_frame.m_tfCallID.getText());
      if(m_frame.m_tfSRCEPID.getText().compareTo("") != 0)
        query_value = mergeQuery(query_value,"Src-EP-ID","EQ",m_frame.m_tfSRCEPID.getText());
      if(m_frame.m_tfSRCEPIP.getText().compareTo("") != 0)
      {

        // A malformed address aborts the whole request just as a bad date does.
        if(IP.isValidIP(m_frame.m_tfSRCEPIP.getText()))
          query_value = mergeQuery(query_value,"Src-EP-IP","EQ",m_frame.m_tfSRCEPIP.getText());
        else
        {
          m_netManager.dialogMessage("HistoryCall", "Src-EP-IP", m_frame.m_tfSRCEPIP.getText()+" is Invalid IP Address");
          m_frame.m_tfSRCEPIP.requestFocus();
          return;
        }

      }
      if(m_frame.m_tfSRCE164.getText().compareTo("") != 0)
        query_value = mergeQuery(query_value,"Src-E164","EQ",m_frame.m_tfSRCE164.getText());
      if(m_frame.m_tfDSTEPID.getText().compareTo("") != 0)
        query_value = mergeQuery(query_value,"Dst-EP-ID","EQ",m_frame.m_tfDSTEPID.getText());
      if(m_frame.m_tfDSTEPIP.getText().compareTo("") != 0)
      {
        if(IP.isValidIP(m_frame.m_tfDSTEPIP.getText()))
          query_value = mergeQuery(query_value,"Dst-EP-IP","EQ",m_frame.m_tfDSTEPIP.getText());
        else
        {
          m_netManager.dialogMessage("HistoryCall", "Dst-EP-IP", m_frame.m_tfDSTEPIP.getText()+" is Invalid IP Address");
          m_frame.m_tfDSTEPIP.requestFocus();
          return;
        }
      }
      if(m_frame.m_tfDSTE164.getText().compareTo("") != 0)
        query_value = mergeQuery(query_value,"Dst-E164","EQ",m_frame.m_tfDSTE164.getText());


      // With no conditions, this sends the same query as sendGetAll.
      if(query_value.compareTo("") == 0)
        query_value = "begin=1,end=Last";

      m_pdu.setQuery(query_value);
      m_netManager.sndMsg(m_pdu);
    }
	}
  /**
   * The field name is passed unchanged. stateChanged fills a text field only for the four names it
   * compares.
   */
  public void RequestDate(String field)
  {
    m_netManager.requestDate("HistoryCall", field);
  }
  public void RequestDate(String field, long time)
  {
    m_netManager.requestDate("HistoryCall", field, time);
  }
  public void sendDialogMessage(String field, String message)
  {
    m_netManager.dialogMessage("HistoryCall", field, message);
  }
  /**
   * Uses the same header as a "Get" request with an unconditional query and no field checks.
   */
  public void sendGetAll()
  {
    m_pdu = new RequestPDU();
    m_pdu.setRequestName("GET-REQUEST");
    m_pdu.setProtocolVersion("1.0");
    m_pdu.setRequestType(RequestPDU.GET_REQUEST);
    m_pdu.setObjectType("GK-HistoryCall");
    m_pdu.setQuery("begin=1,end=Last");
    m_netManager.sndMsg(m_pdu);
  }
  /**
   * Appends "obj oper value" with the separator " AND, ". For example, "" plus (Setup-Time, GE,
   * 100) gives "Setup-Time GE 100", and adding (Duration, LE, 30) gives "Setup-Time GE 100 AND,
   * Duration LE 30".
   */
  public String mergeQuery(String src_query, String objs, String opers, String values)
  {
    String dst_query = objs + " "+  opers + " " + values;
    if(src_query.compareTo("") != 0)
      dst_query = src_query + " AND, " + dst_query;
    return dst_query;
  }
}
