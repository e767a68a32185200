/*
 * Sends camera requests to the mirror camera screen, and sends picked photos to the mirror editor
 * when the editor type is 101.
 */
package com.Telmera.PhotoFrame.photo.mirrorphoto;

import android.content.Intent;

import app.editor.MainActivity2;

import java.io.File;

public class MainActivity extends MainActivity2 {

    @Override
    public void launchCamera() {
        Intent intent = new Intent(this, MirrorCameraActivity.class);
        // 101 is the request code for the camera result.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onPhotoPicked(final File file) {
        // Any other editor type keeps the parent class's handling of the picked file.
        if (editorType != 101) {
            super.onPhotoPicked(file);
            return;
        }
        launchWithFile(file, MirrorEditorActivity.class);
    }

}
