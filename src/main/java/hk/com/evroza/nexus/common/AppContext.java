/*
 * Application subclass that first installs CrashHandler.create() as the default uncaught exception
 * handler, then makes sure a save_image_path setting exists. If that setting is empty, it stores
 * AppConfig.storageDir. getProperty and setProperty read and write single keys of the properties
 * returned by AppConfig.loadConfig. A static activity stack is shared across the process.
 */
package hk.com.evroza.nexus.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;

/**
 * 全局应用程序类：用于保存和调用全局应用配置
 */
public class AppContext extends MultiDexApplication {

	/**
	 * The stack is shared by all code in the process; finishActivity asks the activity to finish
	 * before removing it.
	 */
	public static final Stack activityStack = new Stack();

    /**
     * 结束一个Activity
     */
    public static void finishActivity(Activity activity){
        activity.finish();
        activityStack.remove(activity);
    }

	private boolean initialized = false;
	private String saveImagePath;
	private int retryCount = 0;

    // 临时缓存变量
    private Hashtable attributeCache = new Hashtable();

    /**
     * 获取软件版本信息
     * 
     * @return
     */
    public final PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // On NameNotFoundException an empty PackageInfo is returned instead of null. Callers
            // can then read versionName and versionCode without a null check, and get null and 0.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }

    /**
     * 获取App配置文件信息
     * 
     * @return
     */
    public final String getProperty(String key) {
        AppConfig cfg = AppConfig.getInstance(this);
        // loadConfig is called on each lookup.
        Properties props = cfg.loadConfig();
        return props.getProperty(key);
    }

    /**
     * 设置app配置信息
     * 
     * @param key
     * @param value
     */
    public final void setProperty(String key, String value) {
        FileOutputStream stream = null;
        AppConfig cfg = AppConfig.getInstance(this);
        Properties props = cfg.loadConfig();
        props.setProperty(key, value);
        try {
            // The full property set, including the new value, goes to the file config in the
            // private config directory and replaces what was there before.
            File dir = cfg.context.getDir("config", Context.MODE_PRIVATE);
            File file = new File(dir, "config");
            stream = new FileOutputStream(file);
            props.store(stream, null);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册App异常崩溃处理器
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create());

        // Runs after the crash handler is installed, so a failure while reading config reaches it.
        saveImagePath = getProperty("save_image_path");

        if (StringUtils.isEmpty(saveImagePath)) {
            setProperty("save_image_path", AppConfig.storageDir);
            saveImagePath = AppConfig.storageDir;
        }
    }
}
