/*
 * Camera-mode editor that offers a fixed catalogue of mirror and repeat filters, remembers the
 * chosen filter and the half-effect toggle in preferences, and decides the order of the filter
 * stack sent to the preview. The constructor builds the list, numbers each filter by its position
 * and restores the saved choice. The r1 control opens a grid of the filters as operation type 101;
 * a tap in that grid records the new filter and its position before the parent handles the tap.
 * Toggling the effect saves the flag and rebuilds the stack through applyOperation.
 */
package app.mirror.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import app.camera.capture.CameraCaptureHelper;
import app.filter.effect.BaseFilter;
import app.filter.effect.DiagonalFlipShader;
import app.filter.effect.DualMirrorFilter;
import app.filter.effect.FilterOption;
import app.filter.effect.FlipDiagonalFilter;
import app.filter.effect.HorizontalRepeat4Filter;
import app.filter.effect.LeftMiddleRightMirror;
import app.filter.effect.LeftRightMirrorFilter;
import app.filter.effect.LeftRightRepeatFilter;
import app.filter.effect.MirrorRotateFilter;
import app.filter.effect.PassthroughFilter;
import app.filter.effect.QuadRepeatShader;
import app.filter.effect.QuadrantRotateFilter;
import app.filter.effect.RepeatRotateFilter;
import app.filter.effect.Repeat16Filter;
import app.filter.effect.Repeat4Filter;
import app.filter.effect.Repeat9Filter;
import app.filter.effect.RotatedCenterFilter;
import app.filter.effect.RowMirrorFilter;
import app.filter.effect.ThreeByTwoRepeatFilter;
import app.filter.effect.TwoByThreeRepeatFilter;
import app.filter.effect.UpDownMirror;
import app.filter.effect.UpDownRepeatFilter;
import app.filter.effect.UpMiddleDownMirrorFilter;
import app.photo.PreferenceStore;
import app.shape.blend.model.BlenderItem;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraSettingsActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorCameraEditor extends CameraCaptureHelper {
	/**
	 * Mirror filter that applyOperation places in the preview stack; restored from PREF_MIRROR_ID
	 * and replaced by taps in the type 101 grid.
	 */
	public BlenderItem selectedMirror;
	/**
	 * Raw list of filters whose positions are also the indices given to each filter and the ids
	 * saved under PREF_MIRROR_ID, so reordering it changes which filter a saved id restores.
	 */
	public List mirrors;

	public MirrorCameraEditor(CameraBaseActivity activity) {
		super(activity);
		hasEffectToggle = true;
		mirrors = new ArrayList();
		// Position 0 is the passthrough entry; the default saved id of 1 selects the next one,
		// LeftRightMirrorFilter.
		mirrors.add(new PassthroughFilter());
		mirrors.add(new LeftRightMirrorFilter());
		mirrors.add(new RowMirrorFilter());
		mirrors.add(new LeftMiddleRightMirror());
		mirrors.add(new UpMiddleDownMirrorFilter());
		mirrors.add(new QuadRepeatShader());
		mirrors.add(new HorizontalRepeat4Filter());
		mirrors.add(new UpDownMirror());
		mirrors.add(new DualMirrorFilter());

		mirrors.add(new QuadrantRotateFilter());
		mirrors.add(new RotatedCenterFilter());
		mirrors.add(new MirrorRotateFilter());
		mirrors.add(new RepeatRotateFilter());

		mirrors.add(new FlipDiagonalFilter());
		mirrors.add(new DiagonalFlipShader());

		mirrors.add(new LeftRightRepeatFilter());
		mirrors.add(new UpDownRepeatFilter());

		mirrors.add(new Repeat4Filter());
		mirrors.add(new ThreeByTwoRepeatFilter());
		mirrors.add(new TwoByThreeRepeatFilter());
		mirrors.add(new Repeat9Filter());
		mirrors.add(new Repeat16Filter());

		// Each entry is cast to FilterOption, so every filter added above must be one; its list
		// position becomes its index and it is set to use vertex coordinates.
		int i = 0;
		for (Iterator it = mirrors.iterator(); it.hasNext(); ++i) {
			FilterOption cur = (FilterOption) it.next();
			cur.setIndex(i);
			cur.setUseVertexCoords(true);
		}


		// The saved id defaults to 1, and with 22 filters any saved id of 22 or more also falls
		// back to 1.
		int tmp = PreferenceStore.instance.preferences.getInt("PREF_MIRROR_ID", 1);
		if (tmp >= mirrors.size()) {
			tmp = 1;
		}
		selectedMirror = (BlenderItem) mirrors.get(tmp);

		// The half-effect flag defaults to true when nothing has been saved.
		halfEffect = PreferenceStore.instance.preferences.getBoolean("PREF_EFFECT_HALF", true);
	}

	@Override
	public void onControlClicked(int btn) {
		// The grid is only filled after the hide animation ends: operations then points at the
		// mirror list, the current filter is highlighted, and the panel opens as type 101, the
		// value onOperationClick tests.
		if (btn == R.id.camera_r1_btn) {
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					selectedIndex = mirrors.indexOf(selectedMirror);
					operations = mirrors;
					showGridPanel(101);
				}
			}, 200);
		} else {
			super.onControlClicked(btn);
		}
	}

	@Override
	public void applyOperation() {
		// This assigns halfEffect to the filter's showEffect and branches on that value: when true
		// the effect runs before the mirror, otherwise the mirror runs first; the frame is last in
		// both orders.
		if (((BaseFilter) selectedMirror).showEffect = halfEffect) {
			preview.setOperation(new BlenderItem[]{selectedEffect, selectedMirror, selectedFrame});
		} else {
			preview.setOperation(new BlenderItem[]{selectedMirror, selectedEffect, selectedFrame});
		}
	}

	@Override
	public void onEffectToggled(boolean newValue) {
		halfEffect = newValue;
		PreferenceStore store = PreferenceStore.instance;
		// The flag is written and committed before the stack is rebuilt, so the next constructor
		// run reads the new value.
		store.editor.putBoolean("PREF_EFFECT_HALF", newValue);
		store.editor.commit();
		applyOperation();
	}

	@Override
	public void onOperationClick(int position) {
		// For a type 101 panel the tapped position is saved as the mirror id, matching the
		// constructor's lookup because the grid lists the mirror list in order; the parent runs
		// afterwards and sees the updated selection.
		BlenderItem operation = (BlenderItem) operations.get(position);
		if (operationType == 101) {
			selectedMirror = operation;
			PreferenceStore store = PreferenceStore.instance;
			store.editor.putInt("PREF_MIRROR_ID", position);
			store.editor.commit();
		}

		super.onOperationClick(position);
	}

	@Override
	public void openSettings() {
		Intent settings = new Intent(activity, CameraSettingsActivity.class);
		// The value 1 under INTENT_CAMERA_SETTINGS is passed to the settings screen.
		settings.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(settings);
	}

	@Override
	public void openGallery(File lastFile) {
		Intent settings = new Intent(activity, GalleryActivity.class);
		// File is Serializable, so this uses the Serializable overload of putExtra.
		settings.putExtra("INTENT_FILE", lastFile);
		activity.startActivity(settings);
	}
}
