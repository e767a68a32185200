/*
 * Toolbar menu for a collage grid's border: width, corner radius, solid color and pattern. A
 * toolbar tap hides the current panel and opens a slider or pattern grid once that hide animation
 * ends. Slider, grid and color-dialog callbacks then write the value to the CollageGridRenderer
 * and persist it in PreferenceStore. Colors and patterns share one preference key, and pattern ids
 * are told apart by an added 0x01000000.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.CollageGridRenderer;
import app.util.CollageUtils;
import app.editor.base.BaseActivity;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.photo.PreferenceStore;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class BorderMenu extends EditorMenu {
	
	public CollageGridRenderer renderer;
	public List backgroundList;
    
    public BorderMenu(BaseActivity activity, CollageGridRenderer renderer) {
		
		super(activity, renderer);
		
		this.renderer = renderer; 
    	// Pattern thumbnails shown by the pattern grid; a grid position maps straight to a pattern
    	// id in onOperationClick.
    	backgroundList = CollageUtils.createPatternList(0);
	}

	@Override
	public List createMenuItems() {
		List items = new ArrayList<>();
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 501));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, 502));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 504));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 503));
    	return items;
	}
	
	@Override
    public void onToolbarClick(int position) {
    	IndexedItem item = (IndexedItem) items.get(position);
    	switch (item.getIndex()) {
	    	case 501: {
	    		hidePanelAnimated(new AnimatorListenerAdapter() {
	    			public void onAnimationEnd(Animator animation) {
			    		// The slider works in tenths of the renderer width: a width of 0.3 opens
			    		// the slider at 3, and onValueChanged divides by 10 to go back.
			    		showRangePanel(501, R.array.collageBorderWidth, 
			    				new float[]{
			    					renderer.getBorderWidth() * 10f,
			    				});
		    		}
	    		}, 200);
	    		break;
	    	}
	    	case 502: {
	    		hidePanelAnimated(new AnimatorListenerAdapter() {
	    			public void onAnimationEnd(Animator animation) {
			    		// Inverse of the radius mapping in onValueChanged: a radius of 0.4 opens
			    		// the slider at 2.
			    		showRangePanel(502, R.array.collageBorderRadius, 
			    				new float[]{
			    					(renderer.getBorderRadius() - 0.0f) / 0.2f,
			    				});
		    		}
	    		}, 200);
	    		break;
	    	}
	    	case 503: {
	    		hidePanelAnimated(new AnimatorListenerAdapter() {
	    			public void onAnimationEnd(Animator animation) {
	    				// The grid shows whatever operations holds, so it is pointed at the
	    				// pattern list before the grid opens.
	    				operations = backgroundList;
	    				showGridPanel(503);
		    		}
	    		}, 200);
	    		break;
	    	}
	    	case 504: {
	    		hidePanel();
	    		// The stored value seeds the color dialog; it may be a pattern id, since colors
	    		// and patterns share this key.
	    		int color = PreferenceStore.instance.preferences.getInt("PREF_COLLAGE_BG_COLOR", 16777232);
	    		showChoiceDialog(color);
	    		break;
	    	}
    	}
    }
	
	@Override
    public void onOperationClick(int position) {
    	selectedIndex = position;
        updateSelection(false);
    	switch (operationType) {
	    	case 503: {
	    		// Offsets the position into the pattern id range so it cannot match a masked
	    		// 24-bit color: position 5 gives 0x01000005.
	    		int c = position + 0x01000000;
	    		PreferenceStore.instance.editor.putInt("PREF_COLLAGE_BG_COLOR", c);
	    		PreferenceStore.instance.editor.commit();
	    		renderer.selectOperation(c);
		        renderer.requestRender();
		        break;
	    	}
    	}
    	
        
    }
    
	@Override
	public void onValueChanged(float value) {
		switch (operationType) {
	    	case 501: {
	    		float data = value / 10f;
	    		renderer.setBorderWidth(data);
	    		PreferenceStore.instance.editor.putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", data);
	    		PreferenceStore.instance.editor.commit();
	    		break;
	    	}
	    	case 502: {
	    		float data = value * 0.2f + 0.0f;
	    		renderer.setBorderRadius(data);
	    		PreferenceStore.instance.editor.putFloat("PREF_COLLAGE_BG_BORDER_RADIUS", data);
	    		PreferenceStore.instance.editor.commit();
	    		break;
	    	}
		}
		renderer.requestRender();
	}
	
	@Override
	public void onIndexChanged(int index) {
		// Strips the alpha byte so the stored value stays at or below 0x00ffffff, below every
		// pattern id: 0xFF112233 becomes 0x112233.
		int color = index + 0x00000000;
		color &= 0x00ffffff;
		PreferenceStore.instance.editor.putInt("PREF_COLLAGE_BG_COLOR", color);
		PreferenceStore.instance.editor.commit();
		renderer.selectOperation(color);
		renderer.requestRender();
	}
}
