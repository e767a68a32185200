/*
 * Editor screen with controls that creates a GalleryFileListItem as its controller.
 * PhotoActivity.editShape opens this screen.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.EditorActivityWithControls;
import app.photo.activity.nav.GalleryFileListItem;

import java.util.ArrayList;

public class PhotoShapeBaseActivity extends EditorActivityWithControls {

    public PhotoShapeBaseActivity() {
        new ArrayList<>();
    }

    @Override
    public void createController() {
        controller = new GalleryFileListItem(this);
    }

    /**
     * Only forwards to the parent class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
