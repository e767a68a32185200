package app.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.camera.capture.ShapeEditorHelper;

import com.Telmera.PhotoFrame.R;

/**
 * Experimental editor with change and randomize buttons
 */
public class EditorActivityWithControls extends BaseEditorActivity {
    @Override
    public void createController() {
        // Called from the base onCreate in place of the default BaseEditorHelper.
        controller = new ShapeEditorHelper(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout changeButton = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout randomButton = (LinearLayout) findViewById(R.id.action_random);

        // Listeners were attached in the base onCreate; this only makes the buttons visible.
        changeButton.setVisibility(View.VISIBLE);
        randomButton.setVisibility(View.VISIBLE);
    }
}
