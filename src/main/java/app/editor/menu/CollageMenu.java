/*
 * Per-cell menu for a template collage in MultiPhotoEditorActivity. Tapping a cell calls
 * showForLayer, which either finishes a pending swap with that cell or selects it and rebuilds the
 * toolbar by whether the cell holds a photo. Toolbar actions start a swap, launch gallery, camera
 * or edit activities for a result, or open the fill color dialog whose choice arrives in
 * onIndexChanged. The swapping flag and layerIndex carry state from the swap tap to the next cell
 * tap.
 */
package app.editor.menu;

import android.content.Intent;
import android.provider.MediaStore;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.editor.MultiPhotoEditorActivity;
import app.editor.collage.TemplateCollageHelper;
import app.gpu.filter.OverlayBase;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import filter.shader.ContentLayer;

import com.Telmera.PhotoFrame.R;

import java.io.File;

public class CollageMenu extends EditorMenu {
	
	public int layerIndex;
	public boolean swapping;
    public Class cameraActivity;
    public Class editActivity;

	public CollageMenu(MultiPhotoEditorActivity activity, EditorBaseGLSurfaceView layerView, Class cameraActivity, Class editActivity) {
		
		super(activity, layerView);
		
        this.cameraActivity = cameraActivity;
        this.editActivity = editActivity;
		
		textSize = 20;
		padding = 10;
	}

	@Override
	public boolean dismissSubMenu() {
		// Cancels a pending swap so a later cell tap selects that cell instead of swapping with
		// the earlier one.
		swapping = false;
		return super.dismissSubMenu();
	}
	

	@Override
	public void showForLayer(OverlayBase layer) {
		((TemplateCollageHelper)((MultiPhotoEditorActivity)activity).controller).hidePanel();
        // Tapping the already selected cell does nothing, which also leaves a pending swap waiting
        // for a different cell.
        if (selectedLayer != layer) {
			// The cell's alignMode serves as its index; swapItems and the edit output file name
			// both use it.
			int index = ((ContentLayer) layer).alignMode;
			if (swapping) { //swapping
				// Swaps the cell chosen before tapping swap with the cell tapped now and leaves
				// swap mode; selectedLayer stays on the first cell.
				layerView.swapItems(layerIndex, index);
				layerView.requestRender();
				hidePanel();
				swapping = false;
			} else {
	        	layerIndex = index;
				selectedLayer = layer;

				items.clear();

				// A cell with a source holds a photo and gets change, swap and edit actions; an
				// empty cell gets gallery and camera instead.
				final boolean hasContentLayer = ((ContentLayer) selectedLayer).source != null;
				if (hasContentLayer) {
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
				} else {
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
					items.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));
				}

				// Points operations at the rebuilt items so refreshToolbar shows them.
				operations = items;
				refreshToolbar();
			}
		}
	}
	
	@Override
	public void onIndexChanged(int index) {
        ContentLayer layer = (ContentLayer) selectedLayer;
        // The dialog value is stored as is, without the alpha masking the background menus apply.
        layer.fillColor = index;
        layerView.requestRender();
	}
	
	@Override
	public void onToolbarClick(int position) {

		IndexedItem item = (IndexedItem) items.get(position);

    	switch (item.getIndex()) {
	    	case 201: {
	        	swapping = true;
	        	showText(activity.getString(R.string.str_select_to_swap));
	        	break;
	    	}
            case 202:
            case 203: {
            	Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    			break;
            }
            case 204: {
            	Intent intent = new Intent(activity, editActivity);
				intent.putExtra("INTENT_FILES", new File[]{new File(selectedLayer.getSource())});
		        // The edited copy goes to the external cache, named after the cell index, for
		        // example 3.jpg for cell 3.
		        intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), layerIndex + ".jpg"));
		        intent.putExtra("INTENT_DONE_TO_FINISH", true);
		        activity.startActivityForResult(intent, 2001);
    			break;
            }
            case 205: {
		            Intent intent = new Intent(activity, cameraActivity);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		            activity.startActivityForResult(intent, 1001);
    			break;
            }
            case 206: {
            	int color = ((ContentLayer) selectedLayer).fillColor;
            	showChoiceDialog(color);
    			break;
            }
    	}
	}
	
}
