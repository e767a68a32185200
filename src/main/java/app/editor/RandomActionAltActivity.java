package app.editor;

import android.os.Bundle;

import app.camera.capture.ShapeGallery;

import com.Telmera.PhotoFrame.R;

public class RandomActionAltActivity extends BaseEditorActivity {
    @Override
    public void createController() {
        this.controller = new ShapeGallery(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The change action is hidden and the random action shown, after the base onCreate has
        // run. 8 is GONE and 0 is VISIBLE.
        findViewById(R.id.action_change).setVisibility(8);
        findViewById(R.id.action_random).setVisibility(0);
    }
}
