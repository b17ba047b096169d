/*
 * Background task that posts the saveLine form, parses the JSON reply, passes it to checkResponse
 * and then finishes DrawFloorActivity, calling finish from the worker thread.
 */
package hk.com.evroza.nexus.activity;

import android.os.AsyncTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.HttpUtil;

final class SaveLineTask extends AsyncTask {
  SaveLineTask(DrawFloorActivity activity, Map params) {
    this.owner = activity;
    this.params = params;
  }
  
  final DrawFloorActivity owner;
  
  final Map params;
  
  @Override
  protected final Object doInBackground(Object ... args) {
    String response = HttpUtil.postForm("smart/plan/saveLine", params);
    try {
      JSONObject object = new JSONObject(response);
      ApiRequests.checkResponse(object);
      owner.finish();
    }
    catch(JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
