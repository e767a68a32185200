/*
 * Hides the helper's process label; posted to the UI thread after a capture is saved.
 */
package app.camera.capture;

public class CaptureDoneRunnable implements Runnable {


    public final CameraHelper helper;

    public CaptureDoneRunnable(CameraHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.hideProcessLabel();
    }
}
