/*
 * Helpers for dotted IPv4 text: packing it into one unsigned 32-bit value, checking that four
 * parts lie in 0 to 255, adding an offset with carry between parts, and naming the address class
 * from the first part. Parsing splits on dots and stops at the first part that is not a number.
 * makeIpAddressToHex and isValidIP keep the parts in the static fields rangA to rangD, which all
 * calls share; getSubIP uses locals with the same names.
 */
package UI.UtilUI;

import java.util.StringTokenizer;

/**
 * 
 * <p>Title:IP </p> 
 */
public class IP
{
	// 5种IP地址类型的常量
    public static final int IP_CLASSA = 0, //A类IP地址类型
    						IP_CLASSB = 1, //B类IP地址类型
    						IP_CLASSC = 2, //C类IP地址类型
    						IP_CLASSD = 3, //D类IP地址类型
    						IP_CLASSE = 4; //E类IP地址类型
    
    private static int rangA, rangB, rangC, rangD;
        
    /*****************************************************************************************
    *
    *		transfer character(IP address) to hexadecima(all IP harvest range 0 to 255)
    *		E.g. 11.22.33.44 -> 0x0B16212C
    */
    public long makeIpAddressToHex(String IP)
    {
    	long ipAddressToHex;
    	// Missing parts stay 0, and after a part that fails to parse, every later part stays 0 as
    	// well.
    	rangA = 0;
		rangB = 0;
		rangC = 0;
		rangD = 0;
		
    	try{
			StringTokenizer stk = new StringTokenizer(IP,".");
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangA = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangB = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangC = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangD = Integer.parseInt(nextToken);
			}
    	}
    	catch(StringIndexOutOfBoundsException e1){}
    	catch(NumberFormatException e2){}
    	ipAddressToHex = (rangA << 24) + (rangB << 16) + (rangC << 8) + rangD;
        return ipAddressToHex & 0xffffffffL;
    }
    /*****************************************************************************************
     *
     *		Check IP(%d.%d.%d.%d) Correct
     *		E.g. 11.22.33.44 -> correct
     */
    public static boolean isValidIP(String IP)
    {
    	// Starting every part at -1 makes any missing or unparsed part fail the range test.
    	rangA = -1;
		rangB = -1;
		rangC = -1;
		rangD = -1;
		boolean b = false;
        try{
			// StringTokenizer skips empty tokens, and parts past the fourth are never read, so
			// "1..2.3.4" and "1.2.3.4.5" both pass.
			StringTokenizer stk = new StringTokenizer(IP,".");
			if (stk.hasMoreTokens()){
				String 	nextToken = stk.nextToken().trim();
				rangA = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()){
				String 	nextToken = stk.nextToken().trim();
				rangB = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()){
				String 	nextToken = stk.nextToken().trim();
				rangC = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangD = Integer.parseInt(nextToken);
			}
    	}
    	catch(StringIndexOutOfBoundsException e1){}
    	catch(NumberFormatException e2){}
        if (rangA >= 0 && rangA <= 255 &&
        		rangB >= 0 && rangB <= 255 &&
        		rangC >= 0 && rangC <= 255 &&
        		rangD >= 0 && rangD <= 255)
        	b = true;
        else
        	b = false;
		return b;
    }
    /*****************************************************************************************
     *
     *		Get The IP number you want to get from original IP(%d.%d.%d.%d)
     *		E.g. original IP -> 11.22.33.44, number you want to get -> 200
     *			 return IP -> 11.22.33.244
     */
    public static String getSubIP(String IP, int sum)
    {
    	int rangA = -1;
		int rangB = -1;
		int rangC = -1;
		int rangD = -1;
		String ip = IP;
        try{
			StringTokenizer stk = new StringTokenizer(ip,".");
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangA = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangB = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangC = Integer.parseInt(nextToken);
			}
			if (stk.hasMoreTokens()) {
				String 	nextToken = stk.nextToken().trim();
				rangD = Integer.parseInt(nextToken);
			}
			// Each part holds 256 values, so a carry goes on at 256.
			if (sum + rangD > 255) {
				rangC += (sum + rangD) / 256;
				if (rangC > 255) {
					rangB += rangC / 256;
					rangC = rangC % 256;
					if (rangB > 255) {
						rangA += rangB / 256;
						if (rangA > 255) {
							rangA = 255;
						}
						rangB = rangB % 256;
					}
				}
				rangD = (sum + rangD) % 256;
			}
			else {
				rangD += sum;
			}
    	}
    	catch(StringIndexOutOfBoundsException e1){}
    	catch(NumberFormatException e2){}
        if (rangD != -1)
			ip = ""+rangA+"."+rangB+"."+rangC+"."+rangD;
        return ip;
    }
    /*****************************************************************************************
	 *
	 *		get ip IPCLASS(0、1、2、3、4)
	 *		E.g. 11.22.33.44 -> 0
	 */
	public int getIPCLASS(String IP)
	{
		int i = 0;
		String string;
		
		// The first part is the text before the first dot. Without a dot, substring throws
		// StringIndexOutOfBoundsException, and a non-number throws NumberFormatException; neither
		// is caught here.
		string = IP.substring(0, IP.indexOf("."));
		i = Integer.parseInt(string);
		if (i >= 0 && i <= 127) {
			return IP_CLASSA;
		}
		if (i >= 128 && i <= 191) {
			return IP_CLASSB;
		}
		if (i >= 192 && i <= 223) {
			return IP_CLASSC;
		}
		if (i >= 224 && i <= 239) {
			return IP_CLASSD;
		}
		// Anything above 239, or below 0, falls to class E; for example, 172 is class B.
		return IP_CLASSE;
	}
}
