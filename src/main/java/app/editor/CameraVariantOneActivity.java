/*
 * Camera preview screen that drives capture through BlenderCaptureHelper instead of the default
 * helper.
 */
package app.editor;

import app.camera.capture.BlenderCaptureHelper;

public class CameraVariantOneActivity extends CameraPreviewActivity {
    @Override
    public void createController() {
        this.controller = new BlenderCaptureHelper(this);
    }
}
