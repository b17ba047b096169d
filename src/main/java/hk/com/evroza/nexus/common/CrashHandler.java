/*
 * Serves two roles. create() builds an uncaught-exception handler that remembers the previous
 * default handler. ofCode, ofException and classify build Exception wrappers that tag a cause with
 * a byte type and an int code. On a crash, when an activity is on top of AppContext.activityStack,
 * the handler builds a version, device and stack-trace report and starts a LooperThread; otherwise
 * it passes the crash to the remembered handler, if there is one.
 */
package hk.com.evroza.nexus.common;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class CrashHandler extends Exception
implements Thread.UncaughtExceptionHandler
{
    /**
     * Only the no-argument constructor sets this, so instances from the factories hold null and
     * never forward.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Values used here: 1 for a host lookup or connect failure, 2 for any other socket error, 3
     * for a result code and 4 for any other exception.
     */
    private byte type;
    private int code;
    
    private CrashHandler()
    {
        super();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    private CrashHandler(byte errorType, int code, Exception exception)
    {
        super(exception);
        this.type = errorType;
        this.code = code;
    }
    
    public static CrashHandler create()
    {
        return new CrashHandler();
    }
    
    public static CrashHandler ofCode(int resultCode)
    {
        return new CrashHandler((byte)3, resultCode, null);
    }
    
    public static CrashHandler ofException(Exception e)
    {
        return new CrashHandler((byte)4, 0, e);
    }
    
    public static CrashHandler classify(Exception exception)
    {
        CrashHandler handler = null;
        // ConnectException extends SocketException, so it must be tested before the
        // SocketException branch to get type 1 rather than 2.
        if (exception instanceof UnknownHostException
                || exception instanceof ConnectException)
        {
            handler = new CrashHandler((byte)1, 0, exception);
        }
        else if (exception instanceof SocketException)
        {
            handler = new CrashHandler((byte)2, 0, exception);
        }
        else
        {
            handler = ofException(exception);
        }
        return handler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex)
    {
        boolean handled = false;
        if (ex != null)
        {
            if (ActivityTracker.instance == null)
            {
                ActivityTracker.instance = new ActivityTracker();
            }
            Activity activity = (Activity) AppContext.activityStack.lastElement();
            if (activity != null)
            {
                AppContext appContext =
                        (AppContext)activity.getApplicationContext();
                PackageInfo pkg = appContext.getPackageInfo();
                StringBuffer sb = new StringBuffer();
                sb.append("Version: "+pkg.versionName+"("+pkg.versionCode+")"+"\n");
                sb.append("Android: "+Build.VERSION.RELEASE+"("+Build.MODEL+")"+"\n");
                sb.append("Exception: "+ex.getMessage()+"\n");
                StackTraceElement[] elements = ex.getStackTrace();
                for (int i = 0; i < elements.length; i++)
                {
                    sb.append(elements[i].toString()+"\n");
                }
                LooperThread looper = new LooperThread(this);
                looper.start();
                handled = true;
            }
        }
        // Forwarding happens only when no report was started, for example for a null throwable or
        // a null top activity.
        if (!handled && defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
    
}
