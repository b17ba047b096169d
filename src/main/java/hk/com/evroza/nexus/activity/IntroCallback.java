/*
 * Handles the device-history reply for IntroActivity: it checks the JSON response, parses its
 * resData string into a list with Jackson, stores it on the activity, refreshes the history
 * display and hides the progress bar.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

final class IntroCallback extends AjaxCallback {

  IntroCallback(IntroRunnable runnable)
  {
    owner = runnable;
  }

  final IntroRunnable owner;

  @Override
  public final void callback(String url, Object result, AjaxStatus status)
  {
    JSONObject json = (JSONObject) result;
    // Any exception in these steps, such as a missing resData key or unparsable JSON, is only
    // printed; the old list stays and the progress bar is not hidden.
    try
    {
      ApiRequests.checkResponse(json);
      ObjectMapper mapper = new ObjectMapper();
      owner.owner.historyList = (List) mapper.readValue(json.getString("resData"),
        new ConfigTypeReference(this));
      IntroActivity.refreshHistory(owner.owner);
      owner.owner.views.progressBar.setVisibility(View.GONE);
    }
		  catch (Exception e)
		  {
		    e.printStackTrace();
		  }
  }
}
