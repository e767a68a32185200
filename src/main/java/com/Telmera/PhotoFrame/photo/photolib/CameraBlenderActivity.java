/*
 * Camera screen for the first camera variant, controlled by a CameraSettingsOneHandler.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.CameraVariantOneActivity;
import app.photo.activity.nav.CameraSettingsOneHandler;

public class CameraBlenderActivity extends CameraVariantOneActivity {

    @Override
    public void createController() {
        controller = new CameraSettingsOneHandler(this);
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
