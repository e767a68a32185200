/*
 * Specializes the editor for shape blending. It swaps in a ShapeBlendView, adds shape and
 * background panels to the toolbar, and renders a background item plus a shape item instead of an
 * effect and a frame. The background is kept in PREF_SHAPE_BG_COLOR as either a plain RGB color or
 * a pattern index tagged with a top byte of 1. The shape is kept in PREF_SHAPE_ID as group * 1000
 * + position. The constructor and randomize use these same encodings, and applyOperations rebuilds
 * the view's operation from them.
 */
package app.camera.capture;

import android.graphics.Color;

import com.Telmera.PhotoFrame.R;

import app.editor.base.BaseActivity;
import app.editor.menu.ShapeBackgroundPanel;
import app.editor.menu.ShapePanel;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.camera.gl.ShapeBlendView;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.gpu.filter.OverlayBase;
import app.photo.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShapeEditorHelper extends BaseEditorHelper {

	public ShapePanel		shapePanel;
	public ShapeBackgroundPanel	backgroundPanel;
	public BlenderItem	shapeItem;
	public BlenderItem backgroundItem;

	public ShapeEditorHelper(BaseActivity parent) {
		super(parent);

		shapePanel = new ShapePanel(parent, layerView, this);
		backgroundPanel = new ShapeBackgroundPanel(parent, (ShapeBlendView) this.layerView, this);

		// The saved shape id is group * 1000 + position inside the group
		int shapeId = PreferenceStore.instance.preferences.getInt("PREF_SHAPE_ID", 0);
		// For example, 2005 gives group 2 (flowerShapes) and position 5. Groups 4 and above all map
		// to animalShapes.
		int group = shapeId / 1000;
		int position = shapeId % 1000;
		List shapes;
		switch (group) {
			case 0:
				shapes = shapePanel.basicShapes;
				break;
			case 1:
				shapes = shapePanel.heartShapes;
				break;
			case 2:
				shapes = shapePanel.flowerShapes;
				break;
			case 3:
				shapes = shapePanel.coolShapes;
				break;
			default:
				shapes = shapePanel.animalShapes;
				break;
		}
		BlenderItem saved = null;
		if (shapes != null && shapes.size() > position) {
			saved = (BlenderItem) shapes.get(position);
		}
		// An out-of-range position falls back to the first shape, so basicShapes must not be empty.
		shapeItem = saved == null ? (BlenderItem) shapePanel.basicShapes.get(0) : saved;
	}

	@Override
	public void showForLayer(OverlayBase data) {
		selectedLayer = null;
		operations = items;
		refreshToolbar();
	}

	@Override
	public void randomize() {
		hidePanel();

		int color;
		if ((int) (Math.random() * 2) == 1) {
			int index = (int) (Math.random() * backgroundPanel.patterns.size());
			backgroundItem = backgroundPanel.getPattern(index);
			// A top byte of 1 marks a background pattern index instead of a color
			color = 0x1000000 + index;
		} else {
			Random rand = new Random();
			int alpha = 255;
			int red = rand.nextInt(256);
			int green = rand.nextInt(256);
			int blue = rand.nextInt(256);
			// Masking drops alpha, so the top byte is 0 and a plain color never matches the
			// pattern tag; for example, red 200, green 10, blue 0 is stored as 0xC80A00.
			color = Color.argb(alpha, red, green, blue) & 0xffffff;
		}

		PreferenceStore store = PreferenceStore.instance;
		store.editor.putInt("PREF_SHAPE_BG_COLOR", color);
		store.editor.commit();

		((ShapeBlendView) this.layerView).setClearColor(color);

		// Groups 0 to 4 mirror the constructor's decoding, with 4 selecting animalShapes.
		int group = (int) (Math.random() * 5);
		List shapes;
		switch (group) {
			case 0:
				shapes = shapePanel.basicShapes;
				break;
			case 1:
				shapes = shapePanel.heartShapes;
				break;
			case 2:
				shapes = shapePanel.flowerShapes;
				break;
			case 3:
				shapes = shapePanel.coolShapes;
				break;
			default:
				shapes = shapePanel.animalShapes;
				break;
		}
		BlenderItem shape = null;
		if (shapes != null && shapes.size() > 0) {
			int position = (int) (Math.random() * shapes.size());
			shape = (BlenderItem) shapes.get(position);
			store = PreferenceStore.instance;
			// For example, group 3 with position 12 is stored as 3012, which the constructor
			// splits back into coolShapes item 12.
			store.editor.putInt("PREF_SHAPE_ID", group * 1000 + position);
			store.editor.commit();
		}
		shapeItem = shape == null ? (BlenderItem) shapePanel.basicShapes.get(0) : shape;

		// applyOperations reads the color back from preferences, so it must run after the commit
		// above.
		applyOperations();

		this.layerView.requestRender();
	}

	@Override
	public void applyOperations() {
			// With no stored value, -1 has a top byte of 255, not 1, so pattern 0 is used. A
			// stored 0x1000003 gives pattern index 3, and any plain color also gives pattern 0.
			int color = PreferenceStore.instance.preferences.getInt("PREF_SHAPE_BG_COLOR", -1);
			int index = 0;
			if (((color >> 24) & 0xff) == 1) {
				index = color & 0xffffff;
			}

			backgroundItem = backgroundPanel.getPattern(index);
			((ShapeBlendView) this.layerView).setClearColor(color);
			// The background comes before the shape in the array handed to the view.
			this.layerView.setOperation(new BlenderItem[] { backgroundItem, shapeItem });
	}

	@Override
	public List<IndexedItem> createMenuItems() {

		List<IndexedItem> ret = new ArrayList<IndexedItem>();

		ret.add(new IndexedSimpleItem(activity.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, 101));
		ret.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
		ret.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		
		return ret;
	}

	@Override
	public void createLayerView(EditorBaseGLSurfaceView base) {
		// Ignores base and always builds a ShapeBlendView, which the casts in the constructor and
		// applyOperations rely on. It runs from the superclass constructor, before shapePanel and
		// backgroundPanel exist.
		this.layerView = new ShapeBlendView(activity, this);
	}

	@Override
	public void onViewportChanged(int width, int height) {
		// Pushes the background and shape to the view again after the viewport changes.
		applyOperations();
	}

	@Override
	public void onToolbarClick(int id) {
		// Any open panel is hidden at once. Indices 101 and 102 switch to the shape or background
		// panel, and the rest fall through to the base handling, which for text opens the edit
		// dialog.
		hidePanel();
		int index = ((IndexedItem) items.get(id)).getIndex();
		switch (index) {
			case 101:
				activePanel = shapePanel;
				break;
			case 102:
				activePanel = backgroundPanel;
				break;
			default:
				super.onToolbarClick(id);
				return;
		}
		activePanel.showForLayer(null);
	}
}
