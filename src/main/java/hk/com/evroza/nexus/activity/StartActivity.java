/*
 * Splash screen: initialises JPush, applies the saved language, shows the start layout full screen
 * and fades it in from 30% to full opacity over 2000 ms, with a StartAnimationListener attached to
 * the animation.
 */
package hk.com.evroza.nexus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.LocaleManager;

public class StartActivity extends InstrumentedActivity
{
    static void openLogin(StartActivity activity, Context context)
    {
        // FIRSTOPEN in the "hk.com.evroza.nexus" preferences defaults to true, so HelpActivity
        // opens when the value is unset or true, and LoginActivity otherwise. finish removes the
        // splash from the back stack.
        activity.startActivity(new Intent(context, context.getSharedPreferences("hk.com.evroza.nexus", Context.MODE_PRIVATE).getBoolean("FIRSTOPEN", true) ? HelpActivity.class : LoginActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // enable push
        JPushInterface.init(this);

        // apply saved locale
        LocaleManager.applySavedLanguage(this);

        // hide title bar, move to full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View myView = View.inflate(this, R.layout.start, null);
        setContentView(myView);
        AlphaAnimation mAnimation = new AlphaAnimation(0.3f, 1.0f);
        mAnimation.setDuration(2000);
        myView.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new StartAnimationListener(this));
    }
}
