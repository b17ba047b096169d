/*
 * Opens the page at AppConfig.supportUrl inside WebViewActivity, passing it under the extra key
 * url, the same key that RegisterClickListener uses for its page.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.device.AppConfig;

final class WebPageClickListener
  implements View.OnClickListener
{
  WebPageClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  final LoginActivity activity;

  public final void onClick(View paramView)
  {
    String str = AppConfig.supportUrl;
    Intent intent = new Intent(this.activity.context, WebViewActivity.class);
    intent.putExtra("url", str);
    this.activity.startActivity(intent);
  }
}
