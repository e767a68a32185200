/*
 * Background menu for a stencil collage: border width slider, solid color dialog and pattern grid,
 * each persisted in PreferenceStore and pushed to the StencilCollageRenderer. It follows
 * BorderMenu's flow, but here the pattern item uses id 502 and color uses 503, and the width
 * change goes to the renderer through queueEvent rather than a setter.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.SetBorderWidthRunnable;
import app.camera.gl.StencilCollageRenderer;
import app.util.CollageUtils;
import app.editor.base.BaseActivity;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.photo.PreferenceStore;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class CollageBgMenu extends EditorMenu {

	public StencilCollageRenderer renderer;
	public List patternList;
	
	public CollageBgMenu(BaseActivity activity, StencilCollageRenderer renderer) {

		super(activity, renderer);
		this.renderer = renderer; 
		patternList = CollageUtils.createPatternList(0);
	}

	@Override
	public List createMenuItems() {
		List items = new ArrayList<>();
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 501));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
    	items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
    	return items;
	}

	
	@Override
	public void onToolbarClick(int position) {
		IndexedItem item = (IndexedItem) items.get(position);
    	// The panel is hidden at once and hidePanelAnimated is still called, so the next panel
    	// opens from its animation-end callback.
    	hidePanel();
    	switch (item.getIndex()) {
	    	case 501: {
	    		hidePanelAnimated(new AnimatorListenerAdapter() {
	    			public void onAnimationEnd(Animator animation) {
			    		showRangePanel(501, R.array.collageBorderWidth, 
			    				new float[]{renderer.getBorderWidth() * 10f});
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
		    		int color =  PreferenceStore.instance.preferences.getInt("PREF_COLLAGE_BG_COLOR", 16777232);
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
	    		// Pattern id is grid position plus 0x01000000, keeping patterns above any masked
	    		// 24-bit color stored under the same key.
	    		int c = position + 0x01000000;
	    		PreferenceStore.instance.editor.putInt("PREF_COLLAGE_BG_COLOR", c);
	    		PreferenceStore.instance.editor.commit();
	    		renderer.selectOperation(c);
		        break;
	    	}
    	}
	}

	@Override
	public void onValueChanged(float value) {
		// Applies to any slider change regardless of operationType, since the width slider is the
		// only range panel this menu opens; slider 3 gives width 0.3.
		float data = value / 10f;
		PreferenceStore.instance.editor.putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", data);
		PreferenceStore.instance.editor.commit();
		// The width is stored on the renderer field now and also queued as a
		// SetBorderWidthRunnable through queueEvent.
		renderer.borderWidth = data;
		renderer.queueEvent(new SetBorderWidthRunnable(renderer, data));
	}


	@Override
	public void onIndexChanged(int position) {
		int color =  position + 0x00000000;
		// Drops the alpha byte so stored colors stay at or below 0x00ffffff and never equal a
		// pattern id.
		color &= 0x00ffffff;
		PreferenceStore.instance.editor.putInt("PREF_COLLAGE_BG_COLOR", color);
		PreferenceStore.instance.editor.commit();
		renderer.selectOperation(color);
	}
}
