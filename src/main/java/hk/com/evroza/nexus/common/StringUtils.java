/*
 * Static, null-safe test for empty strings; whitespace counts as content.
 */
package hk.com.evroza.nexus.common;

public final class StringUtils {

	/** True for null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	private StringUtils() {
	}
}
