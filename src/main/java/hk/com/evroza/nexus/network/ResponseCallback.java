package hk.com.evroza.nexus.network;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class ResponseCallback extends AjaxCallback {		
	final RequestQueue owner;
	ResponseCallback(RequestQueue owner)	{							
		this.owner = owner;
	}
	@Override
	public final void failure(int code, String message) {
		super.failure(code, message);		
	}
	@Override
	public final void callback(String url, Object json, AjaxStatus status){		
		JSONObject jo = (JSONObject)json;

		//pass the result to this queued request's listener
		owner.current.callback.onResult(jo);
		//clear the current request
		owner.current = null;				
		//finish this request and notify the queue worker to dequeue.
		synchronized(owner.waitLock)	{
			owner.waitLock.notify();
		}
	}
}
