package app.camera.capture;

import android.view.View;

/**
 * Shows the countdown label on the UI thread before ticking starts.
 */
public class ShowTimerLabel implements Runnable {
    public final CameraControls controls;

    public ShowTimerLabel(CameraControls controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.timerText.setVisibility(View.VISIBLE);
    }
}
