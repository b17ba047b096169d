// Stand-in for the push service SDK's base activity (not served by any registry). The real one
// reports activity starts and stops to the push service; here it is a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
