/*
 * An adjustment editor that installs an AdjustOperation controller and shows only the reset action
 * among random, reset and change. On reset it clears the operation, then resets and reapplies the
 * parameters of the AdjustGLSurfaceView layer, in that order.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Telmera.PhotoFrame.R;

import app.camera.gl.AdjustGLSurfaceView;
import app.camera.capture.AdjustOperation;

import java.util.Objects;

public class ResetEditorActivity extends BaseEditorActivity {
    @Override
    public void createController() {
        controller = new AdjustOperation(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout actionRandom = findViewById(R.id.action_random);
        LinearLayout actionReset = findViewById(R.id.action_reset);
        LinearLayout actionChange = findViewById(R.id.action_change);
        actionReset.setVisibility(View.VISIBLE);
        actionChange.setVisibility(View.GONE);
        actionRandom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any exception from the reset steps or from the base click handling is caught and
        // ignored, so a tap never propagates an error out of this handler.
        try {
            if (v.getId() == R.id.action_reset) {
                AdjustOperation op = (AdjustOperation) controller;
                Objects.requireNonNull(op).resetOperation();
                ((AdjustGLSurfaceView) op.layerView).resetParameters();
                ((AdjustGLSurfaceView) op.layerView).applyParameters();
            } else
                super.onClick(v);
        } catch (Exception ignored) {
        }
    }
}
