/*
 * Background task that posts the removeLine form, parses the JSON reply, passes it to
 * checkResponse and then asks the UI thread to clear and reload the drawing via
 * RemoveLineUiRunnable.
 */
package hk.com.evroza.nexus.activity;

import android.os.AsyncTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.HttpUtil;

final class RemoveLineTask extends AsyncTask {
  RemoveLineTask(DrawFloorActivity activity, Map params) {
    this.owner = activity;
    this.params = params;
  }
  
  final DrawFloorActivity owner;
  
  final Map params;
  
  @Override
  protected final Object doInBackground(Object... arg0) {
    String response = HttpUtil.postForm("smart/plan/removeLine", params);
    // A reply that is not valid JSON is only printed, and the view is left as it was.
    try {
      JSONObject object = new JSONObject(response);
      ApiRequests.checkResponse(object);
      // View changes go through runOnUiThread because doInBackground runs on a worker thread.
      owner.runOnUiThread(new RemoveLineUiRunnable(this));
    }
    catch(JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
