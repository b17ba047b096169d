/*
 * Deprecated static raw map from device id to label2 string.
 */
package hk.com.evroza.nexus.device;

import java.util.Map;

@Deprecated
public final class IconMap {

	public static Map icons;

}
