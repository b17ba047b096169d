/*
 * Back handler for PairActivity2 that goes from the still image of a scanned code back to live QR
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

final class PairBackClickListener2 implements View.OnClickListener {
    final PairActivity2 pairActivity2;

    PairBackClickListener2(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)pairActivity2.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()) {
            KeyboardUtils.hideKeyboard(pairActivity2.context, v);
            EditText editText = (EditText)pairActivity2.findViewById(R.id.PAIR_PW);
            editText.clearFocus();
        }
        pairActivity2.barcodeImageView.setVisibility(View.GONE);
        pairActivity2.barcodeView.setVisibility(View.VISIBLE);
        // decodeSingle reports one result and then stops decoding, so it has to be armed again on
        // every return to scanning, before resume restarts the camera.
        pairActivity2.barcodeView.decodeSingle(pairActivity2.barcodeCallback);
        pairActivity2.barcodeView.resume();
        pairActivity2.barcodeView.setStatusText(" ");
    }
}
