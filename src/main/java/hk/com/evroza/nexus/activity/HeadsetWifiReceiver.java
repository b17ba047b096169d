/*
 * Listens for headset-plug and Wi-Fi state broadcasts on behalf of PairActivity. Headset events
 * set pairActivity.pairing, which PairStartClickListener reads before it lets the wired option
 * start. A Wi-Fi change that leaves no connection closes the screen.
 */
package hk.com.evroza.nexus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;

final class HeadsetWifiReceiver extends BroadcastReceiver {
    final PairActivity pairActivity;

    HeadsetWifiReceiver(PairActivity activity) {
        this.pairActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
            // The state extra is 0 when unplugged and 1 when plugged in. The fallback -1, used
            // when the extra is missing, falls to default and clears pairing.
            switch (intent.getIntExtra("state", -1)) {
                case 0:
                    // headset unplugged
                    if (((RadioButton) pairActivity.aq.id(R.id.pairing_wired).getView()).isChecked()) {
                        // Unplugging while the wired option is chosen calls stopPairing(false).
                        pairActivity.stopPairing(false);
                    }
                    pairActivity.pairing=false;
                    break;
                case 1:
                    // headset plugged in
                    pairActivity.pairing=true;
                    break;
                default:
                    pairActivity.pairing=false;

            }
        }
        // This test is separate from the headset branch, not an else. Every Wi-Fi state change
        // with no connection shows the no-Wi-Fi toast and then finishes the activity.
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction()) && !ApiRequests.isWifiConnected(pairActivity.context)) {
            Toast.makeText(pairActivity.context, R.string.smartPair_noWifi, Toast.LENGTH_SHORT).show();
            pairActivity.finish();
        }
    }
}
