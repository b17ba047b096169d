/*
 * Walks the launcher path on a first run: the start activity sets its content, starts the tutorial
 * and finishes, the tutorial steps through three pictures before showing its button, and that
 * button opens login. The tutorial then stores FIRSTOPEN as false, so a second launch goes
 * straight to login.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    private static StartActivity launch() {
        // Builds the start activity from a launcher intent, as the home screen sends it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    private static int picture(View view) {
        // Tutorial pictures are view backgrounds, so the shadow of the background drawable gives
        // the resource it came from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsSplashThenTutorialOnFirstRunThenLogin() {
        StartActivity start = launch();
        ViewGroup content = start.findViewById(android.R.id.content);
        assertNotNull(content.getChildAt(0));
        Intent help = nextStarted(start);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(start.isFinishing());

        HelpActivity tutorial = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        View image = tutorial.findViewById(R.id.helpIv);
        View button = tutorial.findViewById(R.id.helpBtn);
        assertEquals(R.drawable.welcome_1, picture(image));
        image.performClick();
        assertEquals(R.drawable.welcome_2, picture(image));
        image.performClick();
        assertEquals(R.drawable.welcome_3, picture(image));
        // The button stays hidden on the third picture and appears only after one more tap.
        assertEquals(View.GONE, button.getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(tutorial).getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        // The read defaults to true when the key is unset, so false here proves the tutorial
        // stored it.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("hk.com.evroza.nexus", 0).getBoolean("FIRSTOPEN", true));

        StartActivity again = launch();
        // The second launch skips the tutorial because of that stored flag.
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
