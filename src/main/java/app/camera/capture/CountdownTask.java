/*
 * Runs on the Timer's background thread each period and forwards the tick to the UI thread as a
 * CountdownTick, through whichever activity the controls were built with.
 */
package app.camera.capture;

import android.app.Activity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final CameraControls controls;

    @Override
    public void run() {
        Activity context;
        if (controls.activity2 != null) {
            context = controls.activity2;
        } else {
            context = controls.host;
        }
        context.runOnUiThread(new CountdownTick(controls));
    }

    public CountdownTask(CameraControls controls) {
        super();
        this.controls = controls;
    }
}
