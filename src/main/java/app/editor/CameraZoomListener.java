/*
 * Applies zoom bar positions to the preview activity's camera. It reads the camera field on every
 * change, so it follows each reopen.
 */
package app.editor;

import android.hardware.Camera;
import android.widget.SeekBar;

public class CameraZoomListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraPreviewActivity activity;

    public CameraZoomListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A null camera while paused is skipped, and any exception from reading or writing
        // parameters is dropped, leaving the previous zoom in place.
        try {
            Camera camera = this.activity.camera;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // Progress is used directly as the zoom step, within the 0 to getMaxZoom range set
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
