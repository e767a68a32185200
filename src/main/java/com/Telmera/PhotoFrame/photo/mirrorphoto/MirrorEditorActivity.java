package com.Telmera.PhotoFrame.photo.mirrorphoto;

import app.editor.BaseEditorActivity;
import app.mirror.editor.MirrorEditor;

/**
 * Mirror editor for one saved photo (INTENT_FILES, output INTENT_FILE), with MirrorEditor as its
 * controller.
 */
public class MirrorEditorActivity extends BaseEditorActivity {

    @Override
    public void createController() {
        controller = new MirrorEditor(this);
    }
}
