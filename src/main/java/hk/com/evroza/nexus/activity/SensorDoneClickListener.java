/*
 * Closes the sensor screen when Done is clicked. It sets result code 100 with an empty intent and
 * closes the activity through AppContext.finishActivity rather than finish.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.common.AppContext;

class SensorDoneClickListener
implements View.OnClickListener {

    final SensorTemperatureActivity activity;

    SensorDoneClickListener(SensorTemperatureActivity sensorTemperatureActivity) {
        this.activity = sensorTemperatureActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        this.activity.setResult(100, intent);
        AppContext.finishActivity(this.activity);
    }
}
