/*
 * Builds and parses request packets as text: a request line of protocol name, request name and
 * version, then "Key:value" header lines each ended by CRLF. The outer class forwards its
 * accessors to two inner parts, PDULine for the first line and PDUHeader for the header lines, and
 * RequestPDU_Packing joins their packed forms. Parsing splits the text at "Request-ID" and gives
 * each piece to one part. The header lines that get packed are chosen by the outer m_RequestType,
 * which the header reads through getRequestType; parsing never sets it. A static counter shared by
 * all instances gives each new request its Request-ID.
 */
package Net;

import java.util.StringTokenizer;

/**
 * Class RequestPDU is the request packet
 *
 */
public class RequestPDU extends PDU {
	public static final int UNKNOWN_REQUEST = 0;
	public static final int SESSION_LOGIN_REQUEST = 1;
	public static final int SESSION_LOGOUT_REQUEST = 2;
	public static final int GET_REQUEST = 3;
	public static final int GET_INFO_REQUEST = 4;
	public static final int SET_REQUEST = 10;
	public static final int PERIODIC_REQUEST = 11;
	public static final String ENDPOINT = "GK-RegisteredEndpoint";
	public static final String ACTIVECALL = "GK-ActiveCall";
    public static final String HISTORYCALL = "GK-HistoryCall";
	public static final String ACTIVEEVENT = "GK-ActiveEvent";
	public static final String HISTORYEVENT = "GK-HistoryEvent";
	public static final String EVENTFILTER = "GK-Event-Filter";
	public static final String PERIODICREPORT = "GK-Periodic-Report";
	/**
	 * Shared by all instances and post-incremented by each constructor, so the first request built
	 * gets ID -1, the next 0, then 1 and so on.
	 */
	public static long m_RequestID = -1;  
	/**
	 * Each request keeps its own type, which decides the header lines it packs.
	 */
	public int m_RequestType = UNKNOWN_REQUEST;
	
	private PDULine pduline;
	private PDUHeader pduheader;
	 /* Construction */
	public RequestPDU() {
		pduline = new PDULine();
		pduheader = new PDUHeader();
		// Runs after the parts are created, since setRequestID writes into pduheader.
		setRequestID(m_RequestID++);
	}
	
	public RequestPDU(String packet) {
		super(packet);
		RequestPDU_UnPacking(packet);
		// Runs after parsing, so any Request-ID read from the packet is replaced by the next
		// counter value.
		setRequestID(m_RequestID++);
	}
	/*
	 *unpacking the request PDU
	 */
	public void RequestPDU_UnPacking(String data) {
		// the header starts at the "Request-ID" line
		int index = data.indexOf("Request-ID");
		// With no "Request-ID" in the data, all of it goes to the request line and the header
		// parses an empty string, keeping its defaults. Example: "AMP GET-REQUEST
		// 1.0\r\nRequest-ID:5\r\n" splits into "AMP GET-REQUEST 1.0\r\n" and "Request-ID:5\r\n".
		if(index < 0)
			index = data.length();
		// The text before Request-ID needs at least one token, else the tokenizer's nextToken
		// throws NoSuchElementException.
		pduline = new PDULine(data.substring(0, index));
		pduheader = new PDUHeader(data.substring(index)); 
	}
	/*
	 * packing the request PDU
	 */
	public String RequestPDU_Packing() {
		StringBuffer strb = new StringBuffer();
		strb.append(pduline.PDU_Packing());
		// The header follows the line's trailing CRLF directly; no blank line is added after the
		// header.
		strb.append(pduheader.PDU_Packing());
		return strb.toString();
	}
	
	public void setRequestName(String requestname) {
		pduline.setRequestName(requestname);
	}
	public String getRequestName() {
		return pduline.getRequestName();
	}
	public void setRequestType(int requesttype) {
		m_RequestType = requesttype;
	}
	public int getRequestType() {
		return m_RequestType;
	}
	public void setProtocolVersion(String version) {
		pduline.setProtocolVersion(version);
	}
	public String getProtocolVersion() {
		return pduline.getProtocolVersion();
	}
	public void setRequestID(long RequestID) {
		pduheader.setRequestID(RequestID);
	}
	
	public long getRequestID() {
		return pduheader.getRequestID();
	}
	public void setObjectType(String ObjectType) {
		pduheader.setObjectType(ObjectType);
	}
	
	public String getObjectType() {
		return pduheader.getObjectType();
	}
	public void setObjectID(String ObjectID) {
		pduheader.setObjectID(ObjectID);
	}
	
	public String getObjectID() {
		return pduheader.getObjectID();
	}
	public void setObjectValue(String ObjectValue) {
		pduheader.setObjectValue(ObjectValue);
	}
	
	public String getObjectValue() {
		return pduheader.getObjectValue();
	}
	
	public void setQuery(String name) {
		pduheader.setQuery(name);
	}
	
	public String getQuery() {
		return pduheader.getQuery();
	}

	
	/**
	 * First line of the request: whitespace-separated protocol name, request name and version.
	 */
	class PDULine {
		String m_strProtocolName = "";
		String m_strRequestName = "";
		String m_strProtocolVersion = "";
		
		public PDULine() {
			// Only the no-argument form defaults the protocol to "AMP"; request name and version
			// stay empty.
			setProtocolName("AMP");
		}
		
		public PDULine(String data) {
			PDU_UnPacking(data);
		}
	
		public void PDU_UnPacking(String data) {
			StringTokenizer stz = new StringTokenizer(data);
			// Tokens split on whitespace, so "AMP GET-REQUEST" gives name "GET-REQUEST" and
			// version "No Version"; tokens after the third are ignored.
			setProtocolName(stz.nextToken());
			if(stz.hasMoreTokens())
				setRequestName(stz.nextToken());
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
	
		public void setRequestName(String name) {
			m_strRequestName = name;
		}
	
		public String getRequestName() {
			return m_strRequestName;
		}
	
		public void setProtocolVersion(String version) {
			m_strProtocolVersion = version;
		}
	
		public String getProtocolVersion() {
			return m_strProtocolVersion;
		}
	
		public String PDU_Packing() {
			// Fields are joined by single spaces even when empty, so a fresh PDULine packs as "AMP
			// \r\n".
			return ( getProtocolName() + " " + 
			           getRequestName() + " " + 
			           getProtocolVersion() + "\r\n");
		}

		/**
		 * Sets the fields, which stay changed after the call, then packs them with protocol "AMP".
		 */
		public String PDU_Packing(String requestname, String version) {
			setProtocolName("AMP");
			setRequestName(requestname);
			setProtocolVersion(version);
			return PDU_Packing();
		}
		
		public String PDU_Packing(String protocol, String requestname, String version) {
			setProtocolName(protocol);
			setRequestName(requestname);
			setProtocolVersion(version);
			return PDU_Packing();
		}
	}
	
	/**
	 * Header lines of the request; Request-ID defaults to -1 and the strings to empty.
	 */
	class PDUHeader {
		long m_lRequestID = -1;
		String m_strAuthentication = "";
		String m_strUserName = "";
		String m_strObjectType = "";
		String m_strObjectID = "";
		String m_strObjectValue = "";
		String m_strQuery = "";
		
		public PDUHeader() {
		}
		
		public PDUHeader(String data) {
			PDU_UnPacking(data);
		}
		
		public void PDU_UnPacking(String data) {
			// Splits on CR and LF characters, so "\r\n" ends a line and empty lines are skipped.
			StringTokenizer stz = new StringTokenizer(data, "\r\n");
			while(stz.hasMoreTokens()) {
				String str = stz.nextToken();
				// Keys are matched anywhere in the line and tested in this order, the first match
				// winning; the value is everything after the first colon, trimmed. A line with no
				// colon yields its whole trimmed text, because indexOf gives -1 and -1 + 1 is 0.
				if(str.indexOf("Request-ID") != -1) {
					// Long.parseLong throws NumberFormatException if the value is not a whole
					// number.
					m_lRequestID = Long.parseLong(str.substring(str.indexOf(":") + 1).trim());
				}
				else if(str.indexOf("Authentication") != -1) {
					m_strAuthentication = str.substring(str.indexOf(":") + 1).trim();
				}
				else if(str.indexOf("Object-Type") != -1) {
					m_strObjectType = str.substring(str.indexOf(":") + 1).trim();
				}
				else if(str.indexOf("Object-ID") != -1) {
					m_strObjectID = str.substring(str.indexOf(":") + 1).trim();
				}
				else if(str.indexOf("Object-Value") != -1) {
					m_strObjectValue = str.substring(str.indexOf(":") + 1).trim();
				}
				else if(str.indexOf("Query") != -1) {
					m_strQuery = str.substring(str.indexOf(":") + 1).trim();
				}
			}
		}

		public void setRequestID(long id) {
			m_lRequestID = id;
		}
		
		public long getRequestID() {
			return m_lRequestID ;
		}
		
		public void setAuthentication(String name) {
			m_strAuthentication = name;
		}
		
		public String getAuthentication() {
			return m_strAuthentication;
		}
		
		public void setUserName(String name) {
			m_strUserName = name;
		}
		public String getUserName() {
			return m_strUserName;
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
				
		public void setObjectValue(String _value) {
			m_strObjectValue = _value;
		}
				
		public String getObjectValue() {
			return m_strObjectValue;
		}
		public void setQuery(String query) {
			m_strQuery= query;
		}
				
		public String getQuery() {
			return m_strQuery;
		}

		
		public String PDU_Packing() {
			StringBuffer strb = new StringBuffer();
			// Request-ID is always packed first.
			strb.append("Request-ID:" + getRequestID() + "\r\n");
			// The lines after Request-ID depend on the request type. Unknown, logout and
			// unlisted types emit Request-ID alone.
			switch(getRequestType()) {
			// Each case packs only the fields its type uses. Example: GET_REQUEST with ID 7,
			// object type "GK-ActiveCall" and query "x" gives
			// "Request-ID:7\r\nObject-Type:GK-ActiveCall\r\nQuery:x\r\n".
			case SESSION_LOGIN_REQUEST:
				strb.append("Authentication:" + getAuthentication() + "\r\n");
			break;
			case GET_INFO_REQUEST:
				strb.append("Object-Type:" + getObjectType() + "\r\n");
				strb.append("Object-ID:" + getObjectID() + "\r\n");
		   	break;
			case SET_REQUEST:
			// SET_REQUEST falls through here and shares PERIODIC_REQUEST's lines.
			case PERIODIC_REQUEST:
				strb.append("Object-Type:" + getObjectType() + "\r\n");
				strb.append("Object-Value:" + getObjectValue() + "\r\n");
			break;
			case GET_REQUEST:
				strb.append("Object-Type:" + getObjectType() + "\r\n");
				strb.append("Query:" + getQuery() + "\r\n");
			break;
			default:
			break;
			}
			return strb.toString();
		}
		
	}

}
