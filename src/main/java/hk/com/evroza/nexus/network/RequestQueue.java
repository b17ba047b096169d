/*
 * Single process-wide request queue. The first getInstance call creates it, stores that AQuery
 * client and starts one QueueWorker thread. The worker sends queued requests one at a time and
 * waits on waitLock until ResponseCallback has passed each reply to the request's own listener and
 * cleared current. pollLock paces the worker while it is idle.
 */
package hk.com.evroza.nexus.network;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

import java.util.ArrayDeque;

public final class RequestQueue {
	private static String TAG = "DBManager";
	private static RequestQueue instance = null;
	private static QueueWorker worker = null;
	static AQuery client;
	
	final Object pollLock = new Object();
	final Object waitLock = new Object();
	public JsonResultListener callback;
	
	/*===================================================================
	 * Internal Queue Data Structure
	 *===================================================================*/
	QueuedRequest current = null;
	ArrayDeque queue;
	AjaxCallback ajaxCallback;

	/*===================================================================
	 * Constructor
	 *===================================================================*/
	private RequestQueue() {
		ajaxCallback = new ResponseCallback(this);
		queue = new ArrayDeque();
		if(worker == null)	{
			worker = new QueueWorker(this);
			worker.start();
		}
	}

	/*===================================================================
	 * Singleton init
	 *===================================================================*/
	public static RequestQueue getInstance(AQuery c) {				
		// Later calls return the existing queue and ignore their client argument.
		if (instance == null) {
			instance = new RequestQueue();
			client=c;
		}
		return instance;
	}
}
