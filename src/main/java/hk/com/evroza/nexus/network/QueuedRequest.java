package hk.com.evroza.nexus.network;

import java.util.Map;

/**
 * One queued call. The worker appends url to AppConfig.serverUrl and sends params with it.
 */
final class QueuedRequest {
	public Map params;
	public String url;	
	//custom callback for this request
	public JsonResultListener callback;
}
