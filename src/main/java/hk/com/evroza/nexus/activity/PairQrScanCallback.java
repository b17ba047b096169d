/*
 * Receives QR scan results for PairActivity. The camera is paused and the text is kept in
 * pairedName whatever it is. Only text matching the product code pattern is written into the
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

final class PairQrScanCallback implements BarcodeCallback {
    final PairActivity pairActivity;

    PairQrScanCallback(PairActivity activity) {
        this.pairActivity = activity;
    }
    @Override
    public void barcodeResult(BarcodeResult result) {
        pairActivity.barcodeView.pause();
        // pairedName takes the text even when the code is rejected below.
        pairActivity.pairedName = result.getText();
        // a valid id has 15 characters and shares the product code's first character and characters 2..4
        if(pairActivity.pairedName.length()==15 && pairActivity.pairedName.charAt(0)==AppConfig.productCode.charAt(0)
                && pairActivity.pairedName.substring(2,5).equals(AppConfig.productCode.substring(2,5))){
            // Characters at index 1 and 5 to 14 are not checked, so two 15-character ids that
            // differ only there both pass. The substring test needs productCode to have at least
            // five characters.
            pairActivity.aq.id(R.id.PAIR_DEVICE_ID).text(pairActivity.pairedName);
            pairActivity.barcodeImageView.setVisibility(View.VISIBLE);
            pairActivity.barcodeView.setVisibility(View.GONE);
        } else{
            Toast.makeText(pairActivity.context,"Wrong QR Code",Toast.LENGTH_SHORT).show();
            pairActivity.barcodeImageView.setVisibility(View.VISIBLE);
            pairActivity.barcodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Candidate points found during scanning are ignored.
     */
    @Override
    public void possibleResultPoints(List list) {

    }
}
