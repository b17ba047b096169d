/*
 * Receives the JSON reply of one queued request from ResponseCallback.
 */
package hk.com.evroza.nexus.network;

import org.json.JSONObject;

public interface JsonResultListener {
	public abstract void onResult(JSONObject jo);
}
