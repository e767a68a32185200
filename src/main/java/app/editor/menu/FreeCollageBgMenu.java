/*
 * Background menu for the free collage editor: frame grid, solid color dialog and pattern grid.
 * The constructor loads the frame list from frames.txt and restores the saved frame. Toolbar taps
 * open a grid or the color dialog after the hide animation, and each choice is stored under the
 * PREF_FREE_COLLAGE_ keys and sent to the CollageEditorGLView.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.CollageEditorGLView;
import app.util.CollageUtils;
import app.editor.base.BaseActivity;
import app.overlay.frame.FrameItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.photo.PreferenceStore;
import app.shape.blend.model.BlenderItem;
import app.util.Utils;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeCollageBgMenu extends EditorMenu {

	public CollageEditorGLView renderer;
	public List patternList;
	public List frameList;
	public BlenderItem selectedFrame;
	
	public FreeCollageBgMenu(BaseActivity activity, CollageEditorGLView renderer) {

		super(activity, renderer);
		this.renderer = renderer; 
		patternList = CollageUtils.createPatternList(0);
		// frames.txt lists frame categories, each with its sub categories
		List frames = new ArrayList<>();
		try {
			// The asset is read as one JSON object; any parse or lookup failure is caught below,
			// leaving frameList with the frames added before it.
			JSONArray categories = new JSONObject(Utils.readFromAssets(this.activity, "frames.txt")).optJSONArray("category");
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				// getString throws when name or preview is missing, so both keys are required even
				// though their values are not kept.
				category.getString("name");
				category.getString("preview");
				JSONArray subCategories = category.optJSONArray("sub_category");
				for (int j = 0; j < subCategories.length(); j++) {
					frames.add(new FrameItem(subCategories.getJSONObject(j).getString("preview")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		frameList = frames;
		// Restores the saved frame position, defaulting to 35, so the list must hold more entries
		// than that position or get throws.
		selectedFrame = (BlenderItem) frameList.get(PreferenceStore.instance.preferences.getInt("PREF_FREE_COLLAGE_BG_FRAME", 35));
	}

	@Override
	public List createMenuItems() {
		List items = new ArrayList<>();
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
    	return items;
	}
	
	@Override
	public void onToolbarClick(int position) {
		IndexedItem item = (IndexedItem) items.get(position);
    	hidePanel();
    	switch (item.getIndex()) {
	    	case 2: {
	    		hidePanelAnimated(new AnimatorListenerAdapter() {
	    			public void onAnimationEnd(Animator animation) {
				        operations = frameList;
				        // Highlights the currently selected frame; indexOf gives -1 if it is not
				        // in the list.
				        selectedIndex = operations.indexOf(selectedFrame);
	        			showGridPanel(2);
		    		}
	    		}, 200);
		        break;
	    	}
	    	case 502: {
				hidePanelAnimated(new AnimatorListenerAdapter() {
	    			public void onAnimationEnd(Animator animation) {
	    				operations = patternList;
	    				showGridPanel(502);
		    		}
	    		}, 200);
		        break;
	    	}
	    	case 503: {
			hidePanelAnimated(new AnimatorListenerAdapter() {
    			public void onAnimationEnd(Animator animation) {
		    		int color =  PreferenceStore.instance.preferences.getInt("PREF_FREE_COLLAGE_BG_COLOR", 16777232);
		    		showChoiceDialog(color);
	    		}
			}, 200);
	    		break;
	    	}
    	}

	}


	@Override
	public void onOperationClick(int position) {
		selectedIndex = position;
		updateSelection(false);
    	switch (operationType) {
	    	case 502: {
	    		// Pattern id is grid position plus 0x01000000, above any masked color stored under
	    		// the same key.
	    		int c = position + 0x01000000;
	    		PreferenceStore.instance.editor.putInt("PREF_FREE_COLLAGE_BG_COLOR", c);
	    		PreferenceStore.instance.editor.commit();
	    		renderer.selectOperation(c);
		        break;
	    	}
	    	case 2: {
	    		selectedFrame = (BlenderItem) frameList.get(position);
	        	// The position is stored, not the item, so the saved value depends on frames.txt
	        	// keeping its order.
	        	PreferenceStore.instance.editor.putInt("PREF_FREE_COLLAGE_BG_FRAME", position);
	        	PreferenceStore.instance.editor.commit();
    			// The renderer takes an array of frames; a single-element array applies just the
    			// chosen one.
    			renderer.setBgOperation(new BlenderItem[]{selectedFrame});
		        break;
	    	}
    	}
	}

	@Override
	public void onIndexChanged(int index) {
		int color = index + 0x00000000;
		// Clears the alpha byte so colors stay at or below 0x00ffffff and apart from pattern ids.
		color &= 0x00ffffff;
		PreferenceStore.instance.editor.putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
		PreferenceStore.instance.editor.commit();
		renderer.selectOperation(color);
	}
}
