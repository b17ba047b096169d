package hk.com.evroza.nexus.device;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device object including subclasses
 */
public class Device {
    /**
     * Cache folder for device pictures. applyJson and PicDownloader both build file paths under
     * it.
     */
    static final String picDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.nexusHome/pic/";

    /**
     * The icon IDs of tag, door, lock type
     */
    public static final int[] tagIcons  = { R.drawable.button_tag_green, R.drawable.button_tag_green, R.drawable.button_tag_off};
    public static final int[] doorIcons = { R.drawable.button_door_red,  R.drawable.button_door_green, R.drawable.button_door_off};
    public static final int[] lockIcons = { R.drawable.button_lock_red,  R.drawable.button_lock_green, R.drawable.button_lock_off};

    /**
     * Two-icon set, used only when the device reports exactly two sensitivity levels. getIconResId
     * indexes these arrays by sensitivity.
     */
    private static final int[] senseIcons      = { R.drawable.button_sense_hi, R.drawable.button_sense_low };
    private static final int[] senseLevelIcons = { R.drawable.button_sense_hi, R.drawable.button_sense_mid, R.drawable.button_sense_low };
    /**
     * Used for COOLDOWN devices, indexed by the same sensitivity value.
     */
    private static final int[] cooldownIcons   = { R.drawable.button_cooldown_0, R.drawable.button_cooldown_15, R.drawable.button_cooldown_45 };

    public int deviceKind;
    public int mode; // Refer to DeviceType class

    public String id;
    public String title;
    public String type;
    public String model;
    public String time;
    public String picUrl;
    public String version;
    public DeviceStatus status;
    public Integer seq;

    public boolean lowBattery;
    public boolean localAlarm;

    public boolean selected;
    public boolean changed;
    public boolean lost;
    public int externalReading;
    public int sensitivity;
    public int internalReading;
    public ArrayList notInAlert; // Schedules parsed from the "not_in_alert" property

    public boolean anyActive; // true if any schedule in notInAlert is active

    // Fields parsed from the hex "features" property
    public int features;
    public boolean dst;         // Daylight saving time
    public boolean hasFeature1; // Bit 0 of features
    public boolean hasFeature2; // Bit 1 of features
    public boolean hasFeature3; // Bit 2 of features

    public int sensitivityLevels; // Number of sensitivity levels, bits 26-28 of features
    /**
     * Bits 29-31 of features. Integer.parseInt rejects hex above 7FFFFFFF, so bit 31 is never set
     * here and the count stays in 0-3.
     */
    public int subDeviceCount;    // Number of sub-devices, bits 29-31 of features

    public Bitmap picture = null;
    public String timezone = null;

    public int internalTriggerBelow = 0;
    public int internalTriggerAbove = 120;
    public int externalTriggerBelow = 0;
    public int externalTriggerAbove = 120;

    public ValueAnimator animator = null;
    public ValueAnimator.AnimatorUpdateListener animatorListener = null;

    /**
     * Creates an instance of Device from json object
     *
     * @param jsonObj
     *      A JSONObject stored the device information
     */
    public Device(JSONObject jsonObj) {
        // Missing fields come back as "" rather than null.
        id   = getStringField(jsonObj, "id");
        type = getStringField(jsonObj, "type");

        // The model is the two characters at index 5-6 of id. For example, id "ABCDE10XYZ" gives
        // "10". This applies only when id is longer than 7.
        if (id.length() > 7) {
            model = id.substring(5, 7);
        }

        deviceKind = DeviceKind.SINGLE;

        // The model picks the mode: 08/18/14 are TEMPERATURE, 10/04 are SENSITIVITY, 09 is COOLDOWN, and
        // all others are GENERIC.
        switch (model) {
            case "08":
                mode = DeviceType.TEMPERATURE;
                break;
            case "18":
                mode = DeviceType.TEMPERATURE;
                break;
            case "14":
                mode = DeviceType.TEMPERATURE;
                break;
            case "10":
                mode = DeviceType.SENSITIVITY;
                break;
            case "04":
                mode = DeviceType.SENSITIVITY;
                break;
            case "09":
                mode = DeviceType.COOLDOWN;
                break;
            default:
                mode = DeviceType.GENERIC;
                break;
        }

        // This call dispatches to overrides, so a subclass's applyJson runs before that subclass's
        // field initializers. A field initialized there would be reset afterwards.
        applyJson(jsonObj);
    }

    /**
     * Process a bitmap into round corners shape
     *
     * @param bitmap
     *      a device picture in bitmap
     */
    public static Bitmap makeRounded(Bitmap bitmap){
        // The output has the same size as the input. The corner radius is 10% of the width; for
        // example, 200px wide gives 20px corners.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = (float) (rect.width() * 0.1);

        paint.setAntiAlias(true);
        // Starts fully transparent so the area outside the rounded rectangle stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source bitmap only where the rounded rectangle was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Parse the comma-separated schedule string into a list of Schedule objects;
     * falls back to four empty schedules when the string is missing or malformed
     *
     * @param text
     *      The comma-separated 12-character hex schedule strings
     *
     * @return A new instance of a list containing the objects
     */
    private ArrayList parseSlots(String text) {
        ArrayList slots = new ArrayList();
        int i;

        try {
            // A null string goes straight to the four-slot fallback.
            if (text == null) throw new Exception();

            String[] entries;
            entries = text.split(",");

            for (i = 0; i < entries.length; i++) {
                try{
                    String item = entries[i];

                    // One entry of the wrong length discards every parsed schedule. An empty
                    // string splits into one empty entry and also ends in the fallback. Non-hex
                    // text makes Schedule throw, which reaches the fallback too.
                    if (item.length() != 12) {
                        slots.clear();
                        throw new Exception();
                    }
                    slots.add(new Schedule(item));
                } catch (JSONException e) { }
            }

            // Recomputed only on success. On fallback, anyActive keeps its previous value.
            anyActive = false;
            for (Object item : slots) {
                anyActive |= ((Schedule)item).isActive();
            }
        }
        catch (Exception e) {
            // The fallback gives slot ids "00" to "03", all unset.
            for (i = 0; i < 4; i++) {
                Schedule schedule = new Schedule();
                schedule.slotId = String.format("%02X", i);
                slots.add(schedule);
            }
        }

        return slots;
    }

    /**
     * Returns "" when the field is missing or cannot be read, so callers can call string methods
     * directly.
     */
    private String getStringField(JSONObject jsonObj, String fieldName) {
        String ret = "";

        try {
            ret = jsonObj.getString(fieldName);
        } catch (JSONException e) {
        }

        return ret;
    }

    /**
     * Returns false when the field is missing or not boolean.
     */
    private boolean getBooleanField(JSONObject jsonObj, String fieldName) {
        boolean flag = false;

        try {
            flag = jsonObj.getBoolean(fieldName);
        } catch (JSONException e) {
        }

        return flag;
    }

    /**
     * Returns the icon id for the sensitivity or cooldown setting of the device,
     * clamping the sensitivity to the number of available levels
     */
    public final int getIconResId() {
        // Clamps the stored field itself. For example, with 3 levels a sensitivity of 5 becomes 2.
        // Zero levels leave the field as it is.
        if (sensitivity >= sensitivityLevels && sensitivityLevels != 0) {
            sensitivity = sensitivityLevels - 1;
        }

        int[] icons;
        // mode must be at least 1. Case 1 is SENSITIVITY and case 2 is COOLDOWN. Any other mode
        // gets a one-entry array.
        switch (SwitchMap.ordinalMap[mode - 1]) {
            case 1: icons = sensitivityLevels == 2 ? senseIcons : senseLevelIcons; break;
            case 2: icons = cooldownIcons; break;
            default: icons = new int[]{ 0 }; break;
        }

        // Without levels nothing was clamped above: the last icon stands for any higher value.
        return icons[Math.min(sensitivity, icons.length - 1)];
    }

    /**
     * Returns 0 when the field is missing or not an integer.
     */
    protected final int getIntField(JSONObject jsonObj, String fieldName) {
        int n = 0;

        try {
            n = jsonObj.getInt(fieldName);
        } catch (JSONException e) {
        }

        return n;
    }

    public final void sendAlertList(AQuery aq) {
        // Arrays.toString gives "[a, b]". Stripping brackets and spaces leaves comma-separated
        // 12-char schedules, e.g. "0080081E1200,01000000FFFF". This is the same format parseSlots
        // reads.
        String jsonStr = Arrays.toString(notInAlert.toArray()).
                replace("[", "").replace("]", "").replace(" ", "");
        ApiRequests.setNotInAlert(aq, id, jsonStr, new DeviceCallback(this));
    }

    /**
     * Update device information from Json Object
     *
     * @param jsonObj
     *      A JSONObject stored the new device information
     */
    public void applyJson(JSONObject jsonObj) {
        title   = getStringField(jsonObj, "title");
        time    = getStringField(jsonObj, "time");
        picUrl    = getStringField(jsonObj, "picUrl");
        version = getStringField(jsonObj, "version");

        lowBattery = getStringField(jsonObj, "battery").equalsIgnoreCase("low");
        localAlarm = getStringField(jsonObj, "localalarm").equalsIgnoreCase("enable");
        seq = getIntField(jsonObj, "seq");
        // scode sets on or off. A status of "disable" then overrides either.
        status = getStringField(jsonObj, "scode").equalsIgnoreCase("on")? DeviceStatus.DEVICE_STATUS_ON : DeviceStatus.DEVICE_STATUS_OFF;
        status = getStringField(jsonObj, "status").equalsIgnoreCase("disable")? DeviceStatus.DEVICE_STATUS_Disable : status;
        changed = getStringField(jsonObj, "change").equalsIgnoreCase("change");
        lost = getBooleanField(jsonObj, "is_lost");

        sensitivity = getIntField(jsonObj, "sensitivity");
        notInAlert = parseSlots(getStringField(jsonObj, "not_in_alert"));
        dst = getBooleanField(jsonObj, "dst");

        int f;
        try {
            // features is parsed as hex. A missing or unparsable value gives 0, which clears every
            // flag and count.
            f = Integer.parseInt(getStringField(jsonObj, "features"), 16);
        }
        catch (Exception e) {
            f = 0;
        }
        features = f;

        hasFeature1 = (f & 0x0000001) > 0;
        hasFeature2 = (f & 0x0000002) > 0;
        hasFeature3 = (f & 0x0000004) > 0;

        // For example, f = 0x44000000 gives 1 sensitivity level and 2 sub-devices.
        sensitivityLevels = (f & 0x1C000000) >> 26;
        subDeviceCount = (f & 0xE0000000) >> 29;

        // Load picture from cache
        String picPath = picDir + picUrl.replace("/", "_").replace("?", "_").replace("=", "_");
        File pictureFile = new File(picPath);

        if (pictureFile.exists()) {
            // A cached file is decoded only when no picture is loaded yet, so later updates keep
            // the current bitmap.
            if (picture == null) picture = BitmapFactory.decodeFile(picPath);
        }
        else if (picUrl.contains("default")) {

            // A picUrl containing "default" uses a bundled icon chosen by model and is never
            // written to the cache.
            switch (model) {
                case "11":
                    picture = BitmapFactory.decodeResource(DeviceManager.application.getResources(), R.drawable.icon_socket);
                    break;
                case "04":
                    picture = BitmapFactory.decodeResource(DeviceManager.application.getResources(), R.drawable.icon_tag);
                    break;
                case "06":
                    picture = BitmapFactory.decodeResource(DeviceManager.application.getResources(), R.drawable.icon_window);
                    break;
                default:
                    picture = BitmapFactory.decodeResource(DeviceManager.application.getResources(), R.drawable.icon_tag);
                    break;
            }
        }
        else {
            // The download is asynchronous. picture keeps its current value until the task sets
            // it.
            new PicDownloader(this, picPath).execute();
        }
    }

    /**
     * Returns null when the field is missing or not an object.
     */
    protected final JSONObject getJsonObjectField(JSONObject jsonObj, String fieldName) {
        JSONObject data = null;

        try {
            data = jsonObj.getJSONObject(fieldName);
        } catch (JSONException e) {
        }

        return data;
    }

    /**
     * Returns null when the field is missing or not an array.
     */
    protected final JSONArray getJsonArrayField(JSONObject jsonObj, String fieldName) {
        JSONArray data = null;

        try {
            data = jsonObj.getJSONArray(fieldName);
        } catch (JSONException e) {
        }

        return data;
    }

    public String toString() {
        return String.format("<%s>  ID: %s  ver: %s  Status: %s  Change: %s", title, id, version, status, changed);
    }

}
