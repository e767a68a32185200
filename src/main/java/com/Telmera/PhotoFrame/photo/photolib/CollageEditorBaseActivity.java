/*
 * Editor screen that creates a MainMenuProvider as its controller.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.RandomActionActivity;
import app.photo.activity.menu.MainMenuProvider;

public class CollageEditorBaseActivity extends RandomActionActivity {

    @Override
    public void createController() {
        controller = new MainMenuProvider(this);
    }

    /**
     * Only forwards to the parent class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
