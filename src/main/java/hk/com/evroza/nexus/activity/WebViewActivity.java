/*
 * Shows the page from the intent's url extra in an in-app WebView with JavaScript on and caching
 * off; the back button closes it through WebViewCloseListener.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bayithomeautomation.bayitSense.R;

public class WebViewActivity extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    ((Button)findViewById(R.id.webview_back)).setOnClickListener(new WebViewCloseListener(this));
    String url = getIntent().getStringExtra("url");
    WebView webView = (WebView)findViewById(R.id.webview);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to an
    // external browser.
    webView.setWebViewClient(new WebViewClient());
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.loadUrl(url);
  }
}
