package Net;

import java.util.StringTokenizer;

/**
 * This class is used to unpacking the protocol data unit for notification pdu.
 *
 * @see     Net.PDU
 */
public class NotificationPDU extends PDU {

    /** The SYSTEM flag of the Notification pdu. */
    public static final String SYSTEM = "GK-System";
    /** The Registration flag of the Notification pdu. */
    public static final String REGISTRATION = "GK-Registration";
    /** The Call flag of the Notification pdu. */
    public static final String CALL = "GK-Call";
    /** The Report flag of the Notification pdu. */
    public static final String REPORT = "GK-Periodic-Report";
    /** The GK Endpoint flag of the Notification pdu. */
    public static final String ENDPOINT = "GK-RegisteredEndpoint";
    /** The GK Active Call flag of the Notification pdu. */
    public static final String ACTIVECALL = "GK-ActiveCall";
    /** The GK History Call flag of the Notification pdu. */
    public static final String HISTORYCALL = "GK-HistoryCall";
    /** The GK Active Event flag of the Notification pdu. */
    public static final String ACTIVEEVENT = "GK-ActiveEvent";
    /** The GK History Event flag of the Notification pdu. */
    public static final String HISTORYEVENT = "GK-HistoryEvent";
    /** The GK Event Filter flag of the Notification pdu. */
    public static final String EVENTFILTER = "GK-Event-Filter";
    /** The GK Periodic Report flag of the Notification pdu. */
    public static final String PERIODICREPORT = "GK-Periodic-Report";


    // (1000~1999-EventCategory)
    /** The SystemBooting flag of the Notification pdu. */
    public static final int Gk_Code_SystemBooting = 1000;
    /** The SystemReset flag of the Notification pdu. */
    public static final int Gk_Code_SystemReset = 1001;
    /** The GatekeeperStartService flag of the Notification pdu. */
    public static final int Gk_Code_GatekeeperStartService = 1002;
    /** The GatekeeperAdministrativeShutDown flag of the Notification pdu. */
    public static final int Gk_Code_GatekeeperAdministrativeShutDown = 1003;
    /** The GatekeeperOperationalShutDown flag of the Notification pdu. */
    public static final int Gk_Code_GatekeeperOperationalShutDown = 1004;
    /** The APM_TransportOpen flag of the Notification pdu. */
    public static final int Gk_Code_APM_TransportOpen = 1005;
    /** The APM_TransportClose flag of the Notification pdu. */
    public static final int Gk_Code_APM_TransportClose = 1006;
    /** The APM_LoginFail flag of the Notification pdu. */
    public static final int Gk_Code_APM_LoginFail = 1007;


    // (2000~2999-EventCategory)
    /** The CreateEndpoint flag of the Notification pdu. */
    public static final int Gk_Code_CreateEndpoint = 2000;
    /** The RemoveEndpoint flag of the Notification pdu. */
    public static final int Gk_Code_RemoveEndpoint = 2001;
    /** The PeriodicRegistration flag of the Notification pdu. */
    public static final int Gk_Code_PeriodicRegistration = 2002;
    /** The ExpireTTL flag of the Notification pdu. */
    public static final int Gk_Code_ExpireTTL = 2003;
    /** The StateChange flag of the Notification pdu. */
    public static final int Gk_Code_StateChange = 2004;
    /** The RegistrationRejectBy_DiscoveryRequired flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_DiscoveryRequired = 2100;
    /** The RegistrationRejectBy_InvalidRevision flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_InvalidRevision = 2101;
    /** The RegistrationRejectBy_InvalidCallSignalAddress flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_InvalidCallSignalAddress = 2102;
    /** The RegistrationRejectBy_InvalidRASAddress flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_InvalidRASAddress = 2103;
    /** The RegistrationRejectBy_DuplicateAlias flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_DuplicateAlias = 2104;
    /** The RegistrationRejectBy_InvalidTerminalType flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_InvalidTerminalType = 2105;
    /** The RegistrationRejectBy_UndefinedReason flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_UndefinedReason = 2106;
    /** The RegistrationRejectBy_TransportNotSupported flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_TransportNotSupported = 2107;
    /** The RegistrationRejectBy_TransportQOSnotSupported flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_TransportQOSnotSupported = 2108;
    /** The RegistrationRejectBy_ResourceUnavaliable flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_ResourceUnavaliable = 2109;
    /** The RegistrationRejectBy_InvalidAlias flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_InvalidAlias = 2110;
    /** The RegistrationRejectBy_SecurityDenial flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_SecurityDenial = 2111;
    /** The RegistrationRejectBy_FullRegistrationRequired flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_FullRegistrationRequired = 2112;
    /** The RegistrationRejectBy_AddiriveRegistrationNotSupported flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_AddiriveRegistrationNotSupported = 2113;
    /** The RegistrationRejectBy_InvalidTerminalAliases flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_InvalidTerminalAliases = 2114;
    /** The RegistrationRejectBy_GenericDataReason flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_GenericDataReason = 2115;
    /** The RegistrationRejectBy_NeededFeatureNotSupported flag of the Notification pdu. */
    public static final int Gk_Code_RegistrationRejectBy_NeededFeatureNotSupported = 2116;


    // (3000~3999-EventCategory)
    /** The CreateCall flag of the Notification pdu. */
    public static final int Gk_Code_CreateCall = 3000;
    /** The RemoveCall flag of the Notification pdu. */
    public static final int Gk_Code_RemoveCall = 3001;
    /** The AdmissionRejectBy_CalledPartyNotRegistered flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_CalledPartyNotRegistered = 3100;
    /** The AdmissionRejectBy_InvalidPermission flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_InvalidPermission = 3101;
    /** The AdmissionRejectBy_RequestDenied flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_RequestDenied = 3102;
    /** The AdmissionRejectBy_UndefinedReason flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_UndefinedReason = 3103;
    /** The AdmissionRejectBy_CallerNotRegistered flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_CallerNotRegistered = 3104;
    /** The AdmissionRejectBy_RouterCallToGatekeeper flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_RouterCallToGatekeeper = 3105;
    /** The AdmissionRejectBy_InvaliedEndpointIdentifier flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_InvaliedEndpointIdentifier = 3106;
    /** The AdmissionRejectBy_ResourceUnabailable flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_ResourceUnabailable = 3107;
    /** The AdmissionRejectBy_SecurityDenial flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_SecurityDenial = 3108;
    /** The AdmissionRejectBy_QosControlNotSupported flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_QosControlNotSupported = 3109;
    /** The AdmissionRejectBy_IncompleteAddress flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_IncompleteAddress = 3110;
    /** The AdmissionRejectBy_AliasesInconsistent flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_AliasesInconsistent = 3111;
    /** The AdmissionRejectBy_RouteCallToSCN flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_RouteCallToSCN = 3112;
    /** The AdmissionRejectBy_ExceedsCallCapacity flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_ExceedsCallCapacity = 3113;
    /** The AdmissionRejectBy_CollectDestination flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_CollectDestination = 3114;
    /** The AdmissionRejectBy_CollectPIN flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_CollectPIN = 3115;
    /** The AdmissionRejectBy_GenericDateReason flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_GenericDateReason = 3116;
    /** The AdmissionRejectBy_NeededFeatureNotSupported flag of the Notification pdu. */
    public static final int Gk_Code_AdmissionRejectBy_NeededFeatureNotSupported = 3117;


    // (4000~4999-EventCategory)
    /** The ReportOfTotalCallAndEndpoint flag of the Notification pdu. */
    public static final int GK_Code_ReportOfTotalCallAndEndpoint = 4000;


    /**
     * Holds the first line of the packet, everything before the first CRLF.
     */
    private PDULine     pduline;       // the pdu line
    /**
     * Holds the header lines that follow the first CRLF.
     */
    private PDUHeader   pduheader;     // the pdu header
    /**
     * Parsed fields live in pduline and pduheader, and this string is kept apart from them. Only
     * the constructor that takes a packet and NotificationPDU_Packing bring the two into line.
     */
    private String      m_strPDUContent; // the pdu context

    /**
     * The default constructor. Used to initial the
     * protocol name as "AMP".
     */
    public NotificationPDU() {
        // A fresh line starts with protocol name "AMP", so a default-built PDU passes
        // isValidPacket before any setter runs. The implicit super() leaves the PDU type UNKNOWN.
        pduline = new PDULine();       // the pdu line
        pduheader = new PDUHeader();     // the pdu header
        // The content starts empty and stays empty until NotificationPDU_Packing is called;
        // setters alone never change it.
        setPDUContent("");
    }

    /**
     * The constructor. Used to unpacking the PDU string.  <br/>
     *
     * @param packet the PDU string.
     */
    public NotificationPDU(String packet) {
        // Classifies the packet by its first line.
        super(packet);
        NotificationPDU_UnPacking(packet);
        // The raw packet text is kept as given, not rebuilt from the parsed fields, so
        // getPDUContent returns exactly what was received.
        setPDUContent(packet);
    }

    /**
     * The method is used to unpacking the packet string.
     * When changing the packet string in the instance,
     * this function will be called.
     *
     * @param packet the packet string which will be
     *               unpacking.
     */
    public void NotificationPDU_UnPacking(String packet) {
        // Everything before the first CRLF is the pdu line; a packet without one is all pdu line.
        // An empty first line makes PDULine throw
        // NoSuchElementException. Both objects are replaced, so values set earlier through setters
        // are lost. Neither the stored content nor the PDU type is updated.
        int index = packet.indexOf("\r\n");
        if (index < 0)
            index = packet.length();
        pduline = new PDULine(packet.substring(0, index).trim());
        // The header part starts at the CRLF itself. PDUHeader splits on CR only, so each of its
        // lines begins with the LF, which the value trim removes.
        pduheader = new PDUHeader(packet.substring(index));
    }

    /**
     * Check the pdu context is valid or not.
     *
     * @return true  if the packet is a valid AMP packet.
     *         false if the packet isn't a valid AMP packet.
     */
    public boolean isValidPacket() {
        boolean isValidPDU = false; // initial set the isValid as false

        // Only an exact, case-sensitive protocol name "AMP" counts; "amp" or "AMP/1" is invalid.
        // The PDU type from the base class plays no part.
        if (getProtocolName().compareTo("AMP") == 0) {
            isValidPDU = true;        // set the isValid to true
        }
        return isValidPDU;
    }

    /**
     * Set the complete string which can describe
     * a notification packet to the attribute of
     * the class.
     *
     * @param strPDUComplete the complete notification pdu.
     */
    public void setPDUContent(String strPDUComplete) {
        // Stores the string only; pduline and pduheader are not reparsed, so the getters keep
        // reporting the previous fields.
        m_strPDUContent = strPDUComplete;
    }

    /**
     * Get the complete string that can describe
     * a notification packet from the class attribute.
     *
     * @return the complete notification packet.
     */
    public String getPDUContent() {
        return m_strPDUContent;
    }

    /**
     * Packs the pdu line and the pdu header into the
     * complete notification string and stores it.
     *
     * @return the complete notification packet.
     */
    public String NotificationPDU_Packing(int Time) {
        // The line goes first because parsing takes everything up to the first CRLF as the line.
        // The result replaces any stored content, including text given to the constructor.
        // Example: a default PDU with name "Event", version "1.0" and ID 7 packs as "AMP Event
        // 1.0\r\nNotification-ID:7\r\nTime-Stamp:0\r\nEvent-Severity:\r\n" and so on.
        setPDUContent(pduline.PDU_Packing() + pduheader.PDU_Packing(Time));
        return getPDUContent();
    }

    /**
     * Set the protocol name of the notification pdu.
     *
     * @param strPName the protocol name of the notification pdu.
     */
    public void setProtocolName(String strPName) {
        // Setters write into the parsed line or header only; call NotificationPDU_Packing to carry
        // a change into getPDUContent.
        pduline.setProtocolName(strPName);
    }

    /**
     * Get the protocol name from the pdu string.
     *
     * @return the protocol name of the notification pdu.
     */
    public String getProtocolName() {
        return pduline.getProtocolName();
    }

    /**
     * Set the notification name of the notification pdu.
     *
     * @param strPName the notification name of the notification pdu.
     */
    public void setNotificationName(String strPName) {
        pduline.setNotificationName(strPName);
    }

    /**
     * Get the notification name from the pdu string.
     *
     * @return the notification name of the notification pdu.
     */
    public String getNotificationName() {
        return pduline.getNotificationName();
    }

    /**
     * Set the protocol version of the notification pdu.
     *
     * @param strPName the protocol version of the notification pdu.
     */
    public void setProtocolVersion(String strPName) {
        pduline.setProtocolVersion(strPName);
    }

    /**
     * Get the protocol version from the packet string.
     *
     * @return the protocol version of the notification pdu.
     */
    public String getProtocolVersion() {
        return pduline.getProtocolVersion();
    }

    /**
     * Set the notification id of the notification pdu.
     *
     * @param strPName the notification id of the notification pdu.
     */
    public void setNotificationID(int strPName) {
        // Written as decimal text and read back with Integer.parseInt, so the value must fit an
        // int.
        pduheader.setNotificationID(strPName);
    }

    /**
     * Get the notification id from the notification pdu string.
     *
     * @return the notification id of the notification pdu.
     */
    public int getNotificationID() {
        return pduheader.getNotificationID();
    }

    /**
     * Set the time stamp of the notification pdu.
     *
     * @param strPName the time stamp of the notification pdu.
     */
    public void setTimeStamp(long strPName) {
        // Written as the raw long value; no date formatting happens when packing.
        pduheader.setTimeStamp(strPName);
    }

    /**
     * Get the time stamp from the notification pdu string.
     *
     * @return the time stamp of the notification pdu.
     */
    public long getTimeStamp() {
        return pduheader.getTimeStamp();
    }

    /**
     * Set the object type of the notification pdu.
     *
     * @param strPName the object type of the notification pdu.
     */
    public void setObjectType(String strPName) {
        pduheader.setObjectType(strPName);
    }

    /**
     * Get the object type from the notification pdu string.
     *
     * @return the object type of the notification pdu.
     */
    public String getObjectType() {
        return pduheader.getObjectType();
    }

    /**
     * Set the object id of the notification pdu.
     *
     * @param strPName the object id of the notification pdu.
     */
    public void setObjectID(String strPName) {
        pduheader.setObjectID(strPName);
    }

    /**
     * Get the object id from the notification pdu string.
     *
     * @return the object id of the notification pdu.
     */
    public String getObjectID() {
        return pduheader.getObjectID();
    }

    /**
     * Set the event severity of the notification pdu.
     *
     * @param strPName the event severity of the notification pdu.
     */
    public void setEventSeverity(String strPName) {
        pduheader.setEventSeverity(strPName);
    }

    /**
     * Get the event severity from the notification pdu string.
     *
     * @return the event severity of the notification pdu.
     */
    public String getEventSeverity() {
        return pduheader.getEventSeverity();
    }

    /**
     * Set the event category of the notification pdu.
     *
     * @param strPName the event category of the notification pdu.
     */
    public void setEventCategory(String strPName) {
        pduheader.setEventCategory(strPName);
    }

    /**
     * Get the event category from the notification pdu string.
     *
     * @return the event category of the notification pdu.
     */
    public String getEventCategory() {
        return pduheader.getEventCategory();
    }

    /**
     * Set the event code of the notification pdu.
     *
     * @param strPName the event code of the notification pdu.
     */
    public void setEventCode(String strPName) {
        pduheader.setEventCode(strPName);
    }

    /**
     * Get the event code from the notification pdu string.
     *
     * @return the event code of the notification pdu.
     */
    public String getEventCode() {
        return pduheader.getEventCode();
    }

    /**
     * Set the event phrase of the notification pdu.
     *
     * @param strPName the event phrase of the notification pdu.
     */
    public void setEventPhrase(String strPName) {
        pduheader.setEventPhrase(strPName);
    }

    /**
     * Get the event phrase from the notification pdu string.
     *
     * @return the event phrase of the notification pdu.
     */
    public String getEventPhrase() {
        return pduheader.getEventPhrase();
    }

    /**
     * The interval class. Define a class that can
     * store the information of a pdu line.
     */
    class PDULine {
        String m_strProtocolName   = "";
        String m_strNotificationName = "";
        String m_strProtocolVersion = "";

        public PDULine() {               // begin the default constructor
            // Matches the only name isValidPacket accepts.
            setProtocolName("AMP");
        }                                // end the default constructor

        public PDULine(String pduline) { // begin a constructor
            PDU_UnPacking(pduline);
        }                                // end a constructor

        /**
         * The function is used to unpacking the PDU line.
         *
         * @param pduline the PDU line string.
         */
        public void PDU_UnPacking(String pduline) { // begin the function of the PDU_UnPacking
            // Splits on the default StringTokenizer delimiters (space, tab, CR, LF, form feed),
            // and a run of them counts as one separator.
            StringTokenizer Tokens = new StringTokenizer(pduline);

            // The protocol name is mandatory: an empty or all-blank line throws
            // NoSuchElementException here.
            setProtocolName(Tokens.nextToken());
            // The notification name is optional and stays empty when the line has a single token.
            if (Tokens.hasMoreTokens()) {
                setNotificationName(Tokens.nextToken());
            }
            // Tokens after the third are ignored.
            if (Tokens.hasMoreTokens()) {
                setProtocolVersion(Tokens.nextToken());
            }
            else {
                // Because this default contains a space, packing writes it as two tokens, and
                // reparsing "AMP X No Version" gives version "No".
                setProtocolVersion("No Version");
            }
        }                                        // end the function of the PDU_UnPacking

        /**
         * Set the protocol name.
         *
         * @param strPName the protocol name.
         */
        public void setProtocolName(String strPName) { // begin the function of the setProtocolName
            m_strProtocolName = strPName;
        }                                                // end the function of the setProtocolName

        /**
         * Get the protocol name.
         *
         * @return the protocol name.
         */
        public String getProtocolName() { // begin the function of the getProtocolName
            return m_strProtocolName;
        }                                   // end the function of the getProtocolName

        /**
         * Set the notification name.
         *
         * @param strPName the notification name.
         */
        public void setNotificationName(String strPName) { // begin the function of the setNotificationName
            m_strNotificationName = strPName;
        }                                                    // end the function of the setNotificationName

        /**
         * Get the notification name.
         *
         * @return the notification name.
         */
        public String getNotificationName() { // begin the function of the getNotificationName
            return m_strNotificationName;
        }                                       // end the function of the getNotificationName

        /**
         * Set the protocol version.
         *
         * @param strPName the protocol version.
         */
        public void setProtocolVersion(String strPName) { // begin the function of the setProtocolVersion
            m_strProtocolVersion = strPName;
        }                                                   // end the function of the setProtocolVersion

        /**
         * Get the protocol version.
         *
         * @return the protocol version.
         */
        public String getProtocolVersion() { // begin the function of the getProtocolVersion
            return m_strProtocolVersion;
        }                                      // end the function of the getProtocolVersion

        /**
         * Packing the PDU line by the attributes of
         * the PDULine class.
         *
         * @return the pdu line string.
         */
        public String PDU_Packing() { // begin the function of the PDU_Packing
            StringBuffer lineBuffer = new StringBuffer();

            // Fields are joined by single spaces, and the line ends with the CRLF the parser uses
            // to find where the header starts. An empty notification name leaves two spaces that
            // the tokenizer collapses. So "AMP  1.0" reparses with name "1.0" and version "No
            // Version".
            lineBuffer.append(getProtocolName()).append(" ").append(getNotificationName()).append(" ").append(getProtocolVersion()).append("\r\n");

            return lineBuffer.toString();
        }                               // end the function of the PDU_Packing

        /**
         * Packing the PDU line.
         *
         * @param nName   the notification name of the PDU line.
         * @param nVer    the protocol version of the PDU line.
         *
         * @return the pdu line string.
         */
        public String PDU_Packing(String nName, String nVer) {  // begin the function of the PDU_Packing
            // Forces "AMP" whatever was set before, so the packed line passes isValidPacket once
            // parsed.
            setProtocolName("AMP");
            setNotificationName(nName);
            setProtocolVersion(nVer);

            return PDU_Packing();
        } // end the function of the PDU_Packing

        /**
         * Packing the PDU line.
         *
         * @param pName   the protocol name of the PDU line.
         * @param nName   the notification name of the PDU line.
         * @param nVer    the protocol version of the PDU line.
         *
         * @return the pdu line string.
         */
        public String PDU_Packing(String pName, String nName, String nVer) {  // begin the function of the PDU_Packing
            // Any protocol name is written as given; a name other than "AMP" fails isValidPacket
            // once parsed back.
            setProtocolName(pName);
            setNotificationName(nName);
            setProtocolVersion(nVer);

            return PDU_Packing();
        } // end the function of the PDU_Packing

    }

    /*Class PDUHeader*/

    // PDUHeader------------------------------------------------
    /**
     * The interval class. Define a class that can
     * store the information of a pdu header.
     */
    class PDUHeader {
        /**
         * Fields absent from a parsed header keep these defaults: 0 for the ID and time stamp, the
         * empty string elsewhere.
         */
        int    m_iNotificationID  = 0;
        long   m_lTimeStamp       = 0;
        String m_strEventCategory = "";
        String m_strEventSeverity = "";
        String m_strEventCode     = "";
        String m_strEventPhrase   = "";
        String m_strObjectType    = "";
        String m_strObjectID      = "";

        public PDUHeader() {  // begin the default constructor

        }                     // end the default constructor

        public PDUHeader(String pduheader) {
            PDU_UnPacking(pduheader);
        }

        /**
         * The function is used to unpacking the PDU header.
         *
         * @param pduheader the PDU header string.
         */
        public void PDU_UnPacking(String pduheader) { // begin the function of the PDU_UnPacking
            // Splits on CR only, so header lines must end in CR; with CRLF the LF stays at the
            // start of the next token. Lines ending in a bare LF merge into one token, and only
            // the first key matched in it is read.
            StringTokenizer Token = new StringTokenizer(pduheader, "\r"); // begin the tokenize process

            while (Token.hasMoreTokens()) {
                String tmpToken = Token.nextToken();
                // A line is matched by the first key it contains anywhere, tested in this order.
                // An Event-Phrase line whose text holds "Time-Stamp" is therefore taken as a time
                // stamp and fails to parse. Unknown lines are skipped, and a repeated key
                // overwrites the earlier value.
                if (tmpToken.indexOf("Notification-ID") != -1) {
                    // The value is everything after the first colon, trimmed: "\nNotification-ID:
                    // 42" gives 42. Non-numeric text throws NumberFormatException, which
                    // propagates out of the constructor.
                    setNotificationID(Integer.parseInt(tmpToken.substring(tmpToken.indexOf(":") + 1).trim()));
                } // notification id
                else if (tmpToken.indexOf("Time-Stamp") != -1) {
                         // Same rule as the ID, parsed as a long.
                         setTimeStamp(Long.parseLong(tmpToken.substring(tmpToken.indexOf(":") + 1).trim()));
                     }  // time stamp
                     else if (tmpToken.indexOf("Event-Severity") != -1) {
                              setEventSeverity(tmpToken.substring(tmpToken.indexOf(":") + 1).trim());
                          }  // event severity
                          else if (tmpToken.indexOf("Event-Category") != -1) {
                                   setEventCategory(tmpToken.substring(tmpToken.indexOf(":") + 1).trim());
                               }  // event category
                               else if (tmpToken.indexOf("Event-Code") != -1) {
                                        setEventCode(tmpToken.substring(tmpToken.indexOf(":") + 1).trim());
                                    }  // event code
                                    else if (tmpToken.indexOf("Event-Phrase") != -1) {
                                             // Only the first colon separates key and value, so
                                             // "Event-Phrase: link: down" gives "link: down". With
                                             // no colon, indexOf gives -1 and the whole trimmed
                                             // line becomes the value.
                                             setEventPhrase(tmpToken.substring(tmpToken.indexOf(":") + 1).trim());
                                         }  // event phrase
                                         else if (tmpToken.indexOf("Object-Type") != -1) {
                                                  setObjectType(tmpToken.substring(tmpToken.indexOf(":") + 1).trim());
                                              }  // object type
                                              else if (tmpToken.indexOf("Object-ID") != -1) {
                                                       setObjectID(tmpToken.substring(tmpToken.indexOf(":") + 1).trim());
                                                   }  // object id
            }
        } // end the function of the PDU_UnPacking

        /**
         * Set the notification identify.
         *
         * @param nID the notification identify.
         */
        public void setNotificationID(int nID) { // begin the function of the setNotificationID
            m_iNotificationID = nID;
        }                                          // end the function of the setNotificationID

        /**
         * Get the notification identify.
         *
         * @return the notification identify.
         */
        public int getNotificationID() { // begin the function of the getNotificationID
            return m_iNotificationID;
        }                                  // end the function of the getNotificationID

        /**
         * Set the time stamp.
         *
         * @param time    the time stamp.
         */
        public void setTimeStamp(long time) { // begin the function of the setTimeStamp
            m_lTimeStamp = time;
        }                                      // end the function of the setTimeStamp

        /**
         * Get the time stamp.
         *
         * @return the time stamp.
         */
        public long getTimeStamp() { // begin the function of the getTimeStamp
            return m_lTimeStamp;
        }                              // end the function of the getTimeStamp

        /**
         * Set the event severity.
         *
         * @param event   the event severity.
         */
        public void setEventSeverity(String event) { // begin the function of the setEventSeverity
            m_strEventSeverity = event;
        }                                             // end the function of the setEventSeverity

        /**
         * Get the event severity.
         *
         * @return the event severity.
         */
        public String getEventSeverity() { // begin the function of the getEventSeverity
            return m_strEventSeverity;
        }                                    // end the function of the getEventSeverity

        /**
         * Set the event category.
         *
         * @param event   the event category.
         */
        public void setEventCategory(String event) { // begin the function of the setEventCategory
            m_strEventCategory = event;
        }                                             // end the function of the setEventCategory

        /**
         * Get the event category.
         *
         * @return the event category.
         */
        public String getEventCategory() { // begin the function of the getEventCategory
            return m_strEventCategory;
        }                                    // end the function of the getEventCategory

        /**
         * Set the event code.
         *
         * @param event   the event code.
         */
        public void setEventCode(String event) { // begin the function of the setEventCode
            m_strEventCode = event;
        }                                         // end the function of the setEventCode

        /**
         * Get the event code.
         *
         * @return the event code.
         */
        public String getEventCode() { // begin the function of the getEventCode
            return m_strEventCode;
        }                                // end the function of the getEventCode

        /**
         * Set the event phrase.
         *
         * @param event   the event phrase.
         */
        public void setEventPhrase(String event) { // begin the function of the setEventPhrase
            m_strEventPhrase = event;
        }                                           // end the function of the setEventPhrase

        /**
         * Get the event phrase.
         *
         * @return the event phrase.
         */
        public String getEventPhrase() { // begin the function of the getEventPhrase
            return m_strEventPhrase;
        }                                  // end the function of the getEventPhrase


        /**
         * Set the object type.
         *
         * @param obj     the object type.
         */
        public void setObjectType(String obj) { // begin the function of the setObjectType
            m_strObjectType = obj;
        }                                          // end the function of the setObjectType

        /**
         * Get the object type.
         *
         * @return the object type.
         */
        public String getObjectType() { // begin the function of the getObjectType
            return m_strObjectType;
        }                                 // end the function of the getObjectType

        /**
         * Set the object id.
         *
         * @param id      the object id.
         */
        public void setObjectID(String id) { // begin the function of the setObjectID
            m_strObjectID = id;
        }                                       // end the function of the setObjectID

        /**
         * Get the object id.
         *
         * @return the object id.
         */
        public String getObjectID() { // begin the function of the getObjectID
            return m_strObjectID;
        }                               // end the function of the getObjectID

        /**
         * Packing the PDU for the notification. <br/>
         *
         * @return the pdu header string.
         */
        public String PDU_Packing(int timeformat) { // begin the function of the PDU_Packing
            StringBuffer pduheaderBuffer = new StringBuffer();

            // Keys are written in this fixed order with no space after the colon. The parser trims
            // values, so both forms read back the same. These six lines are written even when
            // their values are empty.
            pduheaderBuffer.append("Notification-ID:").append(getNotificationID()).append("\r\n");
            pduheaderBuffer.append("Time-Stamp:").append(getTimeStamp()).append("\r\n");
            pduheaderBuffer.append("Event-Severity:").append(getEventSeverity()).append("\r\n");
            pduheaderBuffer.append("Event-Category:").append(getEventCategory()).append("\r\n");
            pduheaderBuffer.append("Event-Code:").append(getEventCode()).append("\r\n");
            pduheaderBuffer.append("Event-Phrase:").append(getEventPhrase()).append("\r\n");

            // Object type and ID are written only when non-empty. A parsed header without them
            // keeps the empty default, so the omission reads back unchanged.
            if (getObjectType().compareTo("") != 0) {
                pduheaderBuffer.append("Object-Type:").append(getObjectType()).append("\r\n");
            }
            if (getObjectID().compareTo("") != 0) {
                pduheaderBuffer.append("Object-ID:").append(getObjectID()).append("\r\n");
            }
            // No blank line ends the header; the last header line ends with CRLF like the others.
            return pduheaderBuffer.toString();
        } // end the function of the PDU_Packing
    } // end the class PDUHeader

    /* ENDClass PDUHeader*/

}
