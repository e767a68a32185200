/*
 * Multi-pick editor screen that uses a ResoMenuController and sends photo picking to
 * MultiPhotoPickerActivity.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import android.content.Intent;

import app.editor.MultiPickEditorActivity;
import app.photo.activity.menu.ResoMenuController;

public class PhotoCollageSBaseActivity extends MultiPickEditorActivity {

    @Override
    public void createController() {
        controller = new ResoMenuController(this);
    }

    /**
     * Same picker launch as PhotoCollageBaseActivity: the same action, maxNum extra and request
     * code REQUEST_MULTIPLE_PICK.
     */
    @Override
    public void startPhotoPicker(final int maxNum) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        // The result comes back to this activity under REQUEST_MULTIPLE_PICK, which it inherits.
        startActivityForResult(intent, REQUEST_MULTIPLE_PICK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
