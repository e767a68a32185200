/*
 * Camera preview screen that uses the ShapeMode helper; its onCreate only delegates to the base
 * setup.
 */
package app.editor;

import android.os.Bundle;

import app.camera.capture.ShapeMode;

public class CameraVariantThreeActivity extends CameraPreviewActivity {
    @Override
    public void createController() {
        this.controller = new ShapeMode(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
