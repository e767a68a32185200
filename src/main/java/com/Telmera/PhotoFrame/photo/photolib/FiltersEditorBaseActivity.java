/*
 * Filter editor screen that creates a DefaultMenuItem as its controller.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.RandomActionAltActivity;
import app.photo.activity.nav.DefaultMenuItem;

public class FiltersEditorBaseActivity extends RandomActionAltActivity {

    @Override
    public void createController() {
        controller = new DefaultMenuItem(this);
    }

    /**
     * Only forwards to the parent class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
