/*
 * Photo picker screen that replaces view setup with a method that does nothing.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.PhotoPickerActivity;

public class MultiPhotoPickerActivity extends PhotoPickerActivity {

    /**
     * Left empty, so no views are set up here.
     */
    @Override
    public void setupViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
