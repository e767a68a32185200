/*
 * Gallery-mode counterpart of the mirror camera editor: it builds the same filter catalogue,
 * restores the saved filter and half-effect flag, and chooses the order of effect, mirror and
 * frame sent to the layer view. Its toolbar entries carry fixed indices; onToolbarClick opens the
 * effect row for index 1 and the mirror grid for index 101, and passes the other indices to the
 * parent. A tap in the mirror grid saves the chosen position under PREF_MIRROR_ID. The layer view
 * is always a MirrorGlView, and clearing re-sends the filter stack.
 */
package app.mirror.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.editor.base.BaseActivity;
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
import app.mirror.gl.MirrorGlView;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.photo.PreferenceStore;
import app.photo.activity.nav.GalleryFileTileMenuItem;
import app.shape.blend.model.BlenderItem;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorEditor extends GalleryFileTileMenuItem {
	/**
	 * Filter placed in the layer view's stack by applyOperations; restored from PREF_MIRROR_ID and
	 * replaced by taps in the type 101 grid.
	 */
	public BlenderItem selectedMirror;
	/**
	 * Raw list whose positions are the ids saved under PREF_MIRROR_ID.
	 */
	public List mirrors;

	public MirrorEditor(BaseActivity arg) {
		super(arg);
		hasEffectToggle = true;
		mirrors = new ArrayList();

		// Same order as in MirrorCameraEditor, so an id saved by either editor restores the same
		// filter in both.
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

		// Filters are only numbered by position here; unlike the camera editor, no vertex
		// coordinate flag is set.
		int i = 0;
		for (Iterator it = mirrors.iterator(); it.hasNext(); ++i) {
			FilterOption cur = (FilterOption) it.next();
			cur.setIndex(i);
		}


		// The saved id is used directly as a list index, so get throws IndexOutOfBoundsException
		// unless it lies between 0 and 21; it defaults to 1.
		int tmp = PreferenceStore.instance.preferences.getInt("PREF_MIRROR_ID", 1);
		selectedMirror = (BlenderItem) mirrors.get(tmp);

		// The half-effect flag defaults to true.
		halfEffect = PreferenceStore.instance.preferences.getBoolean("PREF_EFFECT_HALF", true);
	}

	@Override
	public void applyOperations() {
		// Assigns halfEffect to the filter's showEffect and branches on it: when true the effect
		// precedes the mirror, otherwise the mirror runs first; the frame stays last.
		if (((BaseFilter) selectedMirror).showEffect = halfEffect) {
			layerView.setOperation(new BlenderItem[]{selectedEffect, selectedMirror, selectedFrame});
		} else {
			layerView.setOperation(new BlenderItem[]{selectedMirror, selectedEffect, selectedFrame});
		}
	}

	@Override
	public void onEffectToggled(boolean newValue) {
		halfEffect = newValue;
		PreferenceStore store = PreferenceStore.instance;
		// The flag is committed before the stack is rebuilt, so it survives into the next session.
		store.editor.putBoolean("PREF_EFFECT_HALF", newValue);
		store.editor.commit();
		applyOperations();
	}

	@Override
	public void onToolbarClick(int position) {
		// The switch uses the index each item received in createMenuItems, not its position:
		// tapping position 0 gives index 101 and opens the mirror grid.
		IndexedItem item = (IndexedItem) items.get(position);
		int index = item.getIndex();
		switch (index) {
			case 1: {
				// Once the hide animation ends, operations must be set before selectedIndex,
				// because the index is looked up in that list.
				hidePanelAnimated(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						operations = effects;
						selectedIndex = operations.indexOf(selectedEffect);
						showRow(1);
					}
				}, 200);

				break;
			}
			// Opens the mirror grid as type 101, the value onOperationClick checks before saving a
			// new mirror.
			case 101: {

				hidePanelAnimated(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						operations = mirrors;
						selectedIndex = operations.indexOf(selectedMirror);
						showGridPanel(101);
					}
				}, 200);
				return;
			}
			// Indices 2, 3 and 5 are handled by the parent.
			default: {
				super.onToolbarClick(position);
			}
		}
	}

	@Override
	public void onOperationClick(int position) {
		// For the mirror grid the tapped filter and its position are recorded first, so the parent
		// call that follows already sees the new selection.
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
	public List createMenuItems() {
		// Order here is on-screen order; the last argument of each item is the index that
		// onToolbarClick switches on.
		List result = new ArrayList();
		result.add(new IndexedSimpleItem(activity.getString(R.string.editor_mirror_name), "thumbs/menus/mirror.jpg", null, 101));
		result.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
		result.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		result.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
		result.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		return result;
	}

	@Override
	public void createLayerView(EditorBaseGLSurfaceView arg) {
		// The given view is ignored; a MirrorGlView is built with this editor as its shape
		// listener.
		super.createLayerView(new MirrorGlView(activity, this));
	}

	@Override
	public void onClear() {
		super.onClear();
		// After the parent clears, the current effect, mirror and frame stack is sent to the layer
		// view again.
		applyOperations();
	}
}
