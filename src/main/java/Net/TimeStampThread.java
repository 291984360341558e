package Net;

/**
 * Class TimeStampThread watches the NetManager's time stamp and closes the socket
 * when nothing has arrived for too long
 *
 */
class TimeStampThread  implements Runnable {
	private NetManager netManager;
	
	/**
	 * construction
	 * @param netManager the NetManager 
	 * 
	 */
	public TimeStampThread(NetManager netManager) {
		this.netManager = netManager;
	}
	/**
	 * checking the time stamp every five seconds until the NetManager exits
	 */
	public  void run() {
		// exit is read once per pass, so stopping can take up to one 5000 ms sleep.
		while(true) {
			if(this.netManager.exit)
			{
				System.out.println("TimeStampThread EXIT");
				break;
			}
			// 650000 ms is 650 s, about 10.8 minutes. Nothing here refreshes the time stamp, so
			// closeSocket is called again every 5 s while the stamp stays stale.
			if(System.currentTimeMillis() -  this.netManager.getTimeStamp() > 650000 )
			{
				// timeout
				try
				{
					this.netManager.closeSocket();
				}
				catch(Exception e)
				{
					
				}
			}
				
			try
			{
				Thread.sleep(5000);
			}
			catch(Exception e)
			{
				
			}
		}
	}

}
