package app.camera.capture;

/**
 * Runs on the UI thread once a second. While the count is positive it shows and decrements it. At
 * zero it stops the timer, hides the label (4 is INVISIBLE) and captures.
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
        controls.timerText.setVisibility(4);
        controls.takePicture();
    }

    public CountdownTick(CameraControls controls) {
        this.controls = controls;
    }
}
