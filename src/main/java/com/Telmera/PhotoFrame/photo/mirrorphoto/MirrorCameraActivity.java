/*
 * Camera screen whose controller is a MirrorCameraEditor, and which also shows the camera_r1_btn
 * button.
 */
package com.Telmera.PhotoFrame.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import app.mirror.editor.MirrorCameraEditor;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity {

    @Override
    public void createController() {
        this.controller = new MirrorCameraEditor(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the current layout has no camera_r1_btn, findViewById returns null and this call
        // throws.
        findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);

    }

}
