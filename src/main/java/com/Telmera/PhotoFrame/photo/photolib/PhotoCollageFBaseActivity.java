/*
 * Grid editor screen that creates a FrameMenuController as its controller.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.AddGridEditorActivity;
import app.photo.activity.menu.FrameMenuController;

public class PhotoCollageFBaseActivity extends AddGridEditorActivity {

    @Override
    public void createController() {
        controller = new FrameMenuController(this);
    }

    /**
     * Only forwards to the parent class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
