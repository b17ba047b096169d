/*
 * Sends one image with its user and device ids to the server's picture-upload path as a single
 * multipart POST and returns the reply body as text. uploadPicture builds the field and file maps
 * and routes failures into a CrashHandler. sendMultipartRequest does the HTTP work with Commons
 * HttpClient. Two static fields keep the cookie header and user agent across calls. The cookie is
 * first read from the app's stored properties and is replaced whenever a successful reply leaves
 * cookies in the client state. The user agent is built once.
 */
package hk.com.evroza.nexus.common;

import android.os.Build;

import hk.com.evroza.nexus.device.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * Provides a method to upload pictures to the server
 *
 */
public final class ImageUploader {

    /**
     * Shared by every upload in the process; when it is null or empty, the stored cookie property
     * is read again.
     */
    private static String cookie;
    private static String userAgent;

    /**
     * Uploads the input picture to the server and returns the server's
     * response body as String
     *
     * @param picFile
     *            input {@link File} object respresenting the image to upload
     * @param deviceId
     *            ID of the device for which change the picture
     * @param userId
     *            ID of the user that is uploading the picture
     * @return the response body of the server
     */
    public static String uploadPicture(AppContext appContext,
            File picFile, String deviceId, String userId)
            throws CrashHandler {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("deviceId", deviceId);

        Map<String, File> files = new HashMap<String, File>();
        files.put("picData", picFile);

        try {
            String path = "smart/user/picUpload";
            return sendMultipartRequest(appContext, path, params, files);
        } catch (Exception e) {
            // A CrashHandler thrown by the send is rethrown unchanged; any other exception goes
            // through CrashHandler.classify.
            throw e instanceof CrashHandler ? (CrashHandler) e : CrashHandler
                    .classify(e);
        }
    }

    private static String sendMultipartRequest(AppContext appContext, String path,
            Map<String, Object> params, Map<String, File> files) throws CrashHandler {
        String url = AppConfig.serverUrl + path;
        if (cookie == null || cookie == "") {
            cookie = appContext.getProperty("cookie");
        }

        if (userAgent == null || userAgent == "") {
            // Example: versionName 1.2, versionCode 5, release 8.0 and model X give a fixed prefix
            // followed by /1.2_5/Android/8.0/X/ and then AppConfig.appVersion.
            String versionStr = "/" + appContext.getPackageInfo().versionName
                    + "_" + appContext.getPackageInfo().versionCode;
            String androidVersion = "/" + Build.VERSION.RELEASE;
            String model = "/" + Build.MODEL;
            String appIdPart = "/" + AppConfig.appVersion;
            userAgent = "OSChina.NET" + versionStr + "/Android" + androidVersion
                    + model + appIdPart;
        }

        // There is one slot per field and per file. The counter i carries on from the text parts
        // into the file parts, so the files follow the fields.
        Part[] parts = new Part[params.size() + files.size()];

        int i = 0;
        for (String name : params.keySet()) {
            parts[i++] = new StringPart(name, String.valueOf(params
                    .get(name)), "UTF-8");
        }

        for (String file : files.keySet()) {

            try {
                File upload = files.get(file);
                FilePart part = new FilePart(file, upload);
                part.setContentType("image/*");
                part.setCharSet("utf-8");
                parts[i++] = part;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        PostMethod post = null;
        try {
            HttpClient client = new HttpClient();
            client.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
            client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                    new DefaultHttpMethodRetryHandler());
            // 设置请求超时
            client.getHttpConnectionManager().getParams().setConnectionTimeout(15000);
            // Reads may take 15000 ms; the same socket timeout is set again on the post method
            // itself.
            client.getHttpConnectionManager().getParams().setSoTimeout(15000);
            client.getParams().setParameter(
                    HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

            post = new PostMethod(url);

            post.getParams().setSoTimeout(15000);
            post.setRequestHeader("Host", "www.oschina.net");
            post.setRequestHeader("Connection", "Keep-Alive");
            post.setRequestHeader("Cookie", cookie);
            post.setRequestHeader("User-Agent", userAgent);
            post.setRequestEntity(new MultipartRequestEntity(parts, post
                    .getParams()));
            int status = client.executeMethod(post);
            if (status != HttpStatus.SC_OK) {
                // Any status other than 200 is thrown through CrashHandler.ofCode, so no body is
                // returned for it.
                throw CrashHandler.ofCode(status);
            } else {
                // Each cookie's text is followed by ';' and saved to both the stored cookie
                // property and the static field, so the next upload sends them.
                Cookie[] cookies = client.getState().getCookies();
                String tmpCookies = "";
                for (Cookie ck : cookies) {
                    tmpCookies += ck.toString() + ";";
                }
                // 保存cookie
                if (appContext != null && tmpCookies != "") {
                    appContext.setProperty("cookie", tmpCookies);
                    cookie = tmpCookies;
                }
            }
            return post.getResponseBodyAsString();
        } catch (HttpException e) {
            // HttpException is a subclass of IOException, so it must be caught first. Both paths
            // wait one second before rethrowing.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
            }
            e.printStackTrace();
            throw CrashHandler.ofException(e);
        } catch (IOException e) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {

            }
            e.printStackTrace();

            throw CrashHandler.classify(e);
        } finally {
            post.releaseConnection();
        }
    }

}
