/*
 * Lets the user choose the mask shape for a shape blend from five categories. A toolbar item picks
 * which category list becomes operations and opens the grid after an animated hide. A grid tap
 * then sets that item as shapeEditor.shapeItem and calls applyOperations. The constructor builds
 * all five lists and the toolbar items up front.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.camera.capture.ShapeEditorHelper;
import app.editor.base.BaseActivity;

import app.util.CollageUtils;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class ShapePanel extends EditorMenu {

	/**
	 * Each list comes from CollageUtils.createShapeList, with the category's folder name for both
	 * path arguments and the same count and flags.
	 */
	public List basicShapes;
	public List heartShapes;
	public List flowerShapes;
	public List coolShapes;
	public List animalShapes;
	public ShapeEditorHelper shapeEditor;


	@Override
	public void onToolbarClick(int position) {
		final IndexedItem item = (IndexedItem) items.get(position);

		// An index outside 201–205 leaves operations as it was, yet the grid still opens for it.
		switch (item.getIndex()) {
		
		case 201: // basic
			operations = basicShapes;
			break;
			
		case 202: // hearts
			operations = heartShapes;
			break;
			
		case 203: // flowers
			operations = flowerShapes;
			break;
			
		case 204: // cool
			operations = coolShapes;
			break;
			
		case 205: // animals
			operations = animalShapes;
			break;
		}

		hidePanelAnimated(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				showGridPanel(item.getIndex());
			}
		}, 200);
	}

	@Override
	public void onOperationClick(int position) {
		BlenderItem bi = (BlenderItem)operations.get(position);
		selectedIndex = position;
		updateSelection(false);

		// Only the five category indexes apply the shape; for any other operationType the tap just
		// updates the selection.
		switch ( operationType ) {
		case 201:
		case 202:
		case 203:
		case 204:
		case 205:
			shapeEditor.shapeItem = bi;
			shapeEditor.applyOperations();
			break;
		}
	}

	@Override
	public List<IndexedItem> createMenuItems() {
		List<IndexedItem> items = new ArrayList<IndexedItem>();
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_shape_basic), "thumbs/menus/menu_effect.png", null, 201));
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_shape_heart), "thumbs/menus/menu_effect.png", null, 202));
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_shape_flower), "thumbs/menus/menu_effect.png", null, 203));
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_shape_cool), "thumbs/menus/menu_effect.png", null, 204));
		items.add(new IndexedSimpleItem(activity.getString(R.string.editor_shape_animal), "thumbs/menus/menu_effect.png", null, 205));
		return items;
	}

	public ShapePanel(BaseActivity activity, EditorBaseGLSurfaceView renderer, ShapeEditorHelper shapeEditor) {
		super(activity, renderer);
		this.shapeEditor = shapeEditor;
		basicShapes = CollageUtils.createShapeList("basic/", "basic/", 10, 1, false);
		heartShapes = CollageUtils.createShapeList("hearts/", "hearts/", 10, 1, false);
		flowerShapes = CollageUtils.createShapeList("flowers/", "flowers/", 10, 1, false);
		coolShapes = CollageUtils.createShapeList("cool/", "cool/", 10, 1, false);
		animalShapes = CollageUtils.createShapeList("animals/", "animals/", 10, 1, false);
		items = createMenuItems();
	}

}
