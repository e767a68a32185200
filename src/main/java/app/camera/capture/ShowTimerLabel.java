package app.camera.capture;

/**
 * Shows the countdown label (0 is VISIBLE) on the UI thread before ticking starts.
 */
public class ShowTimerLabel implements Runnable {
    public final CameraControls controls;

    public ShowTimerLabel(CameraControls controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.timerText.setVisibility(0);
    }
}
