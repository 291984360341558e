/*
 * Keeps one TCP connection to the gatekeeper and turns its traffic into ChangeEvents for
 * registered listeners. The constructor starts three threads: this one, a FireThread and a
 * TimeStampThread. This thread connects, sends an initial GET-REQUEST and reads length-prefixed
 * packets into a shared Vector. The FireThread drains that Vector and passes each packet to
 * generateEvent. Parsed responses and notifications reach listeners through fireStateChanged,
 * together with a timestamped text copy of every packet sent or received. The static instance is
 * built when the class is initialized, so Environment's host address must be set before this class
 * is first used.
 */
package Net;

import Env.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketPermission;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 네트워크 관련 모듈<br>
 * - 소켓 생성 초기화.<br>
 * - Reg Packet 관리.<br>
 */

public class NetManager extends Thread
{
   /**
    * Creating this instance reads the host address and starts all three threads. access() returns
    * it.
    */
   private static NetManager m_netManager = new NetManager() ;
   /**
    * This list is static, so listeners registered through any instance are shared by all instances
    * and by EventNotifier.
    */
   static Vector m_listener = new Vector() ;
   private String    m_strGateKeeperIP = null ;
   int       m_iGateKeeperPort = 9090 ;
   BufferedOutputStream    m_sockos ;
   BufferedInputStream     m_sockis;
   Socket                  m_socket ;
   SocketPermission        m_sp ;
   boolean             DEBUG = true ;

    public final static int USER_INFO_RESPONSE    = 0 ;
   public final static int STATISTICS_ACTION     = 1 ;

   /**
    * run() appends packets here and FireThread removes them from index 0, so packets are handed on
    * in arrival order.
    */
   private Vector    buffer = new Vector();
    private Thread    fireThread=null;


    /**
     * Counts consecutive connection cycles that ended without a header being read. run() resets it
     * on every header and stops reconnecting when it reaches 10.
     */
    public int disconnectCount = 0 ;
    /**
     * Refreshed on each connect attempt, on success or failure, and on each received header.
     * getTimeStamp exposes it.
     */
    private long      timeStamp = System.currentTimeMillis();
    private Thread    timeStampThread;

    public boolean exit=false;
    private boolean isFirst= true;

    /**
     * 생성자
     */
    public NetManager()
    {



		// The address is read once here, so a later Environment.setHostAddress call does not
		// change where this instance connects.
		m_strGateKeeperIP = Environment.getHostAddress();



	   System.out.println("Version 1.0");
	   System.out.println("HostAddress is "+m_strGateKeeperIP);






       m_sp = new SocketPermission (
                            m_strGateKeeperIP + ":" + m_iGateKeeperPort,"connect");

       fireThread = new Thread(new FireThread(this,buffer));
       fireThread.start();

       this.start();
       timeStampThread = new Thread(new TimeStampThread(this));
       timeStampThread.start();

    }



    /**
     * Opens a fresh connection and queues the initial request. It returns false on any exception,
     * and run() then counts that as a failed cycle.
     */
    private boolean initSocket()
    {
        System.out.println("Init Socket");
        timeStamp = System.currentTimeMillis();

        // An earlier connection is closed first so a reconnect does not leave the old socket open.
        // A failure while closing it is only printed.
        if( m_socket != null )
        {
            try
            {
                m_socket.close();
                m_socket = null ;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        try
        {

            timeStamp = System.currentTimeMillis();
            // Blocks until the connection is made or fails.
            m_socket = new
                Socket(m_strGateKeeperIP, m_iGateKeeperPort);
            // Disables Nagle's algorithm so small request packets are sent without waiting to be
            // combined.
            m_socket.setTcpNoDelay( true );
            this.m_sockos = new BufferedOutputStream(m_socket.getOutputStream());
            this.m_sockis = new BufferedInputStream(m_socket.getInputStream());
            // Each new connection begins by asking for the GK-RegisteredEndpoint objects from the
            // first through the last.
            RequestPDU request = new RequestPDU();
            request.setRequestName("GET-REQUEST");
            request.setProtocolVersion("1.0");
            request.setRequestType(RequestPDU.GET_REQUEST);
            request.setObjectType("GK-RegisteredEndpoint");
            request.setQuery("begin=1,end=Last");
            // sndMsg writes on its own thread, so a write failure shows up as a DialogEvent and
            // not as a false return here.
            sndMsg(request);


        }
        catch (Exception e)
        {
            timeStamp = System.currentTimeMillis();
            e.printStackTrace();
            return false;
        }

        timeStamp = System.currentTimeMillis();
        return true;

    }


    public void closeSocket()
    {
        System.out.println("Close Socket");
        if( m_socket != null)
        {
            try
            {
                m_socket.close();
                m_socket = null ;

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
         }

    }


   public static NetManager access()
   {
        return m_netManager ;
   }



    /**
     * 게이트키퍼에 접속하여 수신한 패킷을 버퍼에 저장하고, 접속이 끊기면 재접속을 시도한다.<br>
     * - 연속 10회 실패하면 종료하고 경고 메시지를 발생시킨다.
     */



    public void run()
    {
        int    recvLength = 0  ;

        // This buffer is reused for every header. A copy is made before queuing because the next
        // read overwrites it.
        byte receivebuffer[] = new byte[Environment.MAX_PACKET_HEADER_SIZE];
        int Hcount = 0 ;


        while(true)
        {
           System.out.println("Connecting...");
           if(initSocket())
            {
               try
                    {

                       // readNBytes waits for all 4 header bytes however the stream is split, and
                       // returns fewer only at the end of the stream.
                       while((recvLength =  (m_socket.getInputStream()).readNBytes(receivebuffer, 0, receivebuffer.length)) > 0 )
                        {
                            timeStamp = System.currentTimeMillis();
                            // Any header read counts as a live connection, so the failure count
                            // starts over.
                            disconnectCount=0;
                           if(recvLength == Environment.MAX_PACKET_HEADER_SIZE)
                            {
                                // The length includes the 4 header bytes. A value of 100 gives a
                                // 96-byte body, and a value of 4 or less queues nothing for that
                                // header.
                                short packetLength = Packet.getPacketLength(receivebuffer);

                                int recvCount = 0 ;
                                int bodyLength = packetLength - Environment.MAX_PACKET_HEADER_SIZE;
                                byte body[];
                                if(bodyLength > 0)
                                {
	                                body = new byte[bodyLength];
	                                // Every 500th body triggers a request for garbage collection.
	                                Hcount ++ ;

	                               if(Hcount == 500)
                                    {
                                       Hcount = 0 ;
                                       System.gc();
                                     }

	                                // The body is read whole, however many segments it arrives in; a
	                                // stream that ends first queues nothing.
	                                if( (m_socket.getInputStream()).readNBytes(body, 0, bodyLength) == (packetLength-Environment.MAX_PACKET_HEADER_SIZE) )
	                                {
	                                    byte header[] = new byte[receivebuffer.length];
	                                    System.arraycopy(receivebuffer,0,header,0,receivebuffer.length);
	                                    buffer.addElement( new Packet(header,body));
	                                }
                               }
                           }
                       }

                       System.out.println("===================================================================");
                       System.out.println("스트림의 끝을 읽어 들였습니다.");
                       System.out.println("소켓을 종료 합니다.");
                       System.out.println("===================================================================");
                    }
                    catch(Exception ee)
                    {
                        System.out.println("= Exception =");
                       ee.printStackTrace();
                    }
            }

            // Waits 2 seconds before the next attempt, whether the connection failed, ended or
            // threw.
            try
           {
              Thread.sleep(2000);
           }
           catch(Exception e)
           {
           }
           disconnectCount++;
           // Ten cycles in a row with no header read end the loop, after at least 20 seconds of
           // waiting in total.
           if(disconnectCount==10)
                break;

        }
        // After giving up, the socket is closed, exit is set and listeners receive a DialogEvent
        // warning that names the host and port.
        closeSocket();

        System.out.println(" 시스템 완전 종료. \n");
        exit = true ;
        dialogMessage("Net Manager","TCP Connection Failure","Warnig!!!!\nGateKeeper IP["+Environment.getHostAddress()+" ]/Port"+"["+m_iGateKeeperPort+"] \nis Disconnected");
    }


    public void initialize()
    {

    }


    public void sndMsg()
    {
    }


    public void sndMsg(String packet)
    {
    }


    /**
     * 사용자가 보낸 인자를 SNMP(텍스트 형태)를 만들고, 패킷 생성후 서버 발송전 만들어진
     * SNMP 를 InterMessageEvent 발생시켜 전달.(Request PDU)
     *
     * @param request  사용자가 보낸 인자를 분석한 RequestPDU
     */

    public void sndMsg(RequestPDU request)
    {
         // Listeners see the timestamped request text before Packet.packing frames it for the
         // socket.
         Packet packet = new Packet();
         String Text = request.RequestPDU_Packing();
         generateInterMessage(Text);
         final byte[] p_buf = packet.packing(Text);
         // The write runs on its own thread so callers such as initSocket do not block on the
         // socket. An IOException becomes a DialogEvent and is not thrown to the caller.
         new Thread()
         {
         public void run()
             {
                 try
                 {
                     m_sockos.write(p_buf);
                     m_sockos.flush();
                 } catch (IOException ex)
                 {
                     dialogMessage("Net Manager","TCP Connection Failure","Warnig!!!!\nGateKeeper IP["+Environment.getHostAddress()+" ]/Port"+"["+m_iGateKeeperPort+"] \nis Disconnected");
                 }
             }
         }.start();
    }



    public void sndMsg(String USERIP, String query)
    {
    }



    public synchronized void shutdown()
    {

    }


    /**
     * 서버로부터 수신된 데이터를 해석한 후, 해당하는 이벤트를 발생시키기 위한 함수.<br>
     *
     * - PacketType 에 따라 ResponsePDU 또는 NotificationPDU 로 해석하여 유효한 경우에만 이벤트를 발생시킨다.<br>
     *
    */

    public void generateEvent(Packet packet)
    {
        int packetType = 0 ;

         // Every received packet reaches listeners as text first, whatever its type or validity.
         generateInterMessage(packet.getPacketMessage()+"\n");


         packetType = packet.getPacketType() ;


        // A response packet is parsed as a response and a notification packet as a notification.
        // Any other type, or a PDU failing isValidPacket, only appears in the inter-message event
        // above.
        switch ( packetType )
         {
            case Packet.RESPONSE_PACKET :   // PRMPacket 수신 로직
                ResponsePDU response = new ResponsePDU(packet.getPacketMessage());
                if( response.isValidPacket() == true)
                {
                    fireStateChanged(new ResponseMessageEvent(this,response));
                }
                break;

            case Packet.NOTIFICATION_PACKET :
                NotificationPDU notification = new NotificationPDU(packet.getPacketMessage());
                if( notification.isValidPacket() == true)
                {
                    fireStateChanged( new NotificationEvent(this,notification) );
                }
                break;
        }
    }

    public void tmp_setUser( String strIP )
    {
        UserEvent uevent = new UserEvent(this);
        uevent.setUserInfo( strIP) ;
        fireStateChanged(uevent) ;
    }

    public void setStatisticsAction(String Action, long SleepAmount)
    {
          StatisticsActionEvent event = new StatisticsActionEvent(this);
          event.setAction( Action);
          event.setSleepAmount(SleepAmount) ;
          fireStateChanged(event) ;
    }



    /**
     * Builds an InterMessageEvent and delivers it to listeners on the calling thread.
     */
    public void generateInterMessage(String text)
    {

         InterMessageEvent event = new InterMessageEvent(this) ;

          // The message becomes a newline, the bracketed time from getCurrentTime, another
          // newline, and then the text.
          text = "\n" + getCurrentTime() + "\n" + text ;

         event.setMessage(text);
         fireStateChanged(event);
    }


    public void requestDate(String sFrame, String sField)
    {
          RequestDateEvent event = new RequestDateEvent(this) ;
          event.setFrame( sFrame );
          event.setField( sField );
          fireStateChanged(event);
    }


    public void requestDate(String sFrame, String sField, long lRange)
    {
          RequestDateEvent event = new RequestDateEvent(this) ;
          event.setFrame( sFrame );
          event.setField( sField );
          event.setTime( lRange );
          fireStateChanged(event);
    }


    public void responseDate(String sFrame, String sField, long lRange )
    {

          ResponseDateEvent event = new ResponseDateEvent(this) ;
          event.setFrame( sFrame );
          event.setField( sField );
          event.setTime( lRange );
          fireStateChanged( event );

    }

    public void dialogMessage(String Frame, String Field, String Message)
    {
          DialogEvent event = new DialogEvent(this) ;
          event.setFrame( Frame );
          event.setField( Field );
          event.setMessage( Message );
          fireStateChanged(event);
    }



    /**
     * @param     l the ChangeListener
     */
    public void addChangeListener(ChangeListener l)
    {
       // Duplicates are not checked, so a listener added twice receives each event twice.
       m_listener.addElement( l );
    }



     /**
     * @param     l the ChangeListener
     */
    public void removeChangeListener(ChangeListener l)
    {
        // Only the first occurrence is removed, so a listener added twice stays registered once.
        m_listener.removeElement( l );
        System.out.println("  number of listener = "+m_listener.size());
    }

    public boolean isContainedListener(ChangeListener l)
    {
        return m_listener.contains(l);
    }


    /**
     * Synchronized on this instance, so events fired from the reader, FireThread and sender
     * threads reach listeners one event at a time, each on the thread that fired it.
     */
    public synchronized void fireStateChanged(ChangeEvent event)
    {
        // A copy is walked, so a listener removed during delivery neither skips the next one nor
        // shifts the index past the end.
        Object[] listeners = m_listener.toArray();
        for (int i=0;i<listeners.length;i++)
        {
            ((ChangeListener)listeners[i]).stateChanged(event);
        }
    }


    public String getCurrentTime()
    {
        GregorianCalendar Time = new GregorianCalendar();
        // The pattern 00 pads each field to at least two digits, so minute 5 prints as 05 while
        // the year keeps all of its digits.
        DecimalFormat DF = new DecimalFormat("00");

        // GregorianCalendar numbers months from 0, so 1 is added and January prints as 01.
        // HOUR_OF_DAY gives a 24-hour clock.
        String strCurrentTime =
        "["+DF.format(Time.get(GregorianCalendar.YEAR))+"."+
            DF.format(Time.get(GregorianCalendar.MONTH)+1)+"."+
            DF.format(Time.get(GregorianCalendar.DATE))+" - "+
            DF.format(Time.get(GregorianCalendar.HOUR_OF_DAY))+":"+
            DF.format(Time.get(GregorianCalendar.MINUTE))+":"+
            DF.format(Time.get(GregorianCalendar.SECOND))+"]";

        return strCurrentTime;
    }

    /**
     * Returns the last time a connection attempt or header read refreshed the stamp, in epoch
     * milliseconds.
     */
    public long getTimeStamp()
    {
        return timeStamp;
    }

    public void finalize()
    {
        System.out.println("NetManager.finalize()");
    }
}
