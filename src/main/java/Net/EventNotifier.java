package Net;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class EventNotifier extends Thread
{
    private final ChangeEvent event ;
    private final NetManager netManager ;
    /**
         * 생성자
         * @param netManager netManager
         * @param event 리스너에게 전달할 이벤트
         */
    EventNotifier(NetManager netManager,ChangeEvent event)
    {
        this.netManager = netManager ;
        this.event  = event ;
    }

    /**
         * 등록된 모든 리스너에게 이벤트를 별도 스레드에서 전달한다.
         */

    public void run()
    {
        // Delivers on this thread, using the shared static list. Size is re-read each pass, so
        // listeners added or removed meanwhile change who is reached.
        for (int i=0;i<NetManager.m_listener.size();i++)
        {
            ((ChangeListener)NetManager.m_listener.elementAt(i)).stateChanged(event);
        }



    }


}
