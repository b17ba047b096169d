package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.Locale;
import java.util.TimeZone;

import hk.com.evroza.nexus.Untils.KeyboardUtils;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.multicast.MulticastScanner;
import hk.com.evroza.nexus.multicast.ScanListener;
import hk.com.evroza.nexus.util.PrefsUtil;

/**
 * Pairing screen. It shows the phone's current Wi-Fi network, fills in the saved password when
 * that network matches the saved one, and hosts a barcode view for scanning the device id.
 */
public class PairActivity extends Activity implements ScanListener {

    Context context;
    CompoundBarcodeView barcodeView;
    ImageView barcodeImageView;
    private CameraSettings cameraSettings;
    AQuery aq;
    int pairStep;
    ProgressDialog progressDialog;
    String pairedName;
    final String className = this.getClass().getSimpleName();
    MulticastScanner pairingTask = null;
    /**
     * stopped makes stopPairing run only once. A later timeout or result then does nothing.
     */
    boolean pairing = false, stopped = false;
    private HeadsetWifiReceiver receiver;

    private View.OnClickListener pairClickListener = new PairStartClickListener(this);

    /** 平台finish() **/
    @Override
    public void onBackPressed() {
        // If a soft keyboard is taking text, back only hides it. Otherwise the scanner view is
        // shut down and the screen finishes.
        super.onBackPressed();
        InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (im.isAcceptingText()) {
            KeyboardUtils.hideKeyboard(context, getWindow().getDecorView().findViewById(android.R.id.content));
        } else {
            barcodeView.pause();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair);
        aq = new AQuery(this);

        // toolbar back
        aq.id(R.id.webview_back).clicked(new PairCloseListener(this));

        //initialize new context
        context = this;

        // get Wifi SSID
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        // Android reports a UTF-8 SSID wrapped in double quotes. Stripping them lets it match the
        // stored name, e.g. "\"HomeNet\"" becomes HomeNet.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");

        // get saved Wifi SSID
        String apSsid = PrefsUtil.getString(context, "WIFINAME");
        String apPw = PrefsUtil.getString(context, "WIFIPASS");

        aq.id(R.id.PAIR_SSID).text(ssid);
        // The saved password is prefilled only when the current network equals the saved network
        // name.
        if(ssid.equals(apSsid)) aq.id(R.id.PAIR_PW).text(PrefsUtil.getString(context, "WIFIPASS"));
        aq.id(R.id.BTN_PAIR).clicked(pairClickListener);

        // barcode camera
        barcodeView = (CompoundBarcodeView)findViewById(R.id.compoundBarcodeView);
        barcodeImageView = (ImageView)findViewById(R.id.barcode_imageView);
        barcodeImageView.setOnClickListener(cameraClickListener);
        barcodeView.setOnClickListener(cameraClickListener);

        cameraSettings = barcodeView.getBarcodeView().getCameraSettings();
        cameraSettings.setRequestedCameraId(0);

        // The settings object is changed and then set back on the barcode view, so the change
        // takes effect.
        barcodeView.getBarcodeView().setCameraSettings(cameraSettings);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        ViewTreeObserver vto = barcodeView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new PairLayoutListener(this));

        // Square preview at half the screen width, e.g. 1080 px wide gives 540 x 540.
        barcodeImageView.getLayoutParams().height = width / 2;
        barcodeImageView.getLayoutParams().width = width / 2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
        try {
            // unregisterReceiver throws if this receiver is not registered. The catch absorbs that
            // case.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // A new receiver is registered on each resume and unregistered in onPause.
        receiver = new HeadsetWifiReceiver(this);
        registerReceiver(receiver, filter);


    }

    @Override
    protected void onStop() {
        if (pairingTask != null)    pairingTask.stop();

        super.onStop();
    }

    /**
     * Dialog
     * @param message
     */
    final void showMessage(String message)
    {
        // Callers may be on background threads. runOnUiThread moves dialog creation onto the UI
        // thread.
        runOnUiThread(new PairErrorDialogRunnable(this, message));
    }

    /** Background pairing thread, cancelled by stopPairing(). **/
    Thread pollThread = new Thread(new PairCountdownRunnable(this));

    /**
     * Sends the phone's time zone offset in hours for the device
     * @param deviceId
     */
    void setDeviceTimezone(String deviceId) {
        if (deviceId != null) {
            // Raw offset in ms converted to hours, ignoring daylight saving. For example, 28800000
            // gives "8.000000" and 19800000 gives "5.500000", with a dot in every locale.
            String timezone = String.format(Locale.US, "%f", TimeZone.getDefault().getRawOffset() / 1000.0F / 3600.0F);
            ApiRequests.setTimezone(aq, deviceId, timezone, new PairRetryCallback(this, deviceId));
        }
    }

    /**
     * Saves the Wifi credentials used for pairing
     * @param ssid
     * @param password
     */
    void saveWifiInfo(String ssid, String password) {
        // Both values are needed, so nothing is stored if either is null. Empty strings are
        // stored.
        if (ssid != null && password != null) {
            PrefsUtil.putString(context, "WIFINAME", ssid);
            PrefsUtil.putString(context, "WIFIPASS", password);
        }
    }

    /** One countdown step per 30 s poll until the scan's timeout, e.g. 120 s gives 4. */
    void startScanTimer() {
        pairStep = pairingTask.timeout / 30;
    }

    /** A new pairing starts, so stopPairing() may end it once again. */
    void startPollTimer() {
        stopped = false;
    }

    /** Shows the time left in the progress dialog, e.g. pairStep 4 at the first poll gives 90 s. */
    void updateCountdown() {
        progressDialog.setMessage(getString(R.string.routerSetting_pairing_title) + " " + (pairStep - 1) * 30 + "s");
    }

    /**
     * Stops the pairing only once, then optionally checks the pairing state
     * @param query
     */
    void stopPairing(boolean query) {
        if (!stopped) {
            try {
                // The flag is set before the stop steps. Errors in those steps are swallowed, so
                // the optional query still runs.
                stopped = true;
                if (pairingTask != null)    pairingTask.stop();
                if (progressDialog != null) progressDialog.cancel();
                AQUtility.removePost(pollThread);
                pollThread.interrupt();
            } catch (Exception e) {
            }
            if (query) queryDevice(true);
        }
    }

    /**
     * check if it's paired
     * @param isTimeout
     */
    private void queryDevice(boolean isTimeout){
        // Empty device id text is sent as a null id.
        String deviceId = aq.id(R.id.PAIR_DEVICE_ID).getText().toString();
        if (deviceId.equalsIgnoreCase("")||deviceId.equalsIgnoreCase(null))
            deviceId = null;
        ApiRequests.isPairing(aq, deviceId, new PairRouterCallback(this, isTimeout));
    }

    private View.OnClickListener cameraClickListener = new PairBackClickListener(this);

    /**
     * Barcode scan callback
     * */
    BarcodeCallback barcodeCallback = new PairQrScanCallback(this);
}
