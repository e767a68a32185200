/*
 * Edits the background behind a shape blend: its transparency, a plain color or a tiled pattern.
 * Each toolbar item hides the toolbar with an animation and then opens a slider, a color dialog or
 * a pattern grid. The callbacks from those apply the value to shapeRenderer and persist it in
 * PreferenceStore. PREF_SHAPE_BG_COLOR holds either a masked color or a marked pattern index, so
 * only one background kind is stored at a time.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import app.camera.gl.ShapeBlendView;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.photo.PreferenceStore;
import app.camera.capture.ShapeEditorHelper;
import app.editor.base.BaseActivity;

import app.util.CollageUtils;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class ShapeBackgroundPanel extends EditorMenu {

	/**
	 * Pattern items built by CollageUtils.createPatternList(2), shared by the pattern grid and
	 * getPattern.
	 */
	public List patterns;
	public ShapeBlendView shapeRenderer;
	public ShapeEditorHelper shapeEditor;


	@Override
	public void onToolbarClick(int position) {
		final IndexedItem item = (IndexedItem) items.get(position);
		hidePanel();
		switch (item.getIndex()) {

		case 501: // transparency
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					showRangePanel(item.getIndex(), R.array.adjustV, new float[] { shapeRenderer.getSplitV() });
				}
			}, 200);
			break;

		case 503: // color
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					int color = PreferenceStore.instance.preferences.getInt("PREF_SHAPE_BG_COLOR", Color.WHITE);
					showChoiceDialog(color);
				}
			}, 200);
			break;

		case 502: // pattern
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					operations = patterns;
					showGridPanel(item.getIndex());
				}
			}, 200);
			break;
		}
	}
	
	/**
	 * Clamps an index past the end to the last pattern, so a stored index of 7 with five patterns
	 * returns index 4.
	 */
	public BlenderItem getPattern(int selected) {
		
		if (selected >= patterns.size()) {
			selected = patterns.size() - 1;
		}
		
		return (BlenderItem) patterns.get(selected);
	}

	@Override
	public void onOperationClick(int position) {
		selectedIndex = position;
		updateSelection(false);
		
		switch ( operationType ) {
		case 502:
			// the pattern index is stored in place of a color, marked by 0x01000000
			int color = 0x01000000 + position;
			PreferenceStore.instance.editor.putInt("PREF_SHAPE_BG_COLOR", color);
			PreferenceStore.instance.editor.commit();
			shapeRenderer.setClearColor(color);
			// Unlike a plain color, a pattern is also handed to shapeEditor before applyOperations
			// runs; for example, position 3 stores 0x01000003.
			shapeEditor.backgroundItem = (BlenderItem) patterns.get(position);
			shapeEditor.applyOperations();
			break;
		}
	}

	@Override
	public void onValueChanged(float value) {
		shapeRenderer.setSplitV(value);
		// The slider value is applied as the renderer's split value and then stored unchanged
		// under PREF_SHAPE_BG_TRANSPARENT.
		PreferenceStore.instance.editor.putFloat("PREF_SHAPE_BG_TRANSPARENT", value);
		PreferenceStore.instance.editor.commit();
		shapeRenderer.requestRender();
	}
	
	@Override
	public void onIndexChanged(int which) {
		// Masking to the low 24 bits keeps the top byte zero, so a picked color such as 0xFFFF0000
		// is stored as 0x00FF0000 and never carries the pattern marker.
		int color = which & 0xFFFFFF;
		PreferenceStore.instance.editor.putInt("PREF_SHAPE_BG_COLOR", color);
		PreferenceStore.instance.editor.commit();
		shapeRenderer.setClearColor(color);
		shapeRenderer.requestRender();
	}

	@Override
	public List<IndexedItem> createMenuItems() {
		List<IndexedItem> items = new ArrayList<IndexedItem>();
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, 501));
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
		return items;
	}

	public ShapeBackgroundPanel(BaseActivity activity, ShapeBlendView renderer, ShapeEditorHelper shapeEditor) {
		super(activity, renderer);
		this.shapeEditor = shapeEditor;
		this.shapeRenderer = renderer;
		this.patterns = CollageUtils.createPatternList(2);
	}

}
