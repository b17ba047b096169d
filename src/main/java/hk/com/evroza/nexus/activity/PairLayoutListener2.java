/*
 * One-time layout listener that makes the width of PairActivity2's scanner view and of its still
 * image equal to the QR frame's height. It waits for a global layout pass, because the frame's
 * height is known only after layout. It then removes itself so that later layouts leave the sizes
 * alone.
 */
package hk.com.evroza.nexus.activity;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bayithomeautomation.bayitSense.R;

final class PairLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final PairActivity2 pairActivity2;

    PairLayoutListener2(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }


    @Override
    public void onGlobalLayout() {
        FrameLayout qrLayout = (FrameLayout) pairActivity2.findViewById(R.id.QRCode_Layout);
        pairActivity2.barcodeView.getLayoutParams().width = qrLayout.getHeight();
        pairActivity2.barcodeImageView.getLayoutParams().width = qrLayout.getHeight();
        // SDK_INT above 15 means API 16 or later, where removeOnGlobalLayoutListener exists. Older
        // versions only have removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT > 15) {
            pairActivity2.barcodeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            pairActivity2.barcodeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
