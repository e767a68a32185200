/*
 * Applies zoom bar positions to the selfie activity's camera, reading the camera field on every
 * change so it follows each reopen.
 */
package app.editor;

import android.hardware.Camera;
import android.widget.SeekBar;

public class SelfieZoomListener implements SeekBar.OnSeekBarChangeListener {
    public final SelfiePreviewActivity activity;

    public SelfieZoomListener(SelfiePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A null camera is skipped, and any exception from the camera parameters is swallowed, so
        // the zoom stays at its last applied step.
        try {
            Camera camera = this.activity.camera;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // Progress goes straight in as the zoom step, bounded by the getMaxZoom value set
                // on the bar.
                parameters.setZoom(progress);
                this.activity.camera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
