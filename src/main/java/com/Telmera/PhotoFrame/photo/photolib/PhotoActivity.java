/*
 * Photo viewer that sends the current photo to the adjust, mirror-edit and shape editors. Each
 * launch passes currentFile as INTENT_FILE and as a one-element INTENT_FILES array, sets
 * INTENT_DONE_TO_FINISH to true, and uses request code 1. Because all three share that code, a
 * returned result cannot show which editor produced it.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.editor.PhotoViewerActivity;
import app.photo.PhotoManager;

import java.io.File;

public class PhotoActivity extends PhotoViewerActivity {

    @Override
    public void adjustPhoto() {
        Intent intent = new Intent(this, PhotoAdjustBaseActivity.class);
        intent.putExtra("INTENT_FILE", this.currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{this.currentFile});
        startActivityForResult(intent, 1);
    }

    @Override
    public void editPhoto() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_FILE", this.currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{this.currentFile});
        // The mirror editor is named by a literal class-name string, not by a class reference.
        // Renaming or moving that class compiles without error but fails at startActivity.
        ComponentName componentName = new ComponentName(PhotoManager.getPackageInfo(this).packageName, "com.Telmera.PhotoFrame.photo.mirrorphoto.MirrorEditorActivity");
        intent.setComponent(componentName);
        startActivityForResult(intent, 1);
    }

    @Override
    public void editShape() {
        Intent intent = new Intent(this, PhotoShapeBaseActivity.class);
        intent.putExtra("INTENT_FILE", this.currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{this.currentFile});
        startActivityForResult(intent, 1);
    }

    /**
     * Only forwards to the parent class.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
