/*
 * Camera preview screen that drives capture through CollageCameraHelper instead of the default
 * helper.
 */
package app.editor;

import app.camera.capture.CollageCameraHelper;

public class CameraVariantTwoActivity extends CameraPreviewActivity {
    @Override
    public void createController() {
        this.controller = new CollageCameraHelper(this);
    }
}
