package Net;

import Env.Environment;

import java.util.StringTokenizer;

/**
 * The packet class for the socket.
 */
public class Packet {
    /**
     * Wire layout: byte 0 major version, byte 1 minor version, bytes 2-3 big-endian total length
     * including these 4 header bytes, then the message.
     */
    short  m_iMajorVersion;
    short  m_iMinorVersion;
    /** The length of the packet. */
    short  m_iLength;
    short  m_sPacketType;
    String m_strMessage;

    public static final short MAJORVERSION      = 3;
    public static final short MINORVERSION      = 0;

    public static final short UNKNOWN_PACKET    = -1;
    public static final short REQUEST_PACKET    = 0;
    public static final short RESPONSE_PACKET   = 1;
    public static final short NOTIFICATION_PACKET = 2;

    /**
     * Offset of the message in the array given to getPacketMessage. It is 4 for a single array, 0
     * when the header comes separately, and -1 until one of them is parsed.
     */
    public short           m_sIndexOfPayload = -1;

    public Packet() {}

    /**
     * The constructor.
     * Used to turn a packet format into a column member.
     *
     * @param packet the socket packet bytes.
     */
    public Packet(byte[] packet) {
        unpacking(packet);
    }

    /**
     * Builds the packet from a header array and a separate payload array.
     *
     * @param R_packet the packet header bytes.
     * @param packet   the payload bytes.
     */
    public Packet(byte[] R_packet, byte[] packet) {
        // R_packet must hold at least 4 bytes.
        m_iMajorVersion = R_packet[0];
        m_iMinorVersion = R_packet[1];
        m_iLength       = getPacketLength(R_packet);

        m_sIndexOfPayload = 0;

        // If the version is not 3.0 or the payload is empty, m_strMessage stays null.
        // m_sPacketType then keeps its default 0, the value of REQUEST_PACKET.
        if (packet.length > 0 && m_iMajorVersion == MAJORVERSION && m_iMinorVersion == MINORVERSION) {
            // The length field counts the 4 header bytes, which are not in this payload array: a
            // length of 24 means 20 message bytes.
            m_strMessage = getPacketMessage(packet, (short) (m_iLength - Environment.MAX_PACKET_HEADER_SIZE));
            setPackType(m_strMessage);
        }
    }

    /**
     * The method is use to unpacking the socket packet.
     *
     * @param packet the socket packet bytes.
     */
    public synchronized void unpacking(byte[] packet) {
        m_iMajorVersion = packet[0];
        m_iMinorVersion = packet[1];
        m_iLength = getPacketLength(packet);

        m_sIndexOfPayload = Environment.MAX_PACKET_HEADER_SIZE;
        if (packet.length > Environment.MAX_PACKET_HEADER_SIZE && m_iMajorVersion == MAJORVERSION && m_iMinorVersion == MINORVERSION) {
            // The length field counts the 4 header bytes that precede the message here.
            m_strMessage = getPacketMessage(packet, (short) (m_iLength - Environment.MAX_PACKET_HEADER_SIZE));
            setPackType(m_strMessage);
        }
    }

    /**
     * Set the type of the packet from the first line of its message.
     * 如須更改設定以下的條件內容
     *
     * @param strMessage the packet message.
     */
    public void setPackType(String strMessage) {
        StringTokenizer tokens = null;
        String firstStr = "";

        // Splits on LF and CR, so empty lines are skipped and the first non-empty line decides.
        tokens = new StringTokenizer(strMessage, "\n\r");

        if (tokens.hasMoreTokens() == true) {
            firstStr = tokens.nextToken();
            // Upper-case words, case-sensitive, tested in this order.
            if (firstStr.indexOf("REQUEST") != -1){
                setPacketType(REQUEST_PACKET);
            }
            else if (firstStr.indexOf("RESPONSE") != -1){
                setPacketType(RESPONSE_PACKET);
            }
            else if (firstStr.indexOf("NOTIFICATION") != -1){
                setPacketType(NOTIFICATION_PACKET);
            }
            else{
                setPacketType(UNKNOWN_PACKET);
            }
        }
        else {
            setPacketType(UNKNOWN_PACKET);
        }
    }

    public synchronized byte[] packing(String packet) {
        byte[] PACKING_PACKET;

        // Only the message is stored; the version, length and type fields keep their earlier
        // values.
        m_strMessage = packet;
        // Encoded with the platform default charset, so the length counts bytes, not characters.
        byte[] messageBytes = m_strMessage.getBytes();
        int PACKETLENGTH = messageBytes.length + Environment.MAX_PACKET_HEADER_SIZE;

        PACKING_PACKET = new byte[PACKETLENGTH];

        PACKING_PACKET[0] = MAJORVERSION;
        PACKING_PACKET[1] = MINORVERSION;

        // The total is cast to short. A total above 32767 reads back negative through
        // getPacketLength, and one above 65535 loses its high bits. Example: 40000 goes out as
        // 0x9C40 and reads back as -25536.
        System.arraycopy(shortToByteArray((short) PACKETLENGTH), 0, PACKING_PACKET, 2, 2);
        System.arraycopy(messageBytes, 0, PACKING_PACKET, Environment.MAX_PACKET_HEADER_SIZE, messageBytes.length);

        return PACKING_PACKET;
    }

    /**
     * Get the length of the packet.
     *
     * @param packet the packet bytes.
     */
    public static short getPacketLength(byte[] packet) {
        byte[] length = new byte[2];
        // A packet shorter than 4 bytes makes arraycopy throw.
        System.arraycopy(packet, 2, length, 0, 2);

        return byteArrayToShort(length);
    }

    /**
     * Get the message of the packet.
     *
     * @param packet the packet bytes.
     * @param length the number of message bytes.
     *
     * @return the trimmed message string.
     */
    private String getPacketMessage(byte[] packet, short length) {
        // Returns an empty message instead of copying when the length is negative, the offset is
        // unset, or the bytes would run past the array. This keeps the copy below in bounds.
        if (length < 0 || m_sIndexOfPayload < 0 || length > packet.length - m_sIndexOfPayload) {
            return "";
        }
        byte[] message = new byte[length];

        try{
            System.arraycopy(packet, m_sIndexOfPayload, message, 0, length);
        }
        catch(ArrayIndexOutOfBoundsException ex){
            ex.printStackTrace();
        }
        // Decoded with the default charset and trimmed, so leading and trailing whitespace and
        // control characters are dropped.
        return stringConverter(message);
    }

    /**
     * Get the major version of the packet.
     */
    public short getPacketMajorVersion() {
        return m_iMajorVersion;
    }

    /**
     * Get the minor version of the packet.
     */
    public short getPacketMinorVersion() {
        return m_iMinorVersion;
    }

    /**
     * Get the length of the packet.
     */
    public short getPacketLength() {
        return m_iLength;
    }

    /**
     * Get the message of the packet.
     */
    public String getPacketMessage() {
        return m_strMessage;
    }

    /**
     * Get the type of the packet.
     */
    public short getPacketType() { // begin a function of the getPacketType.
        return m_sPacketType;
    }                                  // end a function of the getPacketType.

    /**
     * Set the type of the packet.
     */
    public void setPacketType(short sPacketType) { // begin a function of the setPacketType.
        m_sPacketType = sPacketType;
    }                                                // end a function of the setPacketType.

    /**
     * Modify the integer to a four elements of the byte array.
     */
    public static byte[] intToByteArray(int nValue) { // begin the intToByteArray function.
        byte[] intValue = new byte[4];

        // Big-endian: 0x01020304 gives {1, 2, 3, 4}.
        intValue[0] = (byte) (nValue >>> 24);
        intValue[1] = (byte) (nValue >>> 16);
        intValue[2] = (byte) (nValue >>> 8);
        intValue[3] = (byte) (nValue);

        return intValue;
    }                                                   // end the intToByteArray function.

    /**
     * Modify the short integer to a two elements of the byte array.
     */
    public static byte[] shortToByteArray(short nValue) { // begin the shortToByteArray function.
        byte[] shortValue = new byte[2];

        // Big-endian; the byte cast keeps only the low 8 bits, so sign extension from the shift
        // does not matter.
        shortValue[0] = (byte) (nValue >>> 8);
        shortValue[1] = (byte) (nValue);

        return shortValue;
    }                                                     // end the shortToByteArray function.

    /**
     * Change the byte to a nature integer value function.
     *
     * @param bt   the byte be changed.
     *
     * @return the nature integer value of the byte.
     */
    public static int intConverter(byte bt) {
        // Maps a signed byte to 0..255: -1 gives 255, 5 gives 5.
        int b = bt + 256;

        return (b % 256);
    }

    /**
     * Change the four elements of byte array to a nature integer value.
     */
    public static int byteArrayToInt(byte[] packet) { // begin the byteArrayToInt function.
        int nVal;

        // Bytes 1 to 3 are masked to drop sign extension. Byte 0 needs no mask because the shift
        // pushes its extension out. {FF, FF, FF, FE} gives -2.
        nVal = ( (int) (packet[0]) << 24) | ( ( (int) (packet[1]) << 16) & 0xff0000) | ( ( (int) (packet[2]) << 8) & 0xff00) | ( (int) (packet[3]) & 0xff);

        return nVal;
    }                                       // end the byteArrayToInt function.

    /**
     * Change the two elements of byte array to a nature short integer value.
     */
    public static short byteArrayToShort(byte[] packet) { // begin the byteArrayToShort function.
        int b0 = intConverter(packet[0]);
        int b1 = intConverter(packet[1]);

        // Big-endian. The cast makes a first byte of 0x80 or more negative: {0x00, 0x18} gives 24,
        // {0x9C, 0x40} gives -25536.
        return (short) (b0 * 256 + b1);
    }                                                     // end the byteArrayToShort function.

    /**
     * Change the byte array value to a string.
     *
     * @param packet  the byte array change to string.
     *
     * @return the string transform from the byte array.
     */
    public static String stringConverter(byte[] packet) {
        return new String(packet).trim();
    }
}                                    // end the class Packet
