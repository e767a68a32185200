/*
 * Resizes every grid layer to the pixel size of its layout cell, reloads its texture and then
 * tells the listener to refresh.
 */
package app.camera.gl;

import android.graphics.RectF;

import app.gpu.filter.OverlayBase;

public class UpdateSizesRunnable implements Runnable {
    public final CollageGridRenderer view;

    public UpdateSizesRunnable(CollageGridRenderer view) {
        this.view = view;
    }

    public void run() {
        int i = 0;
        // The counter pairs the i-th layer with cell i; right and bottom are used as the cell's
        // width and height fractions, as drawContent does.
        for (OverlayBase item : view.items) {
            RectF rect = view.layout.getRect(i);
            item.setViewSize((int)(view.viewWidth * rect.right), (int)(view.viewHeight * rect.bottom));
            item.loadTexture();
            ++i;
        }
        view.callback.onRefresh();
    }
}
