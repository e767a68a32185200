/*
 * Variant of CameraHelper whose preview is a ToneGLSurfaceView, built on activity2 when that is
 * set and otherwise on host. The r1 button opens row 101 once the panel's hide animation ends, and
 * every other control falls through to CameraHelper. Toggling the effect stores the half-effect
 * flag under PREF_BLENDER_EFFECT_HALF and then re-applies the current effect and frame.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telmera.PhotoFrame.R;

import app.camera.gl.ToneGLSurfaceView;
import app.editor.SelfiePreviewActivity;
import app.photo.PreferenceStore;

public class BlenderCameraHelper extends CameraHelper {

    public BlenderCameraHelper(SelfiePreviewActivity activity) {
        super(activity);
    }

    @Override
    public void onControlClicked(int clickedId) {

        if (clickedId == R.id.camera_r1_btn) {

            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showRow(101);
                }
            }, 200);

        }
        else {
            super.onControlClicked(clickedId);
        }
    }

    @Override
    public void onEffectToggled(boolean toggled) {
        halfEffect = toggled;
        PreferenceStore.instance.editor.putBoolean("PREF_BLENDER_EFFECT_HALF", toggled);
        PreferenceStore.instance.editor.commit();
        applyOperation();
    }

    @Override
    public void createPreview() {
        preview = activity2 != null ? new ToneGLSurfaceView(activity2, this) : new ToneGLSurfaceView(host, this);
    }
}
