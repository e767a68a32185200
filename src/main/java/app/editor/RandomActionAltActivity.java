package app.editor;

import android.os.Bundle;
import android.view.View;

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
        // run.
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
