// The app's start on this machine, where Robolectric is the Android host: starts the cloud
// stand-in, launches StartActivity as the launcher does, and follows each screen the app opens,
// printing which activity shows and saving a PNG of it under target/screens/. On the tutorial it
// taps through to its button; on the login screen it signs in as the seed user. Run it with the
// README's start command; the test suite leaves it out (its name doesn't end in Test).
package hk.com.evroza.nexus.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.activity.HelpActivity;
import hk.com.evroza.nexus.activity.LoginActivity;
import hk.com.evroza.nexus.activity.StartActivity;
import hk.com.evroza.nexus.device.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int screens;

    @Test
    public void start() throws Exception {
        CloudStandIn cloud = CloudStandIn.start(0);
        AppConfig.serverUrl = cloud.url();
        AppConfig.serverUrlFallback = cloud.url();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        for (Intent next; ; ) {
            show(activity);
            if (activity instanceof LoginActivity) {
                JSONObject user = cloud.state.getJSONArray("users").getJSONObject(0);
                ((EditText) activity.findViewById(R.id.et_username)).setText(user.getString("email"));
                ((EditText) activity.findViewById(R.id.et_password)).setText(user.getString("password"));
                activity.findViewById(R.id.btn_login).performClick();
            }
            if (activity instanceof HelpActivity) {
                while (activity.findViewById(R.id.helpBtn).getVisibility() != View.VISIBLE) {
                    activity.findViewById(R.id.helpIv).performClick();
                }
                activity.findViewById(R.id.helpBtn).performClick();
            }
            if ((next = nextScreen(activity)) == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Ends on: " + activity.getClass().getName());
        cloud.stop();
    }

    /** The next activity the screen starts, waiting up to 10 s of app time for it. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved: " + file);
    }
}
