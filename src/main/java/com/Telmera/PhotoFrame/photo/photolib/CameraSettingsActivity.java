/*
 * Settings screen that creates no controller.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.SettingsActivity;

public class CameraSettingsActivity extends SettingsActivity {

    /**
     * Left empty.
     */
    @Override
    public void createController() {
    }

}
