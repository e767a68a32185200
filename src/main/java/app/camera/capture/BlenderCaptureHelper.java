/*
 * Extends the base camera capture helper with a blender stage placed in the preview's operation
 * chain next to the effect and frame. The constructor builds nine blenders with split enabled and
 * restores the chosen one and the half-effect flag from preferences. applyOperation orders the
 * chain by that flag. The camera_r1_btn control opens the blender row as operation type 101, and a
 * click there stores the new blender before the base class reapplies the chain.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.editor.CameraPreviewActivity;
import app.photo.PreferenceStore;
import app.shape.blend.model.BlenderItem;
import app.shape.blend.model.blender.LeftRightBlender;
import app.shape.blend.model.blender.LeftUpRightDownBlender;
import app.shape.blend.model.blender.PassThroughBlender;
import app.shape.blend.model.blender.RadialBlender;
import app.shape.blend.model.blender.RectBlender;
import app.shape.blend.model.blender.RoundRectBlender;
import app.shape.blend.model.blender.ToggleableBlender;
import app.shape.blend.model.blender.UpDownBlender;
import app.shape.blend.model.blender.UpLeftDownRightBlender;
import app.shape.blend.model.blender.VerticalRectBlender;
import app.camera.gl.ToneGLSurfaceView;
import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlenderCaptureHelper extends CameraCaptureHelper {
    /**
     * Holds the blenders in a fixed order, so a position in this list is the id saved under
     * PREF_BLENDER_ID.
     */
    public List blenderList;
    public BlenderItem selectedBlender;

    public BlenderCaptureHelper(CameraPreviewActivity activity) {
        super(activity);
        ArrayList blenders = new ArrayList();
        blenders.add(new PassThroughBlender());
        blenders.add(new RectBlender());
        blenders.add(new VerticalRectBlender());
        blenders.add(new LeftRightBlender());
        blenders.add(new UpDownBlender());
        blenders.add(new LeftUpRightDownBlender());
        blenders.add(new UpLeftDownRightBlender());
        blenders.add(new RoundRectBlender());
        blenders.add(new RadialBlender());

        Iterator iterator = blenders.iterator();
        // The cast requires every blender added above to be a ToggleableBlender, or construction
        // throws ClassCastException.
        while (iterator.hasNext()) {
            ((ToggleableBlender) ((BlenderItem) iterator.next())).setSplitEnabled(true);
        }
        this.blenderList = blenders;
        int blenderId = PreferenceStore.instance.preferences.getInt("PREF_BLENDER_ID", 1);
        // A stored id at or past the list size falls back to index 3, LeftRightBlender; with the
        // nine blenders here, a saved id of 12 ends up as 3.
        if (blenderId >= this.blenderList.size()) {
            blenderId = 3;
        }
        this.selectedBlender = (BlenderItem) this.blenderList.get(blenderId);
        // Setting hasEffectToggle makes the base effect button open a row instead of a grid panel.
        this.hasEffectToggle = true;
        this.halfEffect = PreferenceStore.instance.preferences.getBoolean("PREF_BLENDER_EFFECT_HALF", true);
    }

    @Override
    public void applyOperation() {
        ((ToggleableBlender) this.selectedBlender).setEffectEnabled(this.halfEffect);
        // With halfEffect the effect runs before the blender (effect, blender, frame); otherwise
        // the blender runs first (blender, effect, frame).
        if (this.halfEffect) {
            this.preview.setOperation(new BlenderItem[]{this.selectedEffect, this.selectedBlender, this.selectedFrame});
            return;
        }
        this.preview.setOperation(new BlenderItem[]{this.selectedBlender, this.selectedEffect, this.selectedFrame});
    }

    @Override
    public void createPreview() {
        this.preview = new ToneGLSurfaceView(this.activity2, this);
    }

    @Override
    public void onControlClicked(int viewId) {
        if (viewId == R.id.camera_r1_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // This runs after the 200 ms hide animation. Pointing operations at
                    // blenderList lets onOperationClick look up clicked positions there, and
                    // selectedIndex marks the current blender in the row.
                    selectedIndex = blenderList.indexOf(selectedBlender);
                    operations = blenderList;
                    showRow(101);
                }
            }, 200);
            return;
        }
        super.onControlClicked(viewId);
    }

    @Override
    public void onEffectToggled(boolean enabled) {
        this.halfEffect = enabled;
        PreferenceStore preferenceStore = PreferenceStore.instance;
        // Saved so the next construction restores the same ordering; applyOperation then rebuilds
        // the chain at once.
        preferenceStore.editor.putBoolean("PREF_BLENDER_EFFECT_HALF", enabled);
        preferenceStore.editor.commit();
        applyOperation();
    }

    @Override
    public void onOperationClick(int position) {
        BlenderItem item = (BlenderItem) this.operations.get(position);
        // Only the blender row (type 101) changes the blender; effect and frame clicks fall
        // through to the base handler unchanged.
        if (this.operationType == 101) {
            this.selectedBlender = item;
            PreferenceStore preferenceStore = PreferenceStore.instance;
            preferenceStore.editor.putInt("PREF_BLENDER_ID", position);
            preferenceStore.editor.commit();
        }
        // The base class then stores selectedIndex, refreshes the highlight and calls the
        // overridden applyOperation, so the new blender takes effect.
        super.onOperationClick(position);
    }
}
