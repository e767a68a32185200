/*
 * Camera screen for the third camera variant, controlled by a CameraSettingsOneBaseHandler.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.CameraVariantThreeActivity;
import app.photo.activity.nav.CameraSettingsOneBaseHandler;

public class CameraShapeActivity extends CameraVariantThreeActivity {

    @Override
    public void createController() {
        controller = new CameraSettingsOneBaseHandler(this);
    }

    /**
     * Left empty, so the layout-ready callback does nothing.
     */
    @Override
    public void onLayoutReady() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
