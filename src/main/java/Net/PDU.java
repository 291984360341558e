package Net;

/**
 * This class is used to define the class type of
 * the protocol data unit.
 *
 * @see     Net.NotificationPDU
 */
public class PDU
{
    /** The unknown flag of the pdu packet. */
    public static final short UNKNOWN         = -1;
    /** The request flag of the pdu packet. */
    public static final short REQUEST         = 0;
    /** The response flag of the pdu packet. */
    public static final short RESPONSE        = 1;
    /** The notification flag of the pdu packet. */
    public static final short NOTIFICATION    = 2;

    /**
     * Set from a string, this is one of UNKNOWN, REQUEST, RESPONSE or NOTIFICATION; the short
     * setter stores any value.
     */
    private short m_sType;
    // the PDU type defind

    /**
     * The constructor. Used to initial the PDU class.
     */                       // begin the default constructor
    public PDU() {
        m_sType = UNKNOWN;
    }                         // end the default constructor

    /**
     * The constructor. Used to unpacking the PDU string.  <br>
     *
     * @param packet the PDU string.
     */
    public PDU(String packet)               // begin a constructor
    {
        setPDUType(packet);
    }                                 // end a constructor

    /**
     * Set the pdu type of the pdu string.
     *
     * @param packet  the pdu string.
     */
    public void setPDUType(String packet)  // begin the function of the setPDUType
    {
        // The first line runs up to the first LF, so a trailing CR stays in it. A string without
        // LF is all first line.
        int end = packet.indexOf("\n");
        String firstStr = (end < 0) ? packet : packet.substring(0, end);

        // Case-sensitive and tested in this order, so a line holding both "Request" and
        // "Notification" is a REQUEST.
        if (firstStr.indexOf("Request") != -1)
        {
            m_sType = REQUEST;
        }
        else if (firstStr.indexOf("Response") != -1)
        {
            m_sType = RESPONSE;
        }
        else if (firstStr.indexOf("Notification") != -1)
        {
            m_sType = NOTIFICATION;
        }
        else
        {
            m_sType = UNKNOWN;
        }
    } // end the function of the setPDUType

    /**
     * Set the pdu type.
     *
     * @param sType   the pdu type.
     */
    public void setPDUType(short sType)     // begin the function of the setPDUType
    {
        m_sType = sType;
    } // end the function of the setPDUType

    /**
     * Get the pdu type.
     *
     * @return the pdu type.
     */
    public short getPDUType()              // begin the function of the getPDUType
    {
        return m_sType;
    } // end the function of the getPDUType
} // end of the PDU
