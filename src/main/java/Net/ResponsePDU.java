/*
 * Builds and parses response packets as text: a response line of protocol name, response name and
 * version, then "Key:value" header lines. The outer class forwards its accessors to an inner
 * PDULine and PDUHeader, and parsing splits the text at the first CRLF between them. Setting the
 * response name also fixes a numeric message ID. Callers can read that ID with getMessageID and
 * pass it to ResponsePDU_Packing to choose which header lines are packed. isValidPacket accepts
 * only the protocol name "AMP".
 */
package Net;

import java.util.StringTokenizer;

/**
 * Class ResponsePDU is the response packet
 *
 */
public class ResponsePDU extends PDU {
	public static final int UNKNOWN_RESPONSE = 0;
	public static final int SESSION_LOGIN_RESPONSE = 1;
	public static final int GET_RESPONSE = 2;
	public static final int SET_RESPONSE = 3;
	public static final int GET_INFO_RESPONSE = 4;
	/**
	 * ENDPOINT and HISTORYCALL hold the same text as the RequestPDU constants; the others alias
	 * them directly.
	 */
	public static final String ENDPOINT = "GK-RegisteredEndpoint";
	public static final String ACTIVECALL = RequestPDU.ACTIVECALL;
	public static final String HISTORYCALL = "GK-HistoryCall";
	public static final String ACTIVEEVENT = RequestPDU.ACTIVEEVENT;
	public static final String HISTORYEVENT = RequestPDU.HISTORYEVENT;
	public static final String EVENTFILTER = RequestPDU.EVENTFILTER;
	public static final String PERIODICREPORT = RequestPDU.PERIODICREPORT;

	private PDULine pduline;
	private PDUHeader pduheader;
	
	 /* Construction */
	public ResponsePDU() {
		pduline = new PDULine();
		pduheader = new PDUHeader();
	}
	
	public ResponsePDU(String packet) {
		super(packet);
		ResponsePDU_UnPacking(packet);
	}
	
	/*
	 *unpacking the response PDU
	 */
	public void ResponsePDU_UnPacking(String data) {
		// The first CRLF ends the response line. Data without one is all response line, and the
		// header keeps its defaults.
		int index = data.indexOf("\r\n");
		if(index < 0)
			index = data.length();
		// Trimming leaves only the tokens; blank text before the first CRLF makes the tokenizer
		// throw NoSuchElementException.
		pduline = new PDULine(data.substring(0,index).trim());
		pduheader = new PDUHeader(data.substring(index)); // 包括了\r\n	
	}
	
	public boolean isValidPacket() {
		boolean flag = false;
		// compareTo gives 0 only on an exact, case-sensitive match.
		if(getProtocolName().compareTo("AMP") == 0)
			flag = true;
		return flag;
	}
	
	/*
	 * packing the response PDU
	 */
	public String ResponsePDU_Packing(int messageid) {
		StringBuffer strb = new StringBuffer();
		strb.append(pduline.PDU_Packing());
		strb.append(pduheader.PDU_Packing(messageid));
		return strb.toString();
	}
	
	public void setProtocolName(String name) {
		pduline. setProtocolName(name);
	}
	
	public String getProtocolName() {
		return pduline.getProtocolName();
	}
		
	public void setResponseName(String name) {
		pduline. setResponseName(name);
	}
	
	public String getResponseName() {
		return pduline.getResponseName();
	}
	
	/**
	 * Derived from the response name by setResponseName; there is no setter at this level.
	 */
	public int getMessageID() {
		return pduline.getMessageID();
	}
	
	public void setProtocolVersion(String version) {
		pduline. setProtocolVersion(version);
	}
	
	public String getProtocolVersion() {
		return pduline.getProtocolVersion();
	}
	
	public void setResponseID(String id) {
		pduheader. setResponseID(id);
	}
	
	public String getResponseID() {
		return pduheader.getResponseID();
	}
	
	public void setStatusCode(int code) {
		pduheader.setStatusCode (code);
	}
	
	public int getStatusCode() {
		return pduheader.getStatusCode();
	}
	
	public void setObjectType(String Type) {
		pduheader.setObjectType(Type);
	}
	
	public String getObjectType() {
		return pduheader.getObjectType();
	}	
	public void setObjectID(String id) {
		pduheader.setObjectID(id);
	}
	
	public String getObjectID() {
		return pduheader.getObjectID();
	}
	public void setReasonPhrase(String phrase) {
		pduheader.setReasonPhrase(phrase);
	}
	
	public String getReasonPhrase() {
		return pduheader.getReasonPhrase();
	}
	public void setQueryResult(String result) {
		pduheader.setQueryResult(result);
	}
	
	public String getQueryResult() {
		return pduheader.getQueryResult();
	}
	
	public void setINFOResult(String result) {
		pduheader.setINFOResult(result);
	}
	
	public String getINFOResult() {
		return pduheader.getINFOResult();
	}
	
	/**
	 * Response line; setResponseName keeps the message ID in step with the name.
	 */
	class PDULine {
		String m_strProtocolName = "";
		String m_strResponseName = "";
		String m_strProtocolVersion = "";
		int m_iMessageID = 0;
		
		public PDULine() {
			// Only the no-argument form defaults the protocol to "AMP"; the name stays empty and
			// the message ID 0.
			setProtocolName("AMP");
		}
		
		public PDULine(String data) {
			PDU_UnPacking(data);
		}
	
		public void PDU_UnPacking(String data) {
			StringTokenizer stz = new StringTokenizer(data);
			// Whitespace tokens: a third token becomes the version, a missing one gives "No
			// Version", and extra tokens are ignored.
			setProtocolName(stz.nextToken());
			if(stz.hasMoreTokens())
				setResponseName(stz.nextToken());
			if(stz.hasMoreTokens())
				setProtocolVersion(stz.nextToken());
			else
				setProtocolVersion("No Version");
		}	

		public void setProtocolName(String name) {
			m_strProtocolName = name;
		}
	
		public String getProtocolName() {
			return m_strProtocolName;
		}
		public void setMessageID(int messageid) {
			m_iMessageID = messageid;
		}
		
		public int getMessageID() {
			return m_iMessageID;
		}
		public void setResponseName(String name) 
		{
			// The trimmed name must match exactly. Example: " GET-RESPONSE " gives GET_RESPONSE,
			// 2, while "get-response" gives UNKNOWN_RESPONSE, 0. A null name throws
			// NullPointerException at trim.
			m_strResponseName = name;
			if(m_strResponseName.trim().compareTo("SESSION-LOGIN-RESPONSE") == 0)	
			{
				setMessageID(SESSION_LOGIN_RESPONSE);	
			}
			else
			if(m_strResponseName.trim().compareTo("GET-RESPONSE") == 0)	
			{
				setMessageID(GET_RESPONSE);	
			}
			else
			if(m_strResponseName.trim().compareTo("SET-RESPONSE") == 0)	
			{
				setMessageID(SET_RESPONSE);	
			}
			else
			if(m_strResponseName.trim().compareTo("GET-INFO-RESPONSE") == 0)	
			{
				setMessageID(GET_INFO_RESPONSE);	
			}
			else
				setMessageID(UNKNOWN_RESPONSE);	
		}
		public String getResponseName() {
			return m_strResponseName;
		}
	
		public void setProtocolVersion(String version) {
			m_strProtocolVersion = version;
		}
	
		public String getProtocolVersion() {
			return m_strProtocolVersion;
		}
	
		/**
		 * Fields are joined by single spaces and ended by CRLF.
		 */
		public String PDU_Packing() {
			return ( getProtocolName() + " " + 
			           getResponseName() + " " + 
			           getProtocolVersion() + "\r\n");
		}

		/**
		 * The fields stay set after packing, including the message ID derived from the name.
		 */
		public String PDU_Packing(String responsename, String version) {
			setProtocolName("AMP");
			setResponseName(responsename);
			setProtocolVersion(version);
			return PDU_Packing();
		}
		
		public String PDU_Packing(String protocol, String responsename, String version) {
			setProtocolName(protocol);
			setResponseName(responsename);
			setProtocolVersion(version);
			return PDU_Packing();
		}
	}
	
	/**
	 * Header lines of the response; the status code defaults to 0 and the strings to empty.
	 */
	class PDUHeader {
		String m_strResponseID = "";
		int m_iStatusCode = 0;
		String m_strReasonPhrase = "";
		String m_strQueryResult = "";
		String m_strINFOResult = "";
		String m_strObjectType = "";
		String m_strObjectID = "";
		
		public PDUHeader() {
		}
		
		public PDUHeader(String data) {
			PDU_UnPacking(data);
		}
		
		public void PDU_UnPacking(String data) {
			// Splits on CR only, so each line after the first starts with the LF of the previous
			// CRLF. The key search still finds the key, and trim drops the LF from the values.
			StringTokenizer stz = new StringTokenizer(data,"\r");
			while(stz.hasMoreTokens()) {
				String str = stz.nextToken();
				// The first matching key wins, searched anywhere in the line; the value is the
				// trimmed text after the first colon, or the whole line if it has none.
				if(str.indexOf("Response-ID") != -1) {
					setResponseID(str.substring(str.indexOf(":")+1).trim());
				}
				else if(str.indexOf("Status-Code") != -1) {
					// Integer.parseInt throws NumberFormatException on a non-numeric status.
					setStatusCode(Integer.parseInt(str.substring(str.indexOf(":")+1).trim()));
				}
				else if(str.indexOf("Reason-Phrase") != -1) {
					setReasonPhrase(str.substring(str.indexOf(":") + 1).trim());
				}
				else if(str.indexOf("Query-Result") != -1) {
					setQueryResult(str.substring(str.indexOf(":") + 1).trim());
				}
				else if(str.indexOf("INFO-Result") != -1) {
					setINFOResult(str.substring(str.indexOf(":") + 1).trim());
				}
				else if(str.indexOf("Object-Type") != -1) {
					setObjectType(str.substring(str.indexOf(":") + 1).trim());
				}
				else if(str.indexOf("Object-ID") != -1) {
					setObjectID(str.substring(str.indexOf(":") + 1).trim());
				}
			}
		}

		public void setResponseID(String name) {
			m_strResponseID = name;
		}
		
		public String getResponseID() {
			return m_strResponseID ;
		}
		
		public void setStatusCode(int code) {
			m_iStatusCode = code;
		}
	
		public int getStatusCode() {
			return m_iStatusCode;
		}
		public void setReasonPhrase(String phrase) {
			m_strReasonPhrase = phrase;
		}
		
		public String getReasonPhrase() {
			return m_strReasonPhrase;
		}
		
		public void setQueryResult(String result) {
			m_strQueryResult = result;
		}
		/**
		 * Appends with no separator, so calls with "a" then "b" leave "ab".
		 */
		public void addQueryResult(String result)
		{
			m_strQueryResult = m_strQueryResult + result;
		}
		public String getQueryResult() {
			return m_strQueryResult;
		}
		
		public void setINFOResult(String result) {
			m_strINFOResult = result;
		}
		
		public String getINFOResult() {
			return m_strINFOResult;
		}
		public void addINFOResult(String result)
		{
			m_strINFOResult = m_strINFOResult + result;
		}
		
		public void setObjectType(String _type) {
			m_strObjectType = _type;
		}
		
		public String getObjectType() {
			return m_strObjectType;
		}
		
		public void setObjectID(String _id) {
			m_strObjectID = _id;
		}
		
		public String getObjectID() {
			return m_strObjectID;
		}
		
		public String PDU_Packing(int messageid) {
			StringBuffer strb = new StringBuffer();
			// Response-ID and Status-Code are always packed, in this order.
			strb.append("Response-ID:" + getResponseID() + "\r\n");
			strb.append("Status-Code:" + getStatusCode() + "\r\n");
			switch(messageid) {
			case SESSION_LOGIN_RESPONSE:
				// Status codes of 400 and up add a Reason-Phrase line. Example:
				// SESSION_LOGIN_RESPONSE with status 401 and phrase "denied" adds
				// "Reason-Phrase:denied\r\n"; with status 200 nothing follows Status-Code.
				if(getStatusCode() >= 400 )
					strb.append("Reason-Phrase:" + getReasonPhrase() + "\r\n");
			break;
			case GET_RESPONSE:
				strb.append("Object-Type:" + getObjectType() + "\r\n");
				strb.append("Query-Result:" + getQueryResult() + "\r\n"); 
				// Here and in the two branches below, Reason-Phrase is appended without a trailing
				// CRLF, so it is the last text of the packet.
				if(getStatusCode() >= 400 )
					strb.append("Reason-Phrase:" + getReasonPhrase());
			break;
			case SET_RESPONSE:
				if(getStatusCode() >= 400 )
					strb.append("Reason-Phrase:" + getReasonPhrase());
			break;
			// Example: status 200, object type "GK-ActiveCall", ID "3" and result "r" pack
			// "Object-Type:GK-ActiveCall\r\nObject-ID:3\r\nINFO-Result:r\r\n" after the two fixed
			// lines.
			case GET_INFO_RESPONSE:
				strb.append("Object-Type:" + getObjectType() + "\r\n"); 
				strb.append("Object-ID:" + getObjectID() + "\r\n");
				strb.append("INFO-Result:" + getINFOResult() + "\r\n");
				if(getStatusCode() >= 400 )
					strb.append("Reason-Phrase:" + getReasonPhrase());
			break;
			// Unknown message IDs pack only Response-ID and Status-Code.
			default:
			break;
			}
			return strb.toString();
		}
		
	}
}
