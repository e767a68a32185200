/*
 * Base for the editor's toolbar menus on OperationPanel: subclasses supply items through
 * createMenuItems, showForLayer binds a layer and shows them, and dismissSubMenu closes panels,
 * then the selection.
 */
package app.editor.menu;

import android.view.ViewGroup;

import app.camera.capture.OperationPanel;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.editor.base.BaseActivity;
import app.gpu.filter.OverlayBase;
import app.shape.blend.model.BlenderItem;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class EditorMenu extends OperationPanel {

    public OverlayBase selectedLayer;
    public EditorBaseGLSurfaceView layerView;
    public List items;

	public EditorMenu(BaseActivity activity, EditorBaseGLSurfaceView layerView) {

		super(activity);
		this.layerView = layerView;

		// Runs before any subclass constructor body, so overrides may use inherited state such as
		// activity but not their own fields.
		items = createMenuItems();

		contentContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
		panelContainer = (ViewGroup) activity.findViewById(R.id.menus_ll);
	}

	public List createMenuItems() {
    	List items = new ArrayList<>();
    	return items;
	}

	public boolean dismissSubMenu() {
		boolean dismiss = hidePanel();
		operationType = 0;
		// When hidePanel reports nothing hidden, the selected layer is cleared instead, so
		// repeated dismissals close a panel, then deselect.
		if (!dismiss) selectedLayer = null;
		return dismiss;
	}

	public void showForLayer(OverlayBase layer) {

		selectedLayer = layer;
		operations = items;
		refreshToolbar();
	}

	public BlenderItem pickRandomFrame(List[] lists) {
		
		BlenderItem item;
		if (lists.length == 1) {
			int position = (int) ((double)lists[0].size() * Math.random());
			item = (BlenderItem) lists[0].get(position);
		} else {
			// Picks a group uniformly, then an item in it: with groups of 1 and 9 items, the lone
			// item has chance 1/2 and each other 1/18.
			int groupPosition = (int) ((double)lists.length * Math.random());
			List group = lists[groupPosition];
			int position = (int) ((double)group.size() * Math.random());
			item = (BlenderItem) group.get(position);
		}
		return item;
	}
	
	@Override
	public int getSelectedColor() {
		return R.color.default_sub_editor_actionbar;
	}
}
