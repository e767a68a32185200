/*
 * Camera screen for the second camera variant, controlled by a CameraSettingsTwoHandler.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.CameraVariantTwoActivity;
import app.photo.activity.nav.CameraSettingsTwoHandler;

public class CameraCollageActivity extends CameraVariantTwoActivity {

    @Override
    public void createController() {
        controller = new CameraSettingsTwoHandler(this);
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
