package app.camera.capture;

import android.view.View;

/**
 * Runs on the UI thread once a second. While the count is positive it shows and decrements it. At
 * zero it stops the timer, hides the label and captures.
 */
public class CountdownTick implements Runnable {
    public final CameraControls controls;

    @Override
    public void run() {
        if (controls.countdown > 0) {
            controls.timerText.setText("" + controls.countdown);
            controls.countdown = controls.countdown - 1;
            return;
        }
        controls.timer.cancel();
        controls.timerText.setVisibility(View.INVISIBLE);
        controls.takePicture();
    }

    public CountdownTick(CameraControls controls) {
        this.controls = controls;
    }
}
