/*
 * Callback pair: one delivers a finished bitmap, the other signals a reset.
 */
package app.frame.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);

    void onReset();
}
