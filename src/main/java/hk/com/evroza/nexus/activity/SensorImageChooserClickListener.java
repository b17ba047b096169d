/*
 * Offers three picture sources for the sensor in a list dialog: album, camera and default icons.
 * The index of the chosen item goes to SensorSettingsDialogListener.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

class SensorImageChooserClickListener
implements View.OnClickListener {

    final SensorTemperatureActivity activity;

    SensorImageChooserClickListener(SensorTemperatureActivity sensorTemperatureActivity) {
        this.activity = sensorTemperatureActivity;
    }

    @Override
    public void onClick(View view) {
        // The order of this array sets the indexes the listener receives: 0 is album, 1 is camera
        // and 2 is default icons. The array and the listener must change together.
        CharSequence[] charSequenceArray = new CharSequence[]{this.activity.getString(R.string.deviceDetail_changeImage_album), this.activity.getString(R.string.deviceDetail_changeImage_camera), this.activity.getString(R.string.deviceDetail_changeImage_defaultIcons)};
        new AlertDialog.Builder(this.activity).setTitle(R.string.deviceDetail_changeImage_title).setIcon(android.R.drawable.btn_star).setItems(charSequenceArray, new SensorSettingsDialogListener(this.activity)).create().show();
    }
}
