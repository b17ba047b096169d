/*
 * Edits one on/off schedule for a device. onCreate finds the device from the intent, uses
 * ModeSwitchMap to pick the Schedule from the device's notInAlert list or from the slots of its
 * first sub-device, and loads the times and day bits into four pickers and seven toggles. Picker
 * index 0 stands for an unset value shown as "-", so stored hours and minutes are shifted by one.
 * saveTimer writes the values back, sends the alert or channel timer list and closes the screen,
 * and onBackPressed routes the system back key to the back button's listener.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import java.lang.reflect.Field;

import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceKind;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.MultiChannelDevice;
import hk.com.evroza.nexus.device.Schedule;
import hk.com.evroza.nexus.device.SubDevice;

public class TimerSettingActivity extends Activity
{
  private int primaryColor;
  private int toggleBackgroundRes;
  private ImageView backButton;
  private TextView titleView;
  /**
   * Each picker value is the stored number plus one; value 0 means unset and maps back to -1.
   */
  NumberPicker startHourPicker;
  NumberPicker startMinutePicker;
  NumberPicker endHourPicker;
  NumberPicker endMinutePicker;
  /**
   * Index 0 is Sunday through index 6 Saturday, matching bit i of the schedule flags.
   */
  ToggleButton[] dayToggles;
  Device device;
  Schedule timer;

  /**
   * Picker value 0 ("-") becomes -1 in the schedule, e.g. the hour picker on value 9 (shown as
   * "8") stores hour 8.
   */
  static void saveTimer(TimerSettingActivity activity)
  {
    activity.timer.start.hour = activity.startHourPicker.getValue() - 1;
    activity.timer.start.minute = activity.startMinutePicker.getValue() - 1;
    activity.timer.end.hour = activity.endHourPicker.getValue() - 1;
    activity.timer.end.minute = activity.endMinutePicker.getValue() - 1;
    // high bit is always set; the low seven bits mark the enabled days
    byte dayFlags = -128;
    for (int i = 0; i < 7; i++)
    {
      // Example: with Sunday and Wednesday checked, -128 | 1 | 8 gives 0x89, which is the byte
      // -119.
      dayFlags = (byte) ((activity.dayToggles[i].isChecked() ? 1 << i : 0) | dayFlags);
    }
    activity.timer.flags = dayFlags;
    // modeMap is indexed by deviceKind - 1; mode 1 sends the device's alert list, mode 2 sends
    // channel timers with argument 0, and any other mode sends nothing before finishing.
    switch (ModeSwitchMap.modeMap[activity.device.deviceKind - 1])
    {
    case 1:
      activity.device.sendAlertList(new AQuery(activity.getApplicationContext()));
      break;
    case 2:
      MultiChannelDevice multiChannelDevice = (MultiChannelDevice) activity.device;
      multiChannelDevice.sendChannelTimers(new AQuery(activity.getApplicationContext()), 0);
      break;
    default:
      break;
    }
    activity.finish();
  }

  // tints the selector wheel through the picker's hidden paint field
  private static boolean setPickerColor(NumberPicker paramNumberPicker, int paramInt)
  {
    // Only EditText children trigger the work; the reflected wheel paint and the text colour
    // change together and the first success returns true. A missing or inaccessible field is
    // printed and the loop moves on, and a picker with no EditText child returns false.
    int pickerChildren = paramNumberPicker.getChildCount();
    for (int i = 0; i < pickerChildren; i++)
    {
      View childView = paramNumberPicker.getChildAt(i);
      Field selectorPaintField;
      Paint wheelPaint;
      if (!(childView instanceof EditText)) {
        continue;
      }
      try
      {
        selectorPaintField = paramNumberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
        selectorPaintField.setAccessible(true);
        wheelPaint = (Paint)selectorPaintField.get(paramNumberPicker);
        wheelPaint.setColor(paramInt);
        ((EditText)childView).setTextColor(paramInt);
        paramNumberPicker.invalidate();
        return true;
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      catch (NoSuchFieldException e)
      {
        e.printStackTrace();
      }
      catch (IllegalArgumentException e)
      {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Created at construction, before onCreate, so the listener gets the activity before its views
   * exist and can only use them once clicked.
   */
  private View.OnClickListener backClickListener = new TimerSettingSaveListener(this);


  @Override
  public void onBackPressed()
  {
    // System back is routed to the header back button so both run backClickListener.
    backButton.performClick();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_timer_setting);
    // SubID defaults to 0, selecting the first schedule when the extra is absent.
    int subDeviceId = getIntent().getIntExtra("SubID", 0);
    String deviceId = getIntent().getStringExtra("DEVICEID");
    device = DeviceManager.findDevice(deviceId);

    // Mode 1 takes the schedule from notInAlert and mode 2 from the slots of sub-device 0; other
    // modes edit a new Schedule and leave primaryColor and toggleBackgroundRes at 0.
    switch (ModeSwitchMap.modeMap[device.deviceKind-1])
    {
    case 1:
      timer = ((Schedule)device.notInAlert.get(subDeviceId));
      primaryColor = getResources().getColor(R.color.primary_color);
      toggleBackgroundRes = R.drawable.timer_sensor_toggle_button_color;
      break;
    case 2:
    	MultiChannelDevice mcd;
      mcd = (MultiChannelDevice)device;
      timer = (Schedule)((SubDevice)mcd.subDevices.get(0)).slots.get(subDeviceId);
      primaryColor = getResources().getColor(R.color.colorSocket);
      toggleBackgroundRes = R.drawable.timer_socket_toggle_button_color;
      break;
    default:
      timer = new Schedule();
    }

    findViewById(R.id.intro_header).setBackgroundColor(primaryColor);
    backButton = ((ImageView)findViewById(R.id.intro_back));
    titleView = ((TextView)findViewById(R.id.intro_head_title));
    startHourPicker = ((NumberPicker)findViewById(R.id.timePicket_start_hour));
    startMinutePicker = ((NumberPicker)findViewById(R.id.timePicket_start_minutes));
    endHourPicker = ((NumberPicker)findViewById(R.id.timePicket_end_hour));
    endMinutePicker = ((NumberPicker)findViewById(R.id.timePicket_end_minutes));

    // The hours list has 25 entries, "-" then 0 to 23, so picker value v shows v - 1; the minutes
    // list below works the same with 61 entries.
    String[] timerStr = new String[25];
    timerStr[0] = "-";
    for (int i = 1; i < 25; ++i) {
        timerStr[i] = String.format("%d", i - 1);
    }
    startHourPicker.setMinValue(0);
    startHourPicker.setMaxValue(24);
    startHourPicker.setDisplayedValues(timerStr);
    endHourPicker.setMinValue(0);
    endHourPicker.setMaxValue(24);
    endHourPicker.setDisplayedValues(timerStr);


    
    String[] timerMinute = new String[61];
    timerMinute[0] = "-";
    for (int i = 1; i < 61; ++i) {
        timerMinute[i] = String.format("%d", i - 1);
    }
    startMinutePicker.setMinValue(0);
    startMinutePicker.setMaxValue(60);
    startMinutePicker.setDisplayedValues(timerMinute);
    endMinutePicker.setMinValue(0);
    endMinutePicker.setMaxValue(60);
    endMinutePicker.setDisplayedValues(timerMinute);
    

    // Blocking descendant focus keeps the inner text field from taking focus, so the values cannot
    // be typed in.
    startHourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    startMinutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    endHourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    endMinutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    // Only MULTI_CHANNEL devices switch the back icon to orange; others keep the layout's icon.
    if (device.deviceKind == DeviceKind.MULTI_CHANNEL)
      backButton.setBackgroundResource(R.drawable.back_orange);
    backButton.setOnClickListener(backClickListener);
    dayToggles = new ToggleButton[7];
    dayToggles[0] = ((ToggleButton)findViewById(R.id.toggleButtonSun));
    dayToggles[1] = ((ToggleButton)findViewById(R.id.toggleButtonMon));
    dayToggles[2] = ((ToggleButton)findViewById(R.id.toggleButtonTue));
    dayToggles[3] = ((ToggleButton)findViewById(R.id.toggleButtonWed));
    dayToggles[4] = ((ToggleButton)findViewById(R.id.toggleButtonThu));
    dayToggles[5] = ((ToggleButton)findViewById(R.id.toggleButtonFri));
    dayToggles[6] = ((ToggleButton)findViewById(R.id.toggleButtonSat));

    for (int dayIterator = 0; dayIterator < 7; dayIterator++)
    {
    	ToggleButton tb;
      tb = dayToggles[dayIterator];
      tb.setBackgroundResource(toggleBackgroundRes);

    }
    titleView.setText(device.title);
    // Stored values are shifted up by one, e.g. hour -1 (unset) shows "-" and hour 7 sets value 8.
    startHourPicker.setValue(1 + timer.start.hour);
    startMinutePicker.setValue(1 + timer.start.minute);
    endHourPicker.setValue(1+timer.end.hour);
    endMinutePicker.setValue(1 + timer.end.minute);

    // All four pickers get the same colour whatever the mode, and the returned success flag is
    // ignored.
    setPickerColor(startHourPicker, getResources().getColor(R.color.socketTimerSettingNumberPicket));
    setPickerColor(startMinutePicker, getResources().getColor(R.color.socketTimerSettingNumberPicket));
    setPickerColor(endHourPicker, getResources().getColor(R.color.socketTimerSettingNumberPicket));
    setPickerColor(endMinutePicker, getResources().getColor(R.color.socketTimerSettingNumberPicket));

    byte dayOfWeek;
    boolean dayToggled;
    
    for (int dayIterator = 0; dayIterator < 7; dayIterator++)
    {
      // Masking with 0x7f drops the high bit, and bit i then decides toggle i, e.g. flags 0x89
      // checks Sunday and Wednesday.
      dayOfWeek = (byte)(timer.flags & 0x7f);
      dayToggled = (dayOfWeek >> dayIterator & 1) == 1;
      dayToggles[dayIterator].setChecked(dayToggled);
    }
  }
}
