package hk.com.evroza.nexus.network;

import hk.com.evroza.nexus.device.AppConfig;

import org.json.JSONObject;

/**
 * Runs forever and sends at most one request at a time. The next request is polled only after the
 * previous one's callback has run.
 */
final class QueueWorker extends Thread {
	final RequestQueue owner;	
	QueueWorker(RequestQueue owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {				
		super.run();

		//network thread
		QueuedRequest t = null;
		while (true) {	//run forever			
			t = (QueuedRequest) owner.queue.poll();
			if (t != null) {
				owner.current = t;

				String url = AppConfig.serverUrl + t.url;				
				//wait until this request is finished; the lock is held from before the request,
				//so the reply's notify cannot come before the wait
				synchronized(owner.waitLock)		{
					RequestQueue.client.ajax(url, t.params, JSONObject.class, owner.ajaxCallback);		
					try {
						// Blocks until ResponseCallback notifies waitLock after the listener has
						// run.
						owner.waitLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			} else {
				//nothing to process, put thread to sleep
				synchronized(owner.pollLock)	{					
					try {
						// When the queue is empty, it is checked again at most once per second.
						owner.pollLock.wait(1000L);
					} catch (InterruptedException e) {					
						e.printStackTrace();
					}
				}
			}
		}				
	}
}
