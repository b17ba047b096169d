/*
 * Downloads a device picture on a worker thread, started by Device.applyJson when no cached file
 * exists and picUrl lacks "default". The stream from the server URL plus picUrl is decoded,
 * rounded by Device.makeRounded, stored in device.picture and saved as PNG at the caller's cache
 * path, so later applyJson calls read the file.
 */
package hk.com.evroza.nexus.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class PicDownloader extends AsyncTask<String, Integer, String> {
    final Device device;
    final String filePath;

    PicDownloader(Device aDevice, String aFilePath) {
        super();
        device = aDevice;
        filePath = aFilePath;
    }

    @Override
    protected final String doInBackground(String... arg0) {
        InputStream in = null;

        try {
            File pictureFolder = new File(Device.picDir);
            if(!pictureFolder.exists()) {
                // The folder must exist before FileOutputStream can create the file.
                pictureFolder.mkdirs();
            }

            in = new URL(AppConfig.serverUrlFallback + device.picUrl).openStream();
            device.picture = BitmapFactory.decodeStream(in);
            device.picture = Device.makeRounded(device.picture);

            OutputStream out = new FileOutputStream(filePath);
            try {
                device.picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Nothing is returned; the picture reaches callers only through device.picture.
        return null;
    }

}
