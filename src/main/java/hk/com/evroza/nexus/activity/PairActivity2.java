/*
 * Runs the QR-code pairing flow: onCreate shows the phone's current Wi-Fi SSID, pre-fills the
 * saved password when that network matches, and wires the buttons and the camera view. A scanned
 * code reaches showPairInstruction, which checks the device id and either shows that model's
 * pairing picture on page 2 or shows an error toast. Once pairing runs, pairingTask, pairStep,
 * pollThread and the countdown toasts share state. stopPairing ends a run once and can then ask
 * the server through queryDevice whether the device is paired. flipCard animates the two card
 * views, which findCards and loadAnimations must set up first.
 */
package hk.com.evroza.nexus.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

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
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.multicast.MulticastScanner;
import hk.com.evroza.nexus.multicast.ScanListener;
import hk.com.evroza.nexus.util.PrefsUtil;

public class PairActivity2 extends Activity implements ScanListener {

    Context context;
    CompoundBarcodeView barcodeView;
    ImageView barcodeImageView;
    private CameraSettings cameraSettings;

    /**
     * Loaded by loadAnimations; flipCard retargets both sets on every call instead of keeping one
     * set per side.
     */
    AnimatorSet flipOutAnimator, flipInAnimator;
    /**
     * False while the front card is showing; flipCard toggles it after each pair of animations
     * starts.
     */
    private boolean flipped = false;
    /**
     * The first call animates frontCard out and backCard in, the next call reverses that, and so
     * on. The animators and both card views must already be set by loadAnimations and findCards,
     * or setTarget gets null.
     */
    public void flipCard() {
        if (!flipped) {
            flipOutAnimator.setTarget(frontCard);
            flipInAnimator.setTarget(backCard);
            flipOutAnimator.start();
            flipInAnimator.start();
            flipped = true;
        } else {
            flipOutAnimator.setTarget(backCard);
            flipInAnimator.setTarget(frontCard);
            flipOutAnimator.start();
            flipInAnimator.start();
            flipped = false;
        }
    }


    AQuery aq;
    /**
     * Countdown steps left; startScanTimer sets it and updateCountdown turns it into seconds.
     */
    int pairStep;
    /**
     * The trimmed device id read from PAIR_DEVICE_ID by showPairInstruction; it drives the model
     * check.
     */
    String scannedCode;
    View frontCard, backCard;
    final String className = this.getClass().getSimpleName();
    /**
     * Stays null until a pairing starts; onStop and stopPairing check for null, but startScanTimer
     * reads timeout directly, so it must be set first.
     */
    MulticastScanner pairingTask = null;
    /**
     * Here pairing is the once-only guard for stopPairing(). It becomes true on the first stop;
     * startPollTimer() clears it for the next pairing.
     */
    boolean pairing = false;

    /**
     * Starts pairing from the btn_pair button; built at construction, so it exists before onCreate
     * wires it.
     */
    private View.OnClickListener pairClickListener = new PairStartClickListener2(this);

    /** 平台finish() **/
    @Override
    public void onBackPressed() {
        // If the soft keyboard is taking input, only the keyboard is hidden; otherwise the camera
        // is paused before finish.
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
        // This layout holds both pair_page1 and pair_page2; showPairInstruction swaps their
        // visibility.
        setContentView(R.layout.activity_pair2);
        aq = new AQuery(this);

        // toolbar back
        aq.id(R.id.webview_back).clicked(new PairCloseClickListener(this));

        //initialize new context
        context = this;

        // get Wifi SSID
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        // Android reports the SSID in double quotes, so "\"HomeNet\"" becomes HomeNet here and can
        // be compared with the saved name.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");

        // get saved Wifi SSID
        String apSsid = PrefsUtil.getString(context, "WIFINAME");
        String apPw = PrefsUtil.getString(context, "WIFIPASS");

        aq.id(R.id.PAIR_SSID).text(ssid);
        // The saved password is only filled in when the current SSID equals the one stored by
        // saveWifiInfo.
        if(ssid.equals(apSsid)) aq.id(R.id.PAIR_PW).text(PrefsUtil.getString(context, "WIFIPASS"));
        aq.id(R.id.btn_pair).clicked(pairClickListener);

        // Button listeners for page 2: next, back to page 1, and cancel.
        aq.id(R.id.btn_next).clicked(new PairRetryClickListener(this));
        aq.id(R.id.pair_page2_backBtn).clicked(new PairPage1ResetListener(this));
        aq.id(R.id.pair_btnCancel).clicked(new PairResetClickListener(this));

        // barcode camera
        barcodeView = (CompoundBarcodeView)findViewById(R.id.compoundBarcodeView);
        barcodeImageView = (ImageView)findViewById(R.id.barcode_imageView);
        barcodeImageView.setOnClickListener(cameraClickListener);
        barcodeView.setOnClickListener(cameraClickListener);

        cameraSettings = barcodeView.getBarcodeView().getCameraSettings();
        // The settings object is read, set to camera 0, then written back on the next line so the
        // change takes effect.
        cameraSettings.setRequestedCameraId(0);

        barcodeView.getBarcodeView().setCameraSettings(cameraSettings);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        ViewTreeObserver vto = barcodeView.getViewTreeObserver();
        // The layout listener receives this activity and runs once the barcode view has been laid
        // out.
        vto.addOnGlobalLayoutListener(new PairLayoutListener2(this));

        // The barcode placeholder is a square half the screen width wide; for example, 1080 px
        // wide gives 540 × 540.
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
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        // Stops the multicast scan whenever the activity is hidden, so it does not keep running in
        // the background.
        if (pairingTask != null)    pairingTask.stop();
        super.onStop();
    }

    /**
     * Dialog
     * @param message
     */
    final void showMessage(String message)
    {
        // Posting through runOnUiThread lets background threads and callbacks call this method.
        runOnUiThread(new PairErrorDialogRunnable2(this, message));
    }

    /** Background pairing thread, cancelled by stopPairing(). **/
    Thread pollThread = new Thread(new PairCountdownRunnable2(this));

    /**
     * Sends the phone's time zone offset in hours for the device
     * @param deviceId
     */
    void setDeviceTimezone(String deviceId) {
        // A null id sends no timezone request.
        if (deviceId != null) {
            // Raw offset in hours without daylight saving, e.g. 28800000 ms gives "8.000000", with a
            // dot in every locale.
            String timezone = String.format(Locale.US, "%f", TimeZone.getDefault().getRawOffset() / 1000.0F / 3600.0F);
            // The callback also gets deviceId, so it can act on the same device when the request
            // returns.
            ApiRequests.setTimezone(aq, deviceId, timezone, new PairRetryCallback2(this, deviceId));
        }
    }

    /**
     * Saves the Wifi credentials used for pairing
     * @param ssid
     * @param password
     */
    void saveWifiInfo(String ssid, String password) {
        // Both values are needed, so a call with only one of them never overwrites the saved pair.
        if (ssid != null && password != null) {
            PrefsUtil.putString(context, "WIFINAME", ssid);
            PrefsUtil.putString(context, "WIFIPASS", password);
        }
    }

    /** One countdown step per 30 s poll until the scan's timeout, e.g. 120 s gives 4. */
    void startScanTimer() {
        // Integer division: a 100 s timeout gives 3 steps and anything under 30 s gives 0.
        pairStep = pairingTask.timeout / 30;
    }

    /** A new pairing starts, so stopPairing() may end it once again. */
    void startPollTimer() {
        pairing = false;
    }

    /** Shows the time left, e.g. pairStep 4 at the first poll gives 90 s. */
    void updateCountdown() {
        // Each poll shows a short toast; pairStep 1 shows "0s", and pairStep 0 would show "-30s".
        Toast.makeText(context, getString(R.string.routerSetting_pairing_title) + " " + (pairStep - 1) * 30 + "s", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops the pairing only once, then optionally checks the pairing state
     * @param query
     */
    void stopPairing(boolean query) {
        // The first call sets the flag, so later calls, for example from a timeout and a result
        // arriving together, do nothing until startPollTimer clears it.
        if (!pairing) {
            try {
                pairing = true;
                if (pairingTask != null)    pairingTask.stop();
                // removePost drops any pending posts of both runnables on AQuery's handler, and
                // interrupt wakes pollThread. Errors are swallowed so that the query below still
                // runs.
                AQUtility.removePost(pollThread);
                AQUtility.removePost(scanThread);
                pollThread.interrupt();
            } catch (Exception e) {
            }
            // The query passes isTimeout true, so the callback treats this check as the end of the
            // wait.
            if (query) queryDevice(true);
        }
    }

    /**
     * Its pending posts are cancelled together with pollThread's in stopPairing.
     */
    Thread scanThread;

    /**
     * check if it's paired
     * @param isTimeout
     */
    private void queryDevice(boolean isTimeout){
        String deviceId = aq.id(R.id.PAIR_DEVICE_ID).getText().toString();
        // An empty id field is sent as null rather than as an empty string.
        if (deviceId.equalsIgnoreCase("")||deviceId.equalsIgnoreCase(null))
            deviceId = null;
        // The callback receives isTimeout so it can tell a final check from a normal one.
        ApiRequests.isPairing(aq, deviceId, new PairRouterCallback2(this, isTimeout));
    }

    /** Finds the two sides of the flip card. */
    void findCards() {
        // Sets the two views that flipCard targets.
        backCard = findViewById(R.id.card_back);
        frontCard = findViewById(R.id.card_front);
    }

    /** Loads the flip animations. */
    void loadAnimations() {
        // Both XML animators are loaded as AnimatorSet; flipCard starts them together.
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.out_animation);
        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.in_animation);
    }

    /**
     * Stops the camera, checks the scanned device id and shows the
     * pairing instruction for its model on page 2
     */
    void showPairInstruction() {
        // The camera is paused and its view hidden, so the static barcode image shows in its
        // place.
        barcodeView.pause();
        barcodeImageView.setVisibility(View.VISIBLE);
        barcodeView.setVisibility(View.GONE);
        // Trimming removes stray spaces from typed or scanned input before the length check.
        scannedCode = aq.id(R.id.PAIR_DEVICE_ID).getText().toString().trim();
        ImageView instructionView = aq.id(R.id.pair_instruction).getImageView();
        // The id must be exactly 15 characters long, its first character must match
        // AppConfig.productCode, and characters 2 to 4 must match the same span of productCode;
        // otherwise the else branch runs.
        if (scannedCode.length() == 15 && scannedCode.charAt(0) == AppConfig.productCode.charAt(0)
                && scannedCode.substring(2, 5).equals(AppConfig.productCode.substring(2, 5))) {
            // model code
            switch (scannedCode.substring(5, 7)) {
                // Characters 5 and 6 select the picture. Several codes share one: "18" reuses the
                // wt08 picture and "20" to "23" all use wl01. Any unlisted code, for example "07",
                // falls back to wt04.
                case "04":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt04));
                    break;
                case "05":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt05));
                    break;
                case "06":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt06));
                    break;
                case "08":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt08));
                    break;
                case "09":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt09));
                    break;
                case "10":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt10));
                    break;
                case "11":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wp01));
                    break;
                case "12":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt12));
                    break;
                case "13":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt13));
                    break;
                case "14":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt14));
                    break;
                case "18":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt08));
                    break;
                case "19":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt19));
                    break;
                case "20":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wl01));
                    break;
                case "21":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wl01));
                    break;
                case "22":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wl01));
                    break;
                case "23":
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wl01));
                    break;
                default:
                    instructionView.setImageDrawable(getResources().getDrawable(R.drawable.pair_instruction_wt04));
                    break;
            }
            // Page 2 only replaces page 1 after a valid id; a wrong code stays on page 1 and shows
            // the toast.
            aq.id(R.id.pair_page1).visibility(View.GONE);
            aq.id(R.id.pair_page2).visibility(View.VISIBLE);
        } else {
            Toast.makeText(context, R.string.routerSetting_pairing_wrong_QR, Toast.LENGTH_SHORT).show();
            // The placeholder image stays visible so the user can tap it to scan again.
            barcodeImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the barcode image and the camera view; built at construction, before onCreate
     * attaches it.
     */
    private View.OnClickListener cameraClickListener = new PairBackClickListener2(this);

    /**
     * Barcode scan callback
     * */
    BarcodeCallback barcodeCallback = new PairQrScanCallback2(this);
}
