/*
 * Keeps call-history rows as a Vector of per-row Vectors in columnNames order and serves them to
 * the history table. On construction it registers with the NetManager singleton. stateChanged
 * picks out GK-HistoryCall responses and either clears or keeps the rows, depending on the
 * previous response's continuation mark. upDateHistoryCall then splits the result into records,
 * which addElement parses into rows. Editing column 0 calls runningRequest, which reads the
 * frame's selection and sends a GET-INFO or GET request for one endpoint of that row.
 */
package UI.HistoryCallUI;

import Net.NetManager;
import Net.RequestPDU;
import Net.ResponseMessageEvent;
import Net.ResponsePDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class HistoryCallModel extends AbstractTableModel implements ChangeListener, ActionListener {

  HistoryCallFrame m_frame                        =   null;

  /**
   * Both addElement methods build rows in this index order. The frame matches "Menu", "SRC EPID"
   * and "DST EPID" by their text, and runningRequest reads endpoint IDs at fixed indices 5 and 8.
   */
  final String[]      columnNames   = {"Menu", "Start Time", "End Time", "Duration", "Call ID",
                                    "SRC EPID", "SRC EP IP", "SRC E.164",
                                    "DST EPID", "DST EPIP", "DST E.164",
                                    };

  Vector      data = new Vector();

  NetManager                      m_netManager    =   null;
  RequestPDU                      m_pdu           =   null;

  /**
   * Starts true, so the first history response clears the table.
   */
  private boolean            m_bIsEndOfList = true;

  public HistoryCallModel(HistoryCallFrame frame){

    m_frame = frame;

    m_netManager = NetManager.access();
    // From here on, every NetManager event reaches stateChanged, which filters out everything
    // except history responses.
    m_netManager.addChangeListener(this);

  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return data.size();
  }

  public boolean getCheckStatus(int row){
    return ((Boolean)((Vector)data.elementAt(row)).elementAt(columnNames.length -1)).booleanValue();
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  public Object getValueAt(int row, int col) {
    return ((Vector)data.elementAt(row)).elementAt(col);
  }

  /**
   * The class comes from row 0's cell. Parsed rows report Integer for Menu and Long for Duration,
   * while rows from the typed addElement report String for Duration.
   */
  public Class getColumnClass(int c) {
    return getValueAt(0, c).getClass();
  }

  public boolean isCellEditable(int row, int col) {
    // 第 0 欄可以被編輯
    if(col == 0)
      return true;
    else
      return false;
  }


  /**
   * Only forwards the login string to NetManager.tmp_setUser.
   */
  public void sendDatatoNet(String login){

    m_netManager.tmp_setUser(login);
  }

  /**
   * Appends one row in column order without firing a table event, so the caller must notify the
   * table.
   */
  public void addElement(Integer menu, String startTime, String endTime, String duration,
                        String callID, String srcEpID, String srcEpIP, String srcE164,
                        String dstEpID, String dstEpIP, String dstE164){

    Vector row = new Vector();

    row.addElement(menu);
    row.addElement(startTime);
    row.addElement(endTime);
    row.addElement(duration);
    row.addElement(callID);
    row.addElement(srcEpID);
    row.addElement(srcEpIP);
    row.addElement(srcE164);
    row.addElement(dstEpID);
    row.addElement(dstEpIP);
    row.addElement(dstE164);

    data.addElement(row);

  }

  /**
   * Parses one record of ';'-separated fields: start time and end time in epoch seconds, then
   * duration, then the remaining fields as they come. Column 0 starts at menu index 0.
   * An empty field is read as a blank one, so the fields after it keep their columns; a short
   * record gives a short row.
   */
  public void addElement(String obj){

    // Example: "1000;;5;x" becomes "1000; ;5;x", giving the tokens "1000", " ", "5" and "x". End
    // Time then falls back to formattedDate(0), and Duration still lands in column 3.
    StringTokenizer lineToken = new StringTokenizer(obj.replaceAll("(^|;)(?=;|$)", "$1 "),";");

    String tmpRemove = "";

    Vector row = new Vector();
    row.addElement(new Integer(0));

    if(lineToken.hasMoreTokens()){

      // Double quotes become spaces and trim removes them, so a quoted "60" parses as 60. An
      // unparsable value falls back to epoch 0, so the column is never skipped.
      tmpRemove = lineToken.nextToken().replace('"',' ').trim();

      try{
        row.addElement(formattedDate(Long.parseLong(tmpRemove)));
      }catch(NumberFormatException nfe){

        row.addElement(formattedDate(0));
      }
    }

    if(lineToken.hasMoreTokens()){

      tmpRemove = lineToken.nextToken().replace('"',' ').trim();

      try{
        row.addElement(formattedDate(Long.parseLong(tmpRemove)));
      }catch(NumberFormatException nfe){
        row.addElement(formattedDate(0));
      }
    }

    if(lineToken.hasMoreTokens()){

      // Duration is trimmed but its quotes are not replaced, so a quoted duration fails to parse
      // and is stored as Long 0.
      tmpRemove = lineToken.nextToken().trim();

      try{
        row.addElement(new Long(Long.parseLong(tmpRemove)));
      }catch(NumberFormatException nfe){
        row.addElement(new Long(0));
      }
    }

     // The remaining fields are stored untrimmed, so a blank field stays a single space in its
     // column.
     while(lineToken.hasMoreTokens()) {
       row.addElement(lineToken.nextToken());
    }

    data.addElement(row);
  }

  /**
   * Formats epoch seconds as "[yyyy.MM.dd - hh:mm:ss]". Subtracting the raw offset makes the local
   * fields read as UTC; in a zone on daylight time they run ahead by the DST shift. The hour is
   * 12-hour with AM or PM: 0 gives "[1970.01.01 - 00:00:00 AM]", and 13:05:09 UTC shows as
   * "01:05:09 PM".
   */
  public String formattedDate(long obj){

    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTimeInMillis(obj * 1000 - calendar.getTimeZone().getRawOffset());

    DecimalFormat myFormat = new DecimalFormat("00");

    // Hours 0 to 12 pass through unchanged, so noon prints "12" with PM and midnight prints "00"
    // with AM.
    int hour = calendar.get(Calendar.HOUR_OF_DAY);

    if (hour > 12)
      hour = hour - 12;

    // MONTH needs the +1 because Calendar months start at 0. The "00" pattern pads single digits
    // and leaves a four-digit year whole.
    return new StringBuffer("[").append(myFormat.format(calendar.get(Calendar.YEAR))).append(".").
                          append(myFormat.format(calendar.get(Calendar.MONTH)+1)).append(".").
                          append(myFormat.format(calendar.get(Calendar.DAY_OF_MONTH))).append(" - ").
                          append(myFormat.format(hour)).append(":").
                          append(myFormat.format(calendar.get(Calendar.MINUTE))).append(":").
                          append(myFormat.format(calendar.get(Calendar.SECOND))).
                          append(calendar.get(Calendar.AM_PM) == Calendar.PM ? " PM]" : " AM]").toString();
  }

  public void upDateHistoryCall(String obj){

    StringTokenizer subToken = null;
    // Records are separated by ','. StringTokenizer skips empty tokens, so ",," or an empty result
    // adds no rows, and a comma inside a field splits that record.
    subToken = new StringTokenizer(obj,",");

    while (subToken.hasMoreTokens()) {

      addElement(subToken.nextToken());
    }


  }

  public void setValueAt(Object value, int row, int col) {

      ((Vector)data.elementAt(row)).setElementAt(value, col);
      fireTableCellUpdated(row, col);

      // Running Request
      if(col == 0){
        // This is where a combo pick lands: the editor's index is stored in column 0, then a
        // request for that row is built.
        runningRequest();
      }


  }

  /**
   * Acts only on GET-RESPONSEs for GK-HistoryCall with status below 400. A response ID
   * containing "cont" means more chunks follow, so the next one appends instead of clearing.
   */
  public synchronized void stateChanged(ChangeEvent e) {

    if(e instanceof ResponseMessageEvent){

      ResponsePDU tempPdu = ((ResponseMessageEvent)e).getResponsePDU();

      if(tempPdu.getMessageID() == ResponsePDU.GET_RESPONSE){
        if(tempPdu.getStatusCode()<400){
          if(tempPdu.getObjectType().compareTo("GK-HistoryCall") == 0){
            // Example: a response whose ID contains "cont" clears the rows, appends its records
            // and sets the flag false. The next response without "cont" appends without clearing
            // and sets the flag back to true, so the response after that clears again.
            if(m_bIsEndOfList){
              int oldRowCount = getRowCount();
              data.removeAllElements();

              fireTableRowsDeleted(0, oldRowCount - 1);
            }

            if(tempPdu.getResponseID().indexOf("cont") != -1){
              m_bIsEndOfList = false;
            }else{
              m_bIsEndOfList = true;
            }

            // The rows that upDateHistoryCall appends are announced as the range from the old
            // count to the new last index.
            int tmpRowCount = getRowCount();

            upDateHistoryCall(tempPdu.getQueryResult());

            fireTableRowsInserted(tmpRowCount, getRowCount() - 1);

          }
        }
      }
    }
   }

  public synchronized void actionPerformed(ActionEvent e) {

  }

  /**
   * Builds a new GET-INFO-REQUEST with protocol "1.0" for the given type and ID, then sends it.
   * The PDU is kept in m_pdu, which the no-argument runningRequest also overwrites.
   */
  public void runningRequest(String sObjectType, String sObjectID){
    m_pdu = new RequestPDU();
    m_pdu.setRequestName("GET-INFO-REQUEST");
    m_pdu.setProtocolVersion("1.0");
    m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);
    m_pdu.setObjectType(sObjectType);
    m_pdu.setObjectID(sObjectID);

    m_netManager.sndMsg(m_pdu);
  }

  public void runningRequest(){
    m_pdu = new RequestPDU();
    // The view row is mapped to its model row through the sorter. Nothing is sent unless the
    // selected column's header is "Menu", although m_pdu has already been replaced by then.
    int tmpRow = m_frame.m_sorter.modelIndex(m_frame.getSelectedRow());
    int tmpColumn = m_frame.getSelectedColumn();

    if(m_frame.getSelectedColumnHead(tmpColumn).compareTo("Menu") != 0 )
      return;

    // Cases 0 and 1 request info by ID for the source (column 5) or destination (column 8). Cases
    // 2 and 3 send a GET-REQUEST with a query: an ID of "ep7" gives "EP-ID EQ ep7".
    switch(((Integer)getValueAt(tmpRow, 0)).intValue()){
    case 0:
      m_pdu.setRequestName("GET-INFO-REQUEST");
      m_pdu.setProtocolVersion("1.0");
      m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);
      m_pdu.setObjectType("GK-RegisteredEndpoint");
      m_pdu.setObjectID((((String)getValueAt(tmpRow,5))).trim() );
      break;
    case 1:
      m_pdu.setRequestName("GET-INFO-REQUEST");
      m_pdu.setProtocolVersion("1.0");
      m_pdu.setRequestType(RequestPDU.GET_INFO_REQUEST);
      m_pdu.setObjectType("GK-RegisteredEndpoint");
      m_pdu.setObjectID((((String)getValueAt(tmpRow,8))).trim() );
      break;
    case 2:
      m_pdu.setRequestName("GET-REQUEST");
      m_pdu.setProtocolVersion("1.0");
      m_pdu.setRequestType(RequestPDU.GET_REQUEST);
      m_pdu.setObjectType("GK-RegisteredEndpoint");

      m_pdu.setQuery("EP-ID EQ "+ ((String)getValueAt(tmpRow,5)).trim());
      break;
    case 3:
      m_pdu.setRequestName("GET-REQUEST");
      m_pdu.setProtocolVersion("1.0");
      m_pdu.setRequestType(RequestPDU.GET_REQUEST);
      m_pdu.setObjectType("GK-RegisteredEndpoint");
      m_pdu.setQuery("EP-ID EQ "+ ((String)getValueAt(tmpRow,8)).trim());
      break;
    }

    m_netManager.sndMsg(m_pdu);
  }
}
