package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the router query reply. showTimeout decides whether a failed or unreadable reply shows
 * the timeout message and calls stopPairing(false).
 */
final class PairRouterCallback extends AjaxCallback<JSONObject> {
    final PairActivity pairActivity;
    final boolean showTimeout;

    PairRouterCallback(PairActivity activity, boolean showTimeout) {
        this.pairActivity = activity;
        this.showTimeout = showTimeout;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        super.callback(url, object, status);
        try {
            Object res = object.get("resCode");
            // resCode must be the JSON string "200". A numeric 200 comes back as an Integer and
            // takes the else branch.
            if (res.equals("200")) {
                // setDeviceTimezone runs before the success message and stopPairing(false).
                pairActivity.setDeviceTimezone(object.getString("resData"));
                pairActivity.showMessage(pairActivity.getString(R.string.smartPair_sccess));
                pairActivity.stopPairing(false);
            } else {
                if(showTimeout){
                    pairActivity.showMessage(pairActivity.getString(R.string.smartPair_timeout));
                    pairActivity.stopPairing(false);
                }
            }

        }catch (JSONException | NullPointerException e){
            // A failed request (no reply object), or a missing resCode or resData, is handled
            // like a non-200 reply.
            e.printStackTrace();
            if(showTimeout){
                pairActivity.showMessage(pairActivity.getString(R.string.smartPair_timeout));
                pairActivity.stopPairing(false);
            }
        }
    }

    @Override
    public AjaxCallback<JSONObject> retry(int i) {
        return super.retry(i);
    }

    @Override
    public AjaxCallback<JSONObject> timeout(int i) {
        // The timeout message is shown only when showTimeout is set and the activity is not
        // stopped. super.timeout is applied either way.
        if(showTimeout && !pairActivity.stopped){
            pairActivity.showMessage(pairActivity.getString(R.string.smartPair_timeout));
            pairActivity.stopPairing(false);
        }

        return super.timeout(i);
    }
}
