/*
 * Keeps process-wide settings in static fields. Callers set the host address and OS name before
 * reading them. The port, the platform file separator and the fixed packet size limits come
 * preset.
 */
package Env;

public class Environment
{
	private static String m_strHostAddress = "";
	private static String m_strOsName = "";
	private static int		m_iPort = 9090;
	private static String  m_strFileSeparator = System.getProperty("file.separator");


	/** 패킷 최대 크기 */
	public final static int MAX_PACKET_SIZE = 1024;
	/**
	 * This is the byte length of the header in front of every packet. NetManager reads exactly
	 * this many bytes before each body.
	 */
	public final static int MAX_PACKET_HEADER_SIZE = 4 ;

	public static void setHostAddress(String addr){
		m_strHostAddress = addr;
	}

	public static String getHostAddress()
	{
		return m_strHostAddress;
	}

    public static void setOSName(String OSName)
    {
		m_strOsName = OSName;
    }

	public static String getOsName()
	{
		return m_strOsName;
	}

	public static String getSeparator()
	{
		return m_strFileSeparator;
	}

	public static int getPort()
	{
	     return m_iPort;
	}
}
