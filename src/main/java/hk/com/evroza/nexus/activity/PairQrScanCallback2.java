/*
 * Receives QR scan results for PairActivity2. The camera is paused and the text is kept in
 * scannedCode whatever it is. Only text matching the product code pattern is written into the
 * device-id field. In both outcomes the still image replaces the camera view.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import hk.com.evroza.nexus.device.AppConfig;

import java.util.List;

final class PairQrScanCallback2 implements BarcodeCallback {
    final PairActivity2 pairActivity2;

    PairQrScanCallback2(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        pairActivity2.barcodeView.pause();
        // scannedCode takes the text even when the code is rejected below.
        pairActivity2.scannedCode = result.getText();
        // a valid id has 15 characters and shares the product code's first character and characters 2..4
        if (pairActivity2.scannedCode.length() == 15 && pairActivity2.scannedCode.charAt(0) == AppConfig.productCode.charAt(0)
                && pairActivity2.scannedCode.substring(2, 5).equals(AppConfig.productCode.substring(2, 5))) {
            // Characters at index 1 and 5 to 14 are not checked, so two 15-character ids that
            // differ only there both pass. The substring test needs productCode to have at least
            // five characters.
            pairActivity2.aq.id(R.id.PAIR_DEVICE_ID).text(pairActivity2.scannedCode);
            pairActivity2.barcodeImageView.setVisibility(View.VISIBLE);
            pairActivity2.barcodeView.setVisibility(View.GONE);
        } else {
            Toast.makeText(pairActivity2.context, "Wrong QR Code", Toast.LENGTH_SHORT).show();
            pairActivity2.barcodeImageView.setVisibility(View.VISIBLE);
            pairActivity2.barcodeView.setVisibility(View.GONE);
        }
        // showPairInstruction runs after both outcomes, so a wrong code also resets the flow.
        pairActivity2.showPairInstruction();
    }

    /**
     * Candidate points found during scanning are ignored.
     */
    @Override
    public void possibleResultPoints(List list) {

    }
}
