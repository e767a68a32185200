/*
 * Container screen that ties its editor and picker calls to fixed screens in this package.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import android.content.Intent;

import app.editor.Photo2ContainerActivity2;

import java.io.File;

public class Photo2ContainerActivity extends Photo2ContainerActivity2 {

    @Override
    public void openFilterEditor(final int requestID, final File nonStateListFile, final File stateListFile) {
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        // INTENT_FILE receives stateListFile, while INTENT_FILES holds only nonStateListFile.
        intent.putExtra("INTENT_FILE", stateListFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{nonStateListFile});
        startActivityForResult(intent, requestID);
    }

    @Override
    public void startEditor(final Class clazz) {
        // The clazz argument is ignored, and PhotoBlenderBaseActivity is always started.
        super.startEditor(PhotoBlenderBaseActivity.class);
    }

    @Override
    public void pickMultiplePhotos(final Class clazz) {
        // The clazz argument is ignored, and MultiPhotoPickerActivity is always used.
        super.pickMultiplePhotos(MultiPhotoPickerActivity.class);
    }
}
