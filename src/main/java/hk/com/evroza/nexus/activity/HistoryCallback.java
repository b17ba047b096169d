/*
 * Turns the server's history reply into a StatusRecord list and passes it to
 * IntroHistoryActivity.updateHistory; the loading layout is hidden afterwards whether or not this
 * succeeded.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import hk.com.evroza.nexus.common.ApiRequests;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class HistoryCallback extends AjaxCallback<JSONObject>
{
	HistoryCallback(IntroHistoryActivity activity)
	{
		this.activity = activity;
	}
	
@Override
  public void callback(String url, JSONObject object, AjaxStatus status)
  {
    try
    {
      ApiRequests.checkResponse(object);
      // resData holds JSON as a string rather than a nested object, so it is read as text and then
      // parsed a second time by Jackson.
      String valueAsString = object.getString("resData");
      ObjectMapper localObjectMapper = new ObjectMapper();
      List localList = (List)localObjectMapper.readValue(valueAsString,
        new HistoryListTypeReference(this));
      IntroHistoryActivity.updateHistory(this.activity, localList);
    } catch (JSONException e){
    } 
    catch (Exception localException)
    {
      // JSON errors are dropped without a message, while any other exception, such as a Jackson
      // parse error, is toasted.
      Toast.makeText(this.activity.context, 
          localException.getLocalizedMessage(), Toast.LENGTH_SHORT)
          .show();
    }
    ((AQuery) this.activity.query.id(R.id.loading_layout)).visibility(View.GONE);
  }

  final IntroHistoryActivity activity;
}
