/*
 * Opens the registration web page in WebViewActivity, passing the app id and the saved language as
 * query parameters.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.LocaleManager;

import java.util.Locale;

final class RegisterClickListener
  implements View.OnClickListener
{

  RegisterClickListener(LoginActivity a)
  {
    this.activity = a;
  }

  final LoginActivity activity;

  public final void onClick(View paramView)
  {
    Locale LClocale = LocaleManager.applySavedLanguage(this.activity);
    String locale = "zh";
    String country = "hk";
    // A zh_HK locale is swapped for Locale.TAIWAN before formatting; every other locale is passed
    // through unchanged.
    if (LClocale.equals(new Locale(locale, country)))
    	LClocale = Locale.TAIWAN;
    // Underscores are turned into hyphens, so zh_TW is sent as lang=zh-TW.
    String str = String.format("http://app.vendor.example/site/register?appId=%s&lang=%s", new Object[] { AppConfig.appVersion, LClocale.toString().replace("_", "-") });
    Intent intent = new Intent(this.activity.context, WebViewActivity.class);
    intent.putExtra("url", str);
    this.activity.startActivity(intent);
  }
}
