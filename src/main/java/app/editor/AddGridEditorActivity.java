/*
 * An editor screen that installs a FreeCollageHelper as its controller and makes the add action
 * visible. Taps on that action open the image picker, and every other tap is passed to the base
 * editor's click handling.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import com.Telmera.PhotoFrame.R;

import app.editor.collage.FreeCollageHelper;

public class AddGridEditorActivity extends BaseEditorActivity {
    @Override
    public void createController() {
        controller = new FreeCollageHelper(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            openImagePicker();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }


}
