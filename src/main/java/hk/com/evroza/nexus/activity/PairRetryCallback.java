package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

/**
 * Holds resData so the same string can be passed to setDeviceTimezone again when the reply is
 * rejected.
 */
final class PairRetryCallback extends AjaxCallback<JSONObject> {
    final PairActivity pairActivity;
    final String resData;

    PairRetryCallback(PairActivity activity, String resData) {
        this.pairActivity = activity;
        this.resData = resData;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        super.callback(url, object, status);
        try {
            // Any exception schedules the resubmission, not only JSON errors: a failed request
            // (no reply object) too.
            ApiRequests.checkResponse(object);
        } catch (Exception e) {
            // the response was rejected or missing: submit the pairing result again shortly
            AQUtility.postDelayed(new PairRetryRunnable(this), 500);
        }
    }
}
