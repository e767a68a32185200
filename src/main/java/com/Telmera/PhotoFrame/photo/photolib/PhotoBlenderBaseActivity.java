/*
 * Editor screen that creates a GalleryFileMenuItem as its controller.
 * Photo2ContainerActivity.startEditor always opens this screen.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.ChangeEditorActivity;
import app.photo.activity.nav.GalleryFileMenuItem;

public class PhotoBlenderBaseActivity extends ChangeEditorActivity {

    @Override
    public void createController() {
        controller = new GalleryFileMenuItem(this);
    }

    /**
     * Only forwards to the parent class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
