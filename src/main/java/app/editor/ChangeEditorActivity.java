/*
 * An editor screen whose only customization is installing a BlendOperation as its controller.
 */
package app.editor;

import app.camera.capture.BlendOperation;

public class ChangeEditorActivity extends BaseEditorActivity {
    @Override
    public void createController() {
        controller = new BlendOperation(this);
    }
}
