/*
 * Drives the toolbar for one collage cell and launches the action the user picks for it.
 * showForLayer builds the toolbar according to whether the cell already holds a photo.
 * onToolbarClick maps each item's index to an action: picking or capturing a photo, opening the
 * editor, choosing a fill color, or starting a swap. A swap spans two calls: the swap item sets
 * swapPending, and the next showForLayer with a different cell exchanges the two cells instead of
 * showing a menu.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.provider.MediaStore;

import app.camera.capture.ResetTask;
import app.editor.MultiPickEditorActivity;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.gpu.filter.OverlayBase;
import filter.shader.ResourceImageLayer;

import com.Telmera.PhotoFrame.R;

import java.io.File;

// Menu shown for a selected collage cell
public class CollagePanel extends EditorMenu {
	
	/**
	 * The constructor passes in these activity classes, which serve as explicit intent targets for
	 * the edit (204) and camera (205) actions.
	 */
	public Class editActivity;
	public Class cameraActivity;
	public int position; // Selected item position

	/**
	 * The swap item sets this flag, and it is cleared once the swap happens or a submenu is
	 * dismissed; while it is set, selecting another cell performs the swap.
	 */
	public boolean swapPending;
	
	
	
	@Override
	public boolean dismissSubMenu() {
		swapPending = false;
		return super.dismissSubMenu();
	}
	
	@Override
	public void showForLayer(OverlayBase layer) {
		new ResetTask(((MultiPickEditorActivity)activity).controller).run();

		// Re-selecting the current layer does nothing, so tapping the same cell neither rebuilds
		// the menu nor completes a swap.
		if (selectedLayer != layer)
		{
			// The layer's alignMode serves as the cell's slot number: it becomes position when a
			// menu opens, or the second slot of a swap.
			int prevPosition = ((ResourceImageLayer)layer).alignMode; 

			if (!swapPending)
			{
				position = prevPosition;
				selectedLayer = layer;
				items.clear();
	
				// A cell with a source already holds a photo and gets four items (color, change,
				// swap, edit); an empty cell gets three (color, gallery, camera).
				boolean hasChanged = ((ResourceImageLayer)selectedLayer).source != null;
	
				if (hasChanged)
				{
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
				}
				else
				{
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));
				}
	
				operations = items;
				refreshToolbar();
			}
			else
			{
				// position still holds the slot of the cell that was selected when swap was
				// pressed, so tapping cell 2 after pressing swap on cell 0 exchanges slots 0 and
				// 2.
				layerView.swapItems(position, prevPosition);
				layerView.requestRender();
				hidePanel();
				swapPending = false;
			}
		}
	}

	@Override
	public void onIndexChanged(int which) {
		((ResourceImageLayer)selectedLayer).fillColor = which;
		layerView.requestRender();
	}

	@Override
	public void onToolbarClick(int position) {
		switch (((IndexedItem) items.get(position)).getIndex())
		{
		case 202: // gallery
		case 203: // change photo
			// Each action starts its activity with its own request code: 1002 for picking, 1001
			// for capture and 2001 for editing.
			Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);	
			break;
			
		case 205: // camera
			intent = new Intent(activity, cameraActivity);
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(intent, 1001);
			break;
			
		case 204: // edit
			intent = new Intent(activity, editActivity);
			intent.putExtra("INTENT_FILES", new File[] { new File(selectedLayer.getSource()) });
			// this.position is the selected cell's slot, not the clicked toolbar position
			// parameter, so the edited result for slot 3 goes to 3.jpg in the external cache
			// directory.
			intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), this.position + ".jpg"));
			intent.putExtra("INTENT_DONE_TO_FINISH", true);
			activity.startActivityForResult(intent, 2001);
			break;
			
		case 201: // swap
		{
			swapPending = true;
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					showText(activity.getString(R.string.str_select_to_swap));
				}
			}, 200);
			break;
		}
			
		case 206: // background color
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					showChoiceDialog(((ResourceImageLayer)selectedLayer).fillColor);
				}
			}, 200);
			break;
		}
	}

	public CollagePanel(MultiPickEditorActivity activity, EditorBaseGLSurfaceView renderer, Class camera, Class edit) {
		super(activity, renderer);
		cameraActivity = camera;
		editActivity = edit;
		textSize = 20;
		padding = 10;
	}
}
