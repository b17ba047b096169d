/*
 * Builds a URL-encoded form from the map and posts it to AppConfig.serverUrl plus the path, with
 * 10 s connect and read timeouts. It then reads the whole reply as UTF-8 text. The call blocks its
 * thread, any failure yields "", and once opened the connection is disconnected in every case.
 */
package hk.com.evroza.nexus.util;

import hk.com.evroza.nexus.device.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous form posts for the floor-plan tasks, which run off the main thread.
 */
public final class HttpUtil {

	/**
	 * Posts the values as a form to AppConfig.serverUrl + path and returns the reply's body, or ""
	 * when the request fails.
	 */
	public static String postForm(String path, Map params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are joined with '&' in the map's iteration order, and each key and value is
			// encoded as UTF-8; a null value is sent as the text "null".
			for (Object key : params.keySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(AppConfig.serverUrl + path).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private HttpUtil() {
	}
}
