/*
 * Performs the local part of logout on the UI thread: it resets stored preferences, tells the
 * user, and replaces the task with the login screen. USERNAME and RememberMe survive the wipe, and
 * FIRSTOPEN is set to false. LoginActivity is then started with flags that clear the back stack,
 * and the current activity is finished.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import hk.com.evroza.nexus.activity.LoginActivity;
import hk.com.evroza.nexus.util.PrefsUtil;

final class LogoutRunnable implements Runnable {
    final LogoutTask parent;

    LogoutRunnable(LogoutTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // The activity is reached through LogoutTask, LogoutCallback, LogoutConfirmListener,
        // LogoutClickListener and finally the fragment.
        Context context = this.parent.parent.parent.parent.profile.getActivity();
        // Clear all preferences but keep the remembered login name and option
        String lastUsername = PrefsUtil.getString(context, "USERNAME");
        boolean lastRememberMeValue = PrefsUtil.getBoolean(context, "RememberMe");
        // Wipes every key in the hk.com.evroza.nexus preferences file. The two values read above are
        // written back right after.
        context.getSharedPreferences("hk.com.evroza.nexus", Context.MODE_PRIVATE).edit().clear().apply();
        PrefsUtil.putString(context, "USERNAME", lastUsername);
        PrefsUtil.putBoolean(context, "RememberMe", lastRememberMeValue);
        PrefsUtil.putBoolean(this.parent.parent.parent.parent.profile.getActivity(), "FIRSTOPEN", false);
        Toast.makeText(this.parent.parent.parent.parent.profile.getActivity(), "Logout successfully", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this.parent.parent.parent.parent.profile.getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK takes effect only together with NEW_TASK, so the login activity becomes the
        // only activity in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.parent.parent.parent.parent.profile.getActivity().startActivity(intent);
        this.parent.parent.parent.parent.profile.getActivity().finish();
    }
}
