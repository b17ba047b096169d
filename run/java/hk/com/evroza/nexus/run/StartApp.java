// The app's start on this machine, where Robolectric is the Android host: starts the cloud
// stand-in, launches StartActivity as the launcher does, and follows each screen the app opens,
// printing which activity shows and its texts and saving a PNG of it under target/screens/. On the
// tutorial it taps through to its button; on the login screen it signs in as the seed user; from
// the menu it opens the sensors tile, its first device and the profile tile. -Dlanguage=de (or
// zh-rHK, ja) starts it on a phone set to that language. Run it with the README's start command;
// the test suite leaves it out (its name doesn't end in Test).
package hk.com.evroza.nexus.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.activity.HelpActivity;
import hk.com.evroza.nexus.activity.LoginActivity;
import hk.com.evroza.nexus.activity.MenuActivity;
import hk.com.evroza.nexus.activity.StartActivity;
import hk.com.evroza.nexus.device.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
        String language = System.getProperty("language");
        if (language != null) {
            // The phone's own language: while none is saved, the app starts in it.
            RuntimeEnvironment.setQualifiers(language);
            Locale.setDefault(RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        }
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
            activity = open(next);
        }
        if (activity instanceof MenuActivity) {
            openTiles(activity);
        }
        System.out.println("Ends on: " + activity.getClass().getName());
        cloud.stop();
    }

    /** From the menu, opens the sensors tile, the first device of its list, then the profile tile. */
    private void openTiles(Activity menu) throws Exception {
        menu.findViewById(R.id.btn_sensor_page).performClick();
        Activity tags = open(nextScreen(menu));
        tags.findViewById(R.id.main_footbar_device).performClick();
        ListView list = tags.findViewById(R.id.device_list_view);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        show(tags);
        list.performItemClick(list.getChildAt(0), 0, 0);
        show(open(nextScreen(tags)));
        menu.findViewById(R.id.btn_profile_page).performClick();
        show(open(nextScreen(menu)));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The texts (or, where empty, the hints) of the shown text views under the view. */
    private static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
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
        System.out.println("Texts: " + String.join(" | ", texts(root, new ArrayList<>())));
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
