package com.Telmera.PhotoFrame.photo.photolib;

import photokit.core.app.editor.activity.CameraSettingsBaseActivity;

public class CameraSettingsActivity extends CameraSettingsBaseActivity {

    /**
     * Empty, so this screen installs no controller of its own.
     */
    @Override
    public void createController() {
    }

}
