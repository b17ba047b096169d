/*
 * Wraps one Bitmap per instance and also holds static state shared by the class: a plain HashMap,
 * a synchronized WeakHashMap whose entries can go once their keys are unreachable, and a pool of
 * five threads.
 */
package hk.com.evroza.nexus.common;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageCache {    
	
    private Bitmap bitmap;
    private static HashMap cache = new HashMap(); 
    private static ExecutorService executor = Executors.newFixedThreadPool(5);  
    private static Map weakCache = Collections.synchronizedMap(new WeakHashMap());
    
	public ImageCache() {
		super();
	}
    public ImageCache(Bitmap bitmap) {
		this.bitmap = bitmap;
	}


}
