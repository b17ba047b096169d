/*
 * Only a resCode equal to the string "200" counts as success. In that case resData goes to
 * setDeviceTimezone before the success message and stopPairing(false). Any other code ends pairing
 * only when showTimeout is set. The timeout hook adds one more condition: pairActivity2.pairing
 * must be false.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the router query reply for PairActivity2. showTimeout decides whether a failed or
 * unreadable reply shows the timeout message and calls stopPairing(false).
 */
final class PairRouterCallback2 extends AjaxCallback<JSONObject> {
    final PairActivity2 pairActivity2;
    final boolean showTimeout;

    PairRouterCallback2(PairActivity2 activity, boolean showTimeout) {
        this.pairActivity2 = activity;
        this.showTimeout = showTimeout;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        super.callback(url, object, status);
        try {
            Object res = object.get("resCode");
            // get returns the parsed JSON value, so a numeric 200 arrives as a number, not a
            // String. It fails this equals test and takes the non-200 path.
            if (res.equals("200")) {
                pairActivity2.setDeviceTimezone(object.getString("resData"));
                pairActivity2.showMessage(pairActivity2.getString(R.string.smartPair_sccess));
                pairActivity2.stopPairing(false);
            } else {
                if(showTimeout){
                    pairActivity2.showMessage(pairActivity2.getString(R.string.smartPair_timeout));
                    pairActivity2.stopPairing(false);
                }
            }

        }catch (JSONException | NullPointerException e){
            // A failed request (no reply object), or a missing resCode or resData, is handled
            // like a non-200 reply.
            e.printStackTrace();
            if(showTimeout){
                pairActivity2.showMessage(pairActivity2.getString(R.string.smartPair_timeout));
                pairActivity2.stopPairing(false);
            }
        }
    }

    @Override
    public AjaxCallback<JSONObject> retry(int i) {
        // Passes the retry count straight to AjaxCallback.
        return super.retry(i);
    }

    @Override
    public AjaxCallback<JSONObject> timeout(int i) {
        // The check runs whenever timeout(i) is called, not only on success or failure.
        // super.timeout(i) is returned in every case, so chaining still works.
        if(showTimeout && !pairActivity2.pairing){
            pairActivity2.showMessage(pairActivity2.getString(R.string.smartPair_timeout));
            pairActivity2.stopPairing(false);
        }

        return super.timeout(i);
    }
}
