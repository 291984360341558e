/*
 * Builds GK-ActiveCall GET requests from the query frame's filter fields and sends them through
 * the NetManager, and fills the setup-time fields when a date reply for this frame arrives. On
 * "Get", actionPerformed checks each non-empty field in a fixed order. On the first bad value it
 * shows a dialog, focuses that field and sends nothing. Otherwise it joins the conditions with
 * mergeQuery. Setup times are read by getTime, which parses the same shape that formattedDate
 * writes into the fields. sendGetAll asks for every row with no filter.
 */
package UI.CallUI;

import Net.NetManager;
import Net.RequestPDU;
import Net.ResponseDateEvent;

import UI.UtilUI.GKTimeZone;
import UI.UtilUI.IP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Query Model
public class CallStatusQueryModel implements ChangeListener,ActionListener
{
    //  Parent Frame for this Data Model
    CallStatusQueryFrame m_frame = null;

    //  NetManager for Communication between Client and GK's MIB
    NetManager m_netManager = null;

    //  Request Message Object
    RequestPDU m_pdu = new RequestPDU();
  
   /**
    * Time zone modes for getTime: TOGK parses in GKTimeZone and any other value, TOCALENDAR
    * included, uses the default zone.
    */
   public static final int TOGK = 0;
   /**
    * Any mode other than TOGK, this one included, parses in the default zone.
    */
   public static final int TOCALENDAR = 1;


    /**
     * Registers with the NetManager from NetManager.access(), so stateChanged receives its events
     * from then on.
     */
    public CallStatusQueryModel(CallStatusQueryFrame a_frame)
    {
        m_frame = a_frame;
        m_netManager = NetManager.access();
        m_netManager.addChangeListener(this);

    }

    /**
     * Acts only on date events for frame "ActiveCall". The field name picks the text field that is
     * filled, and any other field name is ignored.
     */
    public synchronized void stateChanged(ChangeEvent e)
    {
        if ((e instanceof ResponseDateEvent )&&(
            ((ResponseDateEvent)e).getFrame().compareTo("ActiveCall")==0 ))
        {
            if (((ResponseDateEvent)e).getField().compareTo("From Setup Time")==0)
            {
                m_frame.m_tfFromSetupTime.setText(formattedDate(
                    ((ResponseDateEvent)e).getTime()));
            }else if (((ResponseDateEvent)e).getField().compareTo("To Setup Time")==0)
            {
                m_frame.m_tfToSetupTime.setText(formattedDate(
                    ((ResponseDateEvent)e).getTime()));
            }
        }
    }
    public synchronized void actionPerformed(ActionEvent e)
    {
	  String squery = "";
        // A fresh PDU is built for each action, replacing the one that sendGetAll also sends.
        m_pdu = new RequestPDU();
        if (e.getActionCommand().equals("Get"))
        {
            m_pdu.setRequestName("GET-REQUEST");
            m_pdu.setProtocolVersion("1.0");
            m_pdu.setRequestType(RequestPDU.GET_REQUEST);
            m_pdu.setObjectType("GK-ActiveCall");
            // Setup-time bounds are sent as epoch seconds. The from field becomes GE and the to
            // field becomes LE. Any exception from getTime, such as a missing part or a
            // non-number, aborts the whole request.
            if (m_frame.m_tfFromSetupTime.getText().compareTo("")!=0)
            {
			try {
                   squery = mergeQuery(squery,"Setup-Time","GE",
                   ""+getTime(m_frame.m_tfFromSetupTime.getText(), TOGK));
			}
			catch(Exception ee )
			{
				m_netManager.dialogMessage("ActiveCall","From Setup-Time",
				"["+m_frame.m_tfFromSetupTime.getText()+"] \nis invalid Date Format");
				m_frame.m_tfFromSetupTime.requestFocus();
				return;
			}
            }
            if (m_frame.m_tfToSetupTime.getText().compareTo("")!=0)
            {
			try {
                  squery = mergeQuery(squery,"Setup-Time","LE",
                  ""+getTime(m_frame.m_tfToSetupTime.getText(), TOGK));
			}
			catch(Exception ee )
			{
				m_netManager.dialogMessage("ActiveCall","To Setup-Time",
				"["+m_frame.m_tfToSetupTime.getText()+"] \nis invalid Date Format");
				m_frame.m_tfToSetupTime.requestFocus();
				return;
			}
            }
            if (m_frame.m_tfFromDuration.getText().compareTo("")!=0)
            {
			try {
				// The parse only validates the field. The trimmed text itself is what goes into
				// the query.
				Integer.parseInt(m_frame.m_tfFromDuration.getText().trim());
                   squery = mergeQuery(squery,"Duration","GE",m_frame.m_tfFromDuration.getText().trim());
			}
			catch(Exception ee )
			{
				m_netManager.dialogMessage("ActiveCall","From Duration(sec)",
				m_frame.m_tfFromDuration.getText()+" is invalid Duration(sec)");
				m_frame.m_tfFromDuration.requestFocus();
				return;
			}
            }
            if (m_frame.m_tfToDuration.getText().compareTo("")!=0)
            {
			try {
				Integer.parseInt(m_frame.m_tfToDuration.getText().trim());
                   squery = mergeQuery(squery,"Duration","LE",m_frame.m_tfToDuration.getText().trim() );}
			catch(Exception ee )
			{
				m_netManager.dialogMessage("ActiveCall","To Duration(sec)",
				m_frame.m_tfToDuration.getText()+" is invalid Duration(sec)");
				m_frame.m_tfToDuration.requestFocus();
				return;
			}
            }
            // ID and E164 fields are sent untrimmed and unchecked; only the IP fields below are
            // validated.
            if (m_frame.m_tfCallID.getText().compareTo("")!=0)
            {
                squery = mergeQuery(squery,"Call-ID","EQ",m_frame.m_tfCallID.getText());
            }
            if (m_frame.m_tfSRCEPID.getText().compareTo("")!=0)
            {
                squery = mergeQuery(squery,"Src-EP-ID","EQ",m_frame.m_tfSRCEPID.getText());
            }
            if (m_frame.m_tfSRCEPIP.getText().compareTo("")!=0)
            {
			if (!IP.isValidIP(m_frame.m_tfSRCEPIP.getText()))
			{
                  m_netManager.dialogMessage("ActiveCall","Source EP IP",
			   	m_frame.m_tfSRCEPIP.getText()+" is invalid IP Address");
                  m_frame.m_tfSRCEPIP.requestFocus();
                  return;
			}
                squery = mergeQuery(squery,"Src-EP-IP","EQ",m_frame.m_tfSRCEPIP.getText());
            }
            if (m_frame.m_tfSRCE164.getText().compareTo("")!=0)
            {
                squery = mergeQuery(squery,"Src-EP164","EQ",m_frame.m_tfSRCE164.getText());
            }
            if (m_frame.m_tfDSTEPID.getText().compareTo("")!=0)
            {
                squery = mergeQuery(squery,"Dst-EP-ID","EQ",m_frame.m_tfDSTEPID.getText());
            }
            if (m_frame.m_tfDSTEPIP.getText().compareTo("")!=0)
            {
			if (!IP.isValidIP(m_frame.m_tfDSTEPIP.getText()))
			{
                  m_netManager.dialogMessage("ActiveCall","Destnation IP Address",
			   	m_frame.m_tfDSTEPIP.getText()+" is invalid IP Address");
                  m_frame.m_tfDSTEPIP.requestFocus();
                  return;
			}
                squery = mergeQuery(squery,"Dst-EP-IP","EQ",m_frame.m_tfDSTEPIP.getText());
            }
            if (m_frame.m_tfDSTE164.getText().compareTo("")!=0)
            {
                squery = mergeQuery(squery,"Dst-EP164","EQ",m_frame.m_tfDSTE164.getText());
            }
		// With no filters, the full range query is sent, the same one that sendGetAll uses.
		if (squery.compareTo("")==0) squery = "begin=1,end=Last";
            m_pdu.setQuery(squery);

            m_netManager.sndMsg(m_pdu);
        }
    }
    public void RequestDate(String fieldName)
    {
        // Both overloads pass "ActiveCall", the frame name that stateChanged matches on replies.
        m_netManager.requestDate("ActiveCall",fieldName);
    }
    public void RequestDate(String fieldName, long fieldinitial)
    {
        m_netManager.requestDate("ActiveCall",fieldName, fieldinitial);
    }
    public void sendDialogMessage(String fieldName, String value)
    {
        m_netManager.dialogMessage("ActiveCall" , fieldName , value);
    }
    public void sendGetAll()
    {
        // Every header field is set again on the shared m_pdu, so it does not depend on what the
        // last "Get" left in it.
        m_pdu.setRequestName("GET-REQUEST");
        m_pdu.setProtocolVersion("1.0");
        m_pdu.setRequestType(RequestPDU.GET_REQUEST);
        m_pdu.setObjectType("GK-ActiveCall");
        m_pdu.setQuery("begin=1,end=Last");
        m_netManager.sndMsg(m_pdu);
    }
    /**
     * Converts epoch milliseconds, in the default zone, to "year.month.day - hour:minute:second",
     * each part padded to at least two digits. The month gets +1 because Calendar months start at
     * 0.
     */
    public String formattedDate( long time )
    {
        GregorianCalendar cal = new GregorianCalendar ();
        DecimalFormat df= new DecimalFormat( "00" );

        cal.setTimeInMillis( time);

        return   df.format( cal.get(Calendar.YEAR)) + "." +
                 df.format( cal.get(Calendar.MONTH) + 1) + "." +
                 df.format( cal.get(Calendar.DATE)) + " - " +
                 df.format( cal.get(Calendar.HOUR_OF_DAY)) + ":" +
                 df.format( cal.get(Calendar.MINUTE)) + ":" +
                 df.format( cal.get(Calendar.SECOND));
    }

    /**
     * Splits the text at "-" into a date part and a time part. The date is split at "." and the
     * time at ":". Without a time part, stTime stays null and a NullPointerException follows.
     * Non-numeric parts throw NumberFormatException. Callers treat both as a bad format.
     */
    public long getTime (String strDate, int mode)
    {
        GregorianCalendar cal = null;
        StringTokenizer st = null;
        StringTokenizer stDate = null, stTime = null;

        // Only TOGK uses GKTimeZone. Otherwise the text is read in the default zone, the same zone
        // formattedDate writes in.
        if (mode == TOGK)
            cal = new GregorianCalendar (new GKTimeZone());
        else
            cal = new GregorianCalendar ();

        st = new StringTokenizer (strDate,"-");

        if (st.hasMoreTokens())
            stDate = new StringTokenizer (st.nextToken().trim(), ".");

        if (st.hasMoreTokens())
            stTime = new StringTokenizer (st.nextToken().trim(),":");

        // The month has 1 taken off to fit Calendar's 0-based months. The calendar is lenient by
        // default, so out-of-range parts roll over instead of throwing.
        cal.set ( Integer.parseInt(stDate.nextToken().trim()),
                  Integer.parseInt(stDate.nextToken().trim()) - 1,
                  Integer.parseInt(stDate.nextToken().trim()),
                  Integer.parseInt(stTime.nextToken().trim()),
                  Integer.parseInt(stTime.nextToken().trim()),
                  Integer.parseInt(stTime.nextToken().trim()) );

        // The milliseconds left from the calendar's creation time are dropped by the division, so
        // the result is whole seconds.
        return(cal.getTime().getTime()/1000);

    }

    /**
     * Appends "where operation value" after any existing text. For example, "Duration GE 10"
     * merged with Duration, LE, 60 gives "Duration GE 10 AND, Duration LE 60".
     */
    public String mergeQuery(String tQuery,String where,String operation, String value) 
    {
	
            String rQuery= where+" "+operation+" "+value;
           if(tQuery.compareTo("")!=0) rQuery= tQuery+" AND, "+rQuery;  
	   return(rQuery);
    }
}
