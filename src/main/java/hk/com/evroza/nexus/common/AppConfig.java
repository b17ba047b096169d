/*
 * Keeps one shared AppConfig bound to a Context and reads key-value settings from a file named
 * "config" inside the app's private "config" directory.
 */
package hk.com.evroza.nexus.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

@SuppressLint("NewApi")
public final class AppConfig
{
    Context context;
    
    @SuppressLint("NewApi")
	public final static String storageDir = Environment.getExternalStorageDirectory()+File.separator+"OSChina"+File.separator;
    
    private static AppConfig instance;

    /**
     * The first caller's Context is kept, and later calls get the same instance whatever Context
     * they pass.
     */
    public static AppConfig getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AppConfig();
            instance.context = context;           
        }
        return instance;
    }
    
    /**
     * Exceptions from opening or reading are caught, so a missing or unreadable file gives an
     * empty Properties.
     */
    public final Properties loadConfig(){
		Properties props=new Properties();
		FileInputStream fis=null;
		try{
			File dirConf=context.getDir("config", Context.MODE_PRIVATE);
			fis=new FileInputStream(dirConf.getPath()+File.separator+"config");
			props.load(fis);
		}catch(Exception e){
		}finally{
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}
      
}
