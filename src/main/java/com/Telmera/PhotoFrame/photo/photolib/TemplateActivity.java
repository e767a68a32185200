package com.Telmera.PhotoFrame.photo.photolib;

import app.editor.MultiPickEditorActivity;
import app.editor.TabbedTemplateActivity;
import app.ui.pattern.PatternShape;

public class TemplateActivity extends TabbedTemplateActivity {

    /**
     * Opens this app's editors: a stencil shape in PhotoCollageSBaseActivity, a grid layout in
     * PhotoCollageBaseActivity.
     */
    @Override
    public Class classFor(PatternShape shape) {
        if (super.classFor(shape) == MultiPickEditorActivity.class) {
            return PhotoCollageSBaseActivity.class;
        }
        return PhotoCollageBaseActivity.class;
    }
}
