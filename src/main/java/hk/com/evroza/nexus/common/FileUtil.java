/*
 * Returns the text after the last dot of a name, so "photo.jpg" gives "jpg"; a name with no dot
 * comes back whole, and empty input gives an empty string.
 */
package hk.com.evroza.nexus.common;

import java.text.SimpleDateFormat;

public final class FileUtil {
    
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    public static String getFileExtension(String fileType){
    	String value = ""; 
		if(!StringUtils.isEmpty(fileType)){
			int pointIndex = fileType.lastIndexOf('.');
			value =  fileType.substring(pointIndex+1);
		}
		return value;
	}
    
}
