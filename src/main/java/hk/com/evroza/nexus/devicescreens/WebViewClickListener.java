/*
 * Opens WebViewActivity with one of the three URLs in ProfileFragment.webUrls, chosen by the id of
 * the tapped row, and passes that URL as the url extra.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.activity.WebViewActivity;

final class WebViewClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    WebViewClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        // The cast holds because ProfileFragment attaches this listener only to LinearLayout rows.
        LinearLayout layout = (LinearLayout) view;
        String url;
        switch (layout.getId()) {
            case R.id.setting_userinstructions:
                url = (String) ProfileFragment.webUrls.get(0);
                break;
            case R.id.setting_termsconditions:
                url = (String) ProfileFragment.webUrls.get(1);
                break;
            // Any id other than the two above, which in practice means the about us row, maps to
            // index 2; for example, the terms row yields webUrls.get(1).
            default:
                url = (String) ProfileFragment.webUrls.get(2);
                break;
        }

        Intent webViewActivity = new Intent(this.profile.getActivity(), WebViewActivity.class);
        webViewActivity.putExtra("url", url);
        this.profile.startActivity(webViewActivity);
    }
}
