/*
 * Hides the helper's process label when onPreviewReady receives a null bitmap.
 */
package app.camera.capture;

public class ResetCaptureRunnable implements Runnable {

    public final CameraHelper helper;

    public ResetCaptureRunnable(CameraHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.hideProcessLabel();
    }
}
