/*
 * Camera preview screen that uses a GalleryOpenerMenu as its controller.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.CameraPreviewActivity;
import app.photo.activity.nav.GalleryOpenerMenu;

public class CameraBaseActivity extends CameraPreviewActivity {

    @Override
    public void createController() {
        controller = new GalleryOpenerMenu(this);
    }

    /**
     * Left empty on purpose, so nothing runs when the layout is ready.
     */
    @Override
    public void onLayoutReady() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
