/*
 * Runs a thread that prepares a Looper and blocks in its message loop, holding the CrashHandler
 * that started it.
 */
package hk.com.evroza.nexus.common;

import android.os.Looper;

 final class LooperThread extends Thread
{
    final CrashHandler crashHandler;

    LooperThread(CrashHandler crashHandler)
    {
        super();
        this.crashHandler = crashHandler;
    }
    
    @Override
    public final void run()
    {
        Looper.prepare();
        Looper.loop();
    }
}
