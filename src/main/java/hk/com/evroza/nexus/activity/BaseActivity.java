/*
 * Base activity that builds an image cache seeded with the small device photo in onCreate and
 * reports every key press as unhandled.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ImageCache;

public abstract class BaseActivity extends Activity {
	
	protected ImageCache bitmapHolder = null;
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		bitmapHolder = new ImageCache(BitmapFactory
				.decodeResource(this.getResources(), R.drawable.device_photo_small));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Returns false without calling super, so Activity's own key handling is skipped.
		return false;
	}	
}
