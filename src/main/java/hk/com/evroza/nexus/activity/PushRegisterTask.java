/*
 * Obtains a push registration token on a worker thread and stores it in activity.registrationId. A
 * cached token is reused only when the stored app version matches and the cache is not stale;
 * otherwise a new token is requested and cached. An IOException, including the one thrown when
 * this runs on the main thread, leaves registrationId as it was.
 */
package hk.com.evroza.nexus.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;

final class PushRegisterTask extends AsyncTask<Void, Void, String>
{
	PushRegisterTask(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Void[] params) {
	      com.google.android.gms.iid.a instanceId = com.google.android.gms.iid.a.b(this.activity.context);
	      try {
	    	// Running on the main looper is refused by throwing, and the catch block turns that
	    	// into a logged stack trace.
	    	if (Looper.getMainLooper() == Looper.myLooper()) {
	    		throw new IOException("MAIN_THREAD");
	    	}
	    	// a stored token is reused only if this app version saved it within the last week
	    	String storedVersion = com.google.android.gms.iid.a.c.a("appVersion");
	    	boolean stale;
	    	if (storedVersion != null && storedVersion.equals(com.google.android.gms.iid.a.g)) {
	    		String lastToken = com.google.android.gms.iid.a.c.a("lastToken");
	    		if (lastToken == null) {
	    			stale = true;
	    		} else {
	    			// lastToken is compared in seconds: if it holds 1000 and the current time is
	    			// 605801 seconds, the difference of 604801 exceeds 604800, so the cache is
	    			// stale.
	    			long lastTime = Long.parseLong(lastToken);
	    			stale = System.currentTimeMillis() / 1000L - lastTime > 604800L;
	    		}
	    	} else {
	    		stale = true;
	    	}
	    	String token;
	    	if (stale) {
	    		// A stale cache skips the lookup, which leaves token null so that a new one is
	    		// requested below.
	    		token = null;
	    	} else {
	    		token = com.google.android.gms.iid.a.c.a(instanceId.e, "YOUR_SENDER_ID", "GCM");
	    	}
	    	if (token == null) {
	    		Bundle extras = new Bundle();
	    		// extras is new and empty, so both getString calls return null and cacheable comes
	    		// out true.
	    		boolean cacheable = extras.getString("ttl") == null && !"jwt".equals(extras.getString("type"));
	    		token = instanceId.a("YOUR_SENDER_ID", "GCM", extras);
	    		if (token != null && cacheable) {
	    			com.google.android.gms.iid.a.c.a(instanceId.e, "YOUR_SENDER_ID", "GCM", token, com.google.android.gms.iid.a.g);
	    		}
	    	}
			// A null token from the request also overwrites registrationId, setting it to null.
			this.activity.registrationId = token;
		} catch (IOException e) {
			e.printStackTrace();
		}
	      return null;
	}
	
	final LoginActivity activity;
}
