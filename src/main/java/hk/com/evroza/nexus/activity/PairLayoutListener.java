/*
 * One-time layout listener that makes the width of PairActivity's scanner view and of its still
 * image equal to the QR frame's height. It waits for a global layout pass, because the frame's
 * height is known only after layout. It then removes itself so that later layouts leave the sizes
 * alone.
 */
package hk.com.evroza.nexus.activity;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bayithomeautomation.bayitSense.R;

final class PairLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PairActivity pairActivity;

    PairLayoutListener(PairActivity activity) {
        this.pairActivity = activity;
    }


    @Override
    public void onGlobalLayout() {
        FrameLayout qrLayout = (FrameLayout)pairActivity.findViewById(R.id.QRCode_Layout);
        pairActivity.barcodeView.getLayoutParams().width = qrLayout.getHeight();
        pairActivity.barcodeImageView.getLayoutParams().width = qrLayout.getHeight();
        // SDK_INT above 15 means API 16 or later, where removeOnGlobalLayoutListener exists. Older
        // versions only have removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT > 15) {
            pairActivity.barcodeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            pairActivity.barcodeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
