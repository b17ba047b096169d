package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

// 提交楼层图后的回调。
final class DrawFloorSubmitCallback extends AjaxCallback<JSONObject> {
	final DrawFloorActivity activity;
	
	  DrawFloorSubmitCallback(DrawFloorActivity activity) {
		  this.activity=activity;
	  }
	  
      // 返回提交结果，包含数据更新成功，或是，错误信息
      @Override
      public final void callback(String url, JSONObject json,
                           AjaxStatus status) {
          DrawFloorActivity.resetSaving(this.activity);
          try {
              ApiRequests.checkResponse(json);
              activity.setResult(Activity.RESULT_OK);
              activity.finish();
              return;
          } catch (JSONException localJSONException) {
              // A rejected plan keeps the screen open and says why, so it can be sent again.
              Toast.makeText(activity, localJSONException.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
              return;
          } catch (Exception localException) {
              // A failed request (no reply object) says so too.
              Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();
          }
      }
}
