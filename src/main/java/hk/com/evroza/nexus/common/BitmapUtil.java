/*
 * Decodes an image file and stretches it to a fixed 200 by 200 bitmap; when decoding fails the
 * result is null rather than an exception.
 */
package hk.com.evroza.nexus.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class BitmapUtil {
	
    public static Bitmap loadScaledBitmap(String imgPath) {
        Bitmap newBitmap = null;
	    Bitmap bitmap = decodeFile(imgPath);
    	if (bitmap != null){
		    int width = bitmap.getWidth();
		    int height = bitmap.getHeight();
		    int newWidth = 200;
		    int newHeight = 200;
		    
		    // Width and height scale separately, so the aspect ratio is not kept: a 400x100 image
		    // gets factors 0.5 and 2.0 and still ends at 200x200.
		    float scaleWidth = ((float) newWidth) / width;
		    float scaleHeight = ((float) newHeight) / height;
		    Matrix matrix = new Matrix();
		    matrix.postScale(scaleWidth, scaleHeight);
		    newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
		            matrix, true);
        }

        return newBitmap;
    }
    
    /**
     * Returns null when the file is missing or decoding runs out of memory; errors while closing
     * the stream are ignored.
     */
    private static Bitmap decodeFile(String filePath) {
        Bitmap bitmap = null;
    	FileInputStream fis = null;
    	try {
    		File imgFile = new File(filePath);
    		fis = new FileInputStream(imgFile);
    		bitmap = BitmapFactory.decodeStream(fis, null, null);
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (OutOfMemoryError e) {
    		e.printStackTrace();
    	} finally {
    		try {
    			fis.close();
    		} catch (Exception e) {}
    	}
    	return bitmap;
    }
}
