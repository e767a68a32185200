/*
 * Toolbar for a selected overlay layer on an EditorBaseGLSurfaceView: remove, move to top or
 * bottom, rotate left or right, and resize through a slider. Each action changes layerView.items
 * or the layer's rotation or scale directly, then requests a render; stacking follows the order of
 * that list.
 */
package app.editor.menu;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.editor.base.BaseActivity;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class OverlayMenu extends EditorMenu {

	public OverlayMenu(BaseActivity activity, EditorBaseGLSurfaceView renderer) {

		super(activity, renderer);
	}

	@Override
	public List createMenuItems() {
		List items = new ArrayList<>();
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 501));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null, 502));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png", null, 503));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null, 506));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null, 505));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 504));
    	return items;
	}
	
	@Override
	public void onToolbarClick(int position) {
    	hidePanel();
		IndexedItem item = (IndexedItem) items.get(position);
    	switch (item.getIndex()) {
    		case 501: {
    			// Removal also detaches the layer from the touch controller and clears both
    			// selections, so neither keeps pointing at it.
    			List layers = layerView.items;
    			if (layers != null && layers.size() > 0) {
    				layerView.items.remove(selectedLayer);
    				layerView.touchController.removeLayer(selectedLayer);
    				layerView.selectedItem = null;
    				layerView.touchController.selectLayer(null);
    			}
    			layerView.requestRender();
        		break;
        	}
	    	case 502: {
	    		// move the layer to the top of the stack
	    		if (layerView.items.remove(selectedLayer)) {
	    			List layers = layerView.items;
	    			// Adding at index size appends, making the layer last in the list.
	    			layers.add(layers.size(), selectedLayer);
	    		}
	    		layerView.requestRender();
		        break;
	    	}
	    	case 503: {
	    		// move the layer to the bottom of the stack
	    		if (layerView.items.remove(selectedLayer)) {
	    			layerView.items.add(0, selectedLayer);
	    		}
	    		layerView.requestRender();
		        break;
	    	}
	    	case 504: {
	    		// Maps scale back to the slider: a scale of 2 opens it at 0.5, and onValueChanged
	    		// inverts this with 0.5 + value * 3.
	    		float data = (selectedLayer.userScaleX - 0.5f) / 3f;
				showRangePanel(504, R.array.overlaySize, 
						new float[]{data});
		        break;
	    	}
	    	case 505: {
	    		// Each tap turns the layer by a fixed 0.08 in the layer's rotation units.
	    		selectedLayer.rotation += 0.08;
	    		layerView.requestRender();
		        break;
	    	}
	    	case 506: {
	    		selectedLayer.rotation -= 0.08;
	    		layerView.requestRender();
		        break;
	    	}
    	}

	}

	@Override
	public void onValueChanged(float value) {
		// Both axes get the same value so resizing keeps the aspect; this runs for any slider
		// change, since 504 is this menu's only range panel.
		float s = 0.5f + value * 3f;
		selectedLayer.userScaleX = s;
		selectedLayer.userScaleY = s;
		layerView.requestRender();
	}
}
