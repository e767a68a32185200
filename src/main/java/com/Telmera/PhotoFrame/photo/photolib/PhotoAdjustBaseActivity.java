/*
 * Adjust editor screen that adds nothing to ResetEditorActivity except a forwarding onDestroy.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.ResetEditorActivity;

public class PhotoAdjustBaseActivity extends ResetEditorActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
