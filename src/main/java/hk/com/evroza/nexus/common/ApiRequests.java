/*
 * Builds and sends the app's server calls, with one static method per action. Each method fills a
 * HashMap of form fields and hands it to AQuery with a JSONObject result type and the caller's
 * AjaxCallback. The methods return void, so replies and errors reach the caller only through that
 * callback. A callback can pass the parsed reply to checkResponse. isNetworkAvailable and
 * isWifiConnected read the Android ConnectivityManager and may show a toast. The class keeps no
 * state of its own but reads AppConfig.serverUrl, AppConfig.userId and AppConfig.appVersion, so
 * these must be set before the calls that use them.
 */
package hk.com.evroza.nexus.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility with class methods for doing form-value requests of the server 
 * 
 */
@SuppressWarnings({"deprecation","rawtypes", "unchecked"})
public class ApiRequests {
    // Each request here posts form values to AppConfig.serverUrl plus an endpoint path. AQuery
    // returns at once and later hands the JSON result to the listener. Some methods take userId as
    // an argument; others read AppConfig.userId at the moment of the call.
    public static void setAlertMode(AQuery aq, String userId, String mode, AjaxCallback<JSONObject> listener){
        // mode is sent exactly as given; getAlertMode queries the matching smart/user/getAlertMode
        // path with only userId.
        String url = AppConfig.serverUrl + "smart/user/setAlertMode";
        Map<String ,Object> params = new HashMap<String,Object>();
        params.put("userId",userId);
        params.put("mode", mode);
        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void setNotInAlert(AQuery aq, String deviceId, String notAlert,
                                     AjaxCallback<JSONObject> listener) {
        // notAlert goes out as the not_in_alert field unchanged; no check or conversion is done
        // here.
        String url = AppConfig.serverUrl
                + "smart/device/set_not_in_alert";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", AppConfig.userId);
        params.put("deviceId", deviceId);
        params.put("not_in_alert", notAlert);

        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void setUserDependentData(AQuery aq, String deviceId, String key, String value,
    	      AjaxCallback<JSONObject> listener){

    	    // type is fixed to F_ALERT_USERS and saveonly to "1"; getUserDependentData reads with
    	    // the same type for the same device.
    	    String url = AppConfig.serverUrl + "smart/device/set_user_dependent_data";
    	    Map<String ,Object> params = new HashMap<String,Object>();

    	    params.put("userId", AppConfig.userId);
    	    params.put("deviceId", deviceId);
    	    params.put("saveonly", "1");
    	    params.put("value", value);
    	    params.put("key", key);
    	    params.put("type", "F_ALERT_USERS");

    	    aq.ajax(url, params, JSONObject.class, listener);
    	}
    public static void shareDevice(AQuery aq, String userId, String deviceId, String email,
    	      AjaxCallback<JSONObject> listener) {
    	    // AppConfig.appVersion travels under the field name appId here, as in every other call
    	    // that sends appId.
    	    String url = AppConfig.serverUrl
    	        + "smart/share/shareDevice";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    params.put("email", email);
    	    params.put("deviceId", deviceId);
    	    params.put("appId", AppConfig.appVersion);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }

    public static void logoutUser(AQuery aq, String userId, String token,
    	      AjaxCallback<JSONObject> listener) {
    	    // Only the server is told; this method clears neither AppConfig.userId nor any stored
    	    // token.
    	    String url = AppConfig.serverUrl
    	        + "smart/user/logout";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    params.put("token", token);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    // Sends the same type value that setUserDependentData writes, so the reply covers the same
    // data set.
    public static void getUserDependentData(AQuery aq, String deviceId,
            AjaxCallback<JSONObject> listener) {
        String url = AppConfig.serverUrl
                + "smart/device/get_user_dependent_data";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", AppConfig.userId);
        params.put("deviceId", deviceId);
        params.put("type", "F_ALERT_USERS");
        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void setDaylightSaving(AQuery aq, String userId, String deviceId,
    	    String dst, AjaxCallback<JSONObject> listener) {
    	  // Posts to the same deviceCmd path as setDeviceTitle, but with a dst field and no cmd
    	  // field.
    	  String url = AppConfig.serverUrl
    	      + "smart/device/deviceCmd";
    	  Map<String, Object> params = new HashMap<String, Object>();
    	  params.put("userId", userId);
    	  params.put("deviceId", deviceId);
    	  params.put("dst", dst);
    	  aq.ajax(url, params, JSONObject.class, listener);
	}
    public static void setTimezone(AQuery aq, String deviceId, String value,
            AjaxCallback<JSONObject> listener) {
        // Same endpoint as updateCommandValue, but key is fixed to timezone and an extra saveonly
        // of "1" is sent, which updateCommandValue does not add.
        String url = AppConfig.serverUrl
                + "smart/device/commandCodeValueUpdate";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", AppConfig.userId);
        params.put("deviceId", deviceId);
        params.put("value", value);
        params.put("key", "timezone");
        params.put("saveonly", "1");
        aq.ajax(url, params, JSONObject.class, listener);
    }
    // Only userId is sent; the mode comes back in the reply handed to the listener.
    public static void getAlertMode(AQuery aq, String userId,
                                          AjaxCallback<JSONObject> listener) {
        String url = AppConfig.serverUrl
                + "smart/user/getAlertMode";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void getFirmwareInfo(AQuery aq, String userId,
            AjaxCallback<JSONObject> listener) {
        // getFirmwareInfo and upgradeFirmware hit the same firmware path; this query leaves out
        // the upgrade field.
        String url = AppConfig.serverUrl
                + "smart/device/firmware";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("appId", AppConfig.appVersion);
        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void upgradeFirmware(AQuery aq, String userId,
                                       AjaxCallback<JSONObject> listener) {
        String url = AppConfig.serverUrl
                + "smart/device/firmware";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("appId", AppConfig.appVersion);
        // The only field that separates an upgrade request from the plain query in
        // getFirmwareInfo.
        params.put("upgrade","Y");
        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void acceptShare(AQuery aq, String userId, String accept,
    	      AjaxCallback<JSONObject> listener) {
    	    // Puts the caller's text in the accept field as given; acceptShares builds a
    	    // comma-joined value for the same field.
    	    String url = AppConfig.serverUrl
    	        + "smart/share/acceptShare";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    params.put("accept", accept);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void rejectShare(AQuery aq, String userId, String refuse,
    	      AjaxCallback<JSONObject> listener) {
    	    // Same acceptShare path as acceptShare; the reject field takes the place of accept.
    	    String url = AppConfig.serverUrl
    	        + "smart/share/acceptShare";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    params.put("reject", refuse);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void acceptShares(AQuery aq, String userId, List ids,
    	      AjaxCallback<JSONObject> listener) {
    	    String url = AppConfig.serverUrl
    	        + "smart/share/acceptShare";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    String idStr = "";
    	    // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c", one id
    	    // gives "a", an empty list gives "". Each element is cast to String, so a non-String
    	    // element throws ClassCastException before anything is sent.
    	    for (int i=0;i<ids.size();i++) {
    	      idStr += (String) ids.get(i);
    	      if (i + 1 < ids.size()) {
    	        idStr += ",";
    	      }
    	    }
    	    params.put("userId", userId);
    	    params.put("accept", idStr);
    	    aq.ajax(url, params, JSONObject.class, listener);
	}
    public static void getShares(AQuery aq, String userId,
    	      AjaxCallback<JSONObject> listener) {
    	    // Only userId is sent; the share list arrives in the reply to the listener.
    	    String url = AppConfig.serverUrl
    	        + "smart/share/getShare";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void resetPassword(AQuery aq, String email,
      AjaxCallback<JSONObject> listener) {
        // The email goes under the username field, as in loginUser.
        String url = AppConfig.serverUrl
                + "smart/user/resetpwd";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("username", email);
        params.put("appId", AppConfig.appVersion);
        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void changePassword(AQuery aq, String userId, String oldPwd, String newPwd,
                               AjaxCallback<JSONObject> listener) {
        // Both passwords travel as plain form values, oldpwd and newpwd, in the POST body.
        String url = AppConfig.serverUrl
                + "smart/user/setPwd";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("userId", userId);
        params.put("oldpwd", oldPwd);
        params.put("newpwd", newPwd);
        aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void setControl(AQuery aq, String deviceId, String subId, String control,
    	      AjaxCallback<JSONObject> listener) {
    	    // setControl, setTimers and getCurrentReadings send the same userId, deviceId and
    	    // subId fields; userId comes from AppConfig.userId, not from an argument.
    	    String url = AppConfig.serverUrl
    	        + "smart/device/setcontrol";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", AppConfig.userId);
    	    params.put("deviceId", deviceId);
    	    params.put("subId", subId);
    	    params.put("control", control);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void setTimers(AQuery aq, String deviceId, String subId, String timers,
    	      AjaxCallback<JSONObject> listener) {
    	    String url = AppConfig.serverUrl
    	        + "smart/device/settimers";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", AppConfig.userId);
    	    params.put("deviceId", deviceId);
    	    params.put("subId", subId);
    	    params.put("timers", timers);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void getCurrentReadings(AQuery aq, String deviceId, String subId,
    	      AjaxCallback<JSONObject> listener) {
    	    String url = AppConfig.serverUrl
    	        + "smart/device/getcurrentreadings";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", AppConfig.userId);
    	    params.put("deviceId", deviceId);
    	    params.put("subId", subId);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
	public static void registerUser(AQuery aq, String email, String password,
      AjaxCallback<JSONObject> listener) {
	    // Registration sends the address as email, while login and reset send it as username.
	    String url = AppConfig.serverUrl
	        + "smart/user/regist";
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("email", email);
	    params.put("password", password);
	    params.put("appId", AppConfig.appVersion);
	    aq.ajax(url, params, JSONObject.class, listener);
	}
	public static void loginUser(AQuery aq, String email, String password, String token, String platform,
		      AjaxCallback<JSONObject> listener) {
		    // token and platform are forwarded as given. Nothing is stored here, so the listener
		    // must take any session data from the reply.
		    String url = AppConfig.serverUrl
		        + "smart/user/login";
		    Map<String, Object> params = new HashMap<String, Object>();
		    params.put("username", email);
		    params.put("appId", AppConfig.appVersion);
		    params.put("password", password);
		    params.put("token", token);
		    params.put("platform",platform);
		    aq.ajax(url, params, JSONObject.class, listener);
	}
	public static void listDevices(AQuery aq, String userId, AjaxCallback<JSONObject> listener){

	    // Only userId is sent; the device list comes back to the listener.
	    String url = AppConfig.serverUrl
		      + "smart/device/deviceList";
	  
	    Map<String ,Object> params = new HashMap<String,Object>();
	    params.put("userId",userId);

	    aq.ajax(url, params, JSONObject.class, listener);
	}
	public static void setDeviceStatus(AQuery aq, String userId, String deviceId,
	    	      AjaxCallback<JSONObject> listener) {
	    	    // Only userId and deviceId are sent; no status value is a parameter of this call.
	    	    String url = AppConfig.serverUrl
	    	        + "smart/device/setDeviceStatus";
	    	    Map<String, Object> params = new HashMap<String, Object>();
	    	    params.put("userId", userId);
	    	    params.put("deviceId", deviceId);
	    	    aq.ajax(url, params, JSONObject.class, listener);
	           
	}	
	//deviceHist
	public static void getDeviceHistory(AQuery aq, String deviceId, AjaxCallback<JSONObject> listener){

	    // Only deviceId is sent; unlike most device calls, no userId field is added.
	    String url = AppConfig.serverUrl
		      + "smart/device/deviceHist";
        
 	    Map<String ,Object> params = new HashMap<String,Object>();
 	    params.put("deviceId",deviceId);
 	    
 	    aq.ajax(url, params, JSONObject.class, listener);
	}
	public static void deleteFloor(AQuery aq, String userId, String floorId, AjaxCallback<JSONObject> listener){

	    // Uses the smart/plan path group rather than smart/device.
	    String url = AppConfig.serverUrl
		      + "smart/plan/delFloor";
	  
	    Map<String ,Object> params = new HashMap<String,Object>();
	    params.put("userId",userId);
	    params.put("floorId",floorId);
	    aq.ajax(url, params, JSONObject.class, listener);
	}
    /**
     * setLocalAlarm
     * @param aq
     * @param deviceId
     * @param enable
     * @param listener
     */
    public static void setLocalAlarm(AQuery aq,String userId, String deviceId, boolean enable,
            AjaxCallback<JSONObject> listener) {
        String url = AppConfig.serverUrl
                + "smart/device/setlocalalarm";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        // The boolean becomes text: true sends localalarm=ENABLE and false sends DISABLE.
        params.put("localalarm", enable ? "ENABLE" : "DISABLE");
        aq.ajax(url, params, JSONObject.class, listener);
    }
	public static void updateCommandValue(AQuery aq, String userId, String deviceId, String key,String cmdValue,
		      AjaxCallback<JSONObject> listener){
		    // Unlike setTimezone, the key comes from the caller and no saveonly field is added.
		    String url = AppConfig.serverUrl
		        + "smart/device/commandCodeValueUpdate";
		    Map<String, Object> params = new HashMap<String, Object>();
		    params.put("userId", userId);
		    params.put("deviceId", deviceId);
		    params.put("key", key);  
		    params.put("value", cmdValue);
		    aq.ajax(url, params, JSONObject.class, listener);
	}
    public static void setDeviceTitle(AQuery aq, String userId, String deviceId, String title,
    	      AjaxCallback<JSONObject> listener) {
    	    String url = AppConfig.serverUrl
    	        + "smart/device/deviceCmd";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    params.put("deviceId", deviceId);
    	    // cmd is fixed to TITLE; the new name goes in the separate title field.
    	    params.put("cmd", "TITLE");
    	    params.put("title", title);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static void resetChange(AQuery aq, String userId,
    	      AjaxCallback<JSONObject> listener) {
    	    // Only userId is sent.
    	    String url = AppConfig.serverUrl
    	        + "smart/device/resetChange";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    aq.ajax(url, params, JSONObject.class, listener);
	}
	public static void unbindDevice(AQuery aq, String userId, String deviceId,
		      AjaxCallback<JSONObject> listener) {
		    // Sends userId and deviceId to the deviceUnbind path.
		    String url = AppConfig.serverUrl
		        + "smart/device/deviceUnbind";
		    Map<String, Object> params = new HashMap<String, Object>();
		    params.put("userId", userId);
		    params.put("deviceId", deviceId);
		    aq.ajax(url, params, JSONObject.class, listener);
	}
    public static void sortDevices(AQuery aq, String userId, String[] deviceIds,
    	      AjaxCallback<JSONObject> listener) {
    	    String url = AppConfig.serverUrl
    	        + "smart/device/deviceSeq";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", userId);
    	    String idStr = "";
    	    // Joins the ids in array order with commas: {"d1","d2"} gives "d1,d2", and an empty
    	    // array gives "". The position of each id in this string is the order sent to the
    	    // server.
    	    for (int i=0;i<deviceIds.length;i++) {
    	      idStr += deviceIds[i];
    	      if (i != (deviceIds.length - 1)) {
    	        idStr += ",";
    	      }
    	    }
    	    params.put("deviceId", idStr);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static boolean isNetworkAvailable(final Context context) {

        // This changes AQuery's process-wide default timeout to 5000 ms, so it affects every later
        // ajax call, not only network checks.
        AjaxCallback.setTimeout(5000);
        boolean available = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // A null NetworkInfo means there is no default network. A network that is still
            // connecting counts as available.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                // no active connection: callers send nothing
                available = false;
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT)
                    .show();
            // Reading the connectivity state threw; a toast shows the error first.
            available = false;
        }
        return available;
    }
	public static void isPairing(AQuery aq,
		      String deviceId, AjaxCallback<JSONObject> listener) {
    	    // userId is read from AppConfig.userId at call time.
    	    String url = AppConfig.serverUrl
    	        + "smart/user/isPairing";
    	    Map<String, Object> params = new HashMap<String, Object>();
    	    params.put("userId", AppConfig.userId);
    	    params.put("deviceId", deviceId);
    	    // Only this call sets its own limits, a 10000 ms timeout and two retries. These are
    	    // written onto the caller's callback object, so reusing that callback keeps them.
    	    listener.timeout(10000);
    	    listener.retry(2);
    	    aq.ajax(url, params, JSONObject.class, listener);
    }
    public static boolean checkResponse(final JSONObject response)
            throws JSONException {
        // Returns true only when resCode is the string "200". Any other value, including the
        // number 200, throws a JSONException that carries resMessage. A missing resCode makes get
        // throw JSONException as well.
        if (!"200".equals(response.get("resCode"))) {
            throw new JSONException(response.getString("resMessage"));
        } else
            return true;
    }
    // The expand option sits in the URL query string, while userId and deviceId go as form values.
    public static void getDeviceFeverDetails(AQuery aq, String deviceId,
            AjaxCallback<JSONObject> listener) {
        String url = AppConfig.serverUrl
                + "smart/device/getDeviceDetails?expand=deviceFeverData";
        Map<String, Object> params = new HashMap<String, Object>();
        // userId is taken from AppConfig.userId, like the other calls that have no userId
        // parameter.
        params.put("userId", AppConfig.userId);
        params.put("deviceId", deviceId);
        aq.ajax(url, params, JSONObject.class, listener);
    }
    /**
     * Check whether the device connected to wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked; a connected mobile network still shows the
        // network_error_body toast and returns false.
        NetworkInfo info = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!info.isConnected()) {
            Toast.makeText(context,
                    R.string.network_error_body,
                    Toast.LENGTH_SHORT).show();
        }
        return info.isConnected();
    }
}
