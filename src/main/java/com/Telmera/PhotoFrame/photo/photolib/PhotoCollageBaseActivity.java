package com.Telmera.PhotoFrame.photo.photolib;

import android.content.Intent;

import app.editor.MultiPhotoEditorActivity;
import app.photo.activity.menu.EffectMenuController;

public class PhotoCollageBaseActivity extends MultiPhotoEditorActivity {


    @Override
    public void createController() {
        controller = new EffectMenuController(this);
    }

    /**
     * maxNum is sent as the pick limit. Results come back under REQUEST_MULTIPLE_PICK, the code
     * PhotoCollageSBaseActivity also uses.
     */
    @Override
    public void startPhotoPicker(final int maxNum) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(intent, REQUEST_MULTIPLE_PICK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
