/*
 * Shows a full-screen help page whose image starts at the first of three welcome drawables.
 * HelpNextListener is attached to the image and HelpSkipListener to the button, both holding this
 * activity with its pageIndex, and the activity adds itself to AppContext.activityStack.
 */
package hk.com.evroza.nexus.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.AppContext;

public class HelpActivity extends BaseActivity{
	
	static final int welcomeImages[] = {R.drawable.welcome_1, R.drawable.welcome_2,
		R.drawable.welcome_3};
		
	ImageView helpImage;
	Button helpButton;
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		setContentView(R.layout.activity_help);
		helpImage = (ImageView)findViewById(R.id.helpIv);
		helpButton = (Button)findViewById(R.id.helpBtn);
		pageIndex = 0;
		helpImage.setBackgroundResource(HelpActivity.welcomeImages[pageIndex]);
		
		helpImage.setOnClickListener(new HelpNextListener(this));
		helpButton.setOnClickListener(new HelpSkipListener(this));
		
		AppContext.activityStack.add(this);
		
	}
	
}
