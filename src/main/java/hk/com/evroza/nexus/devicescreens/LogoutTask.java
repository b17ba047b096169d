/*
 * Moves the logout UI work onto the main thread. doInBackground runs on a worker thread, only
 * posts a LogoutRunnable through runOnUiThread, and returns null.
 */
package hk.com.evroza.nexus.devicescreens;

import android.os.AsyncTask;

final class LogoutTask extends AsyncTask<Object, String, String> {
    final LogoutCallback parent;

    LogoutTask(LogoutCallback parent) {
        this.parent = parent;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            this.parent.parent.parent.profile.getActivity().runOnUiThread(new LogoutRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
