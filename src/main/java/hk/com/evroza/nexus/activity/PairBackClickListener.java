/*
 * Back handler for PairActivity that goes from the still image of a scanned code back to live QR
 * scanning. If the soft keyboard is accepting input, it is hidden first and the password field
 * loses focus. Then the camera view replaces the image and one decode is armed.
 */
package hk.com.evroza.nexus.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.KeyboardUtils;

final class PairBackClickListener implements View.OnClickListener {
    final PairActivity pairActivity;

    PairBackClickListener(PairActivity activity) {
        this.pairActivity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)pairActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()) {
            KeyboardUtils.hideKeyboard(pairActivity.context, v);
            EditText editText = (EditText)pairActivity.findViewById(R.id.PAIR_PW);
            editText.clearFocus();
        }
        pairActivity.barcodeImageView.setVisibility(View.GONE);
        pairActivity.barcodeView.setVisibility(View.VISIBLE);
        // decodeSingle reports one result and then stops decoding, so it has to be armed again on
        // every return to scanning, before resume restarts the camera.
        pairActivity.barcodeView.decodeSingle(pairActivity.barcodeCallback);
        pairActivity.barcodeView.resume();
        pairActivity.barcodeView.setStatusText(" ");
    }
}
