package Net;

import java.util.Vector;

/**
 * 수신 버퍼에 쌓인 패킷을 꺼내 NetManager 에서 이벤트를 발생시키는 Thread<br>
 */

class FireThread implements Runnable
{
    private NetManager netManager ;
    private Vector buffer ;


    /**
     * 생성자
     * @param netManager netManager
     * @param buffer 패킷을 저장하는 Vector
     */


    public FireThread(NetManager netManager, Vector buffer)
    {
        this.buffer     =  buffer ;
        this.netManager = netManager ;

    }

    /**
     * 버퍼에 패킷이 있으면 이벤트를 발생시키고, 없으면 잠시 대기한다.
     */


    public void run()
    {
        // This loop never exits, even after NetManager stops reconnecting.
        while(true)
        {
           if( buffer.size() > 0 )
           {
               // The oldest packet is taken first, so events fire in arrival order.
               Packet packet = (Packet)buffer.remove(0);


                netManager.generateEvent(packet) ;






           }
           else
            {
               try
               {
                  // Waits 1 ms while the buffer is empty so polling does not spin.
                  Thread.sleep(1) ;
               }
               catch (Exception e)
               { } ;
            }
        }
    }

}
