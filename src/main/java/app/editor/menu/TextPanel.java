/*
 * Edits a selected text layer: its text, color, background color, font and size, or removes it. A
 * toolbar click hides the toolbar with an animation and then opens a dialog, a grid or a slider.
 * The callbacks onIndexChanged, onOperationClick, onValueChanged and onTextEntered write the
 * result to the layer and redraw. Color and font choices are also saved in PreferenceStore, and
 * textBackgroundMode tells onIndexChanged which color the dialog is for.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.shape.blend.model.BlenderItem;
import app.overlay.font.FontPreview;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.gpu.filter.OverlayBase;
import app.gl.layer.text.TextLayer;
import app.photo.PreferenceStore;
import app.editor.base.BaseActivity;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class TextPanel extends EditorMenu {
	
	/**
	 * Font previews, one per file name under the fonts assets folder, loaded by the constructor
	 * and shown as the font grid.
	 */
	public List fonts;
	
	@Override
	public void onToolbarClick(int position) {
		final IndexedItem item = (IndexedItem)items.get(position);
		
		switch (item.getIndex()) {
		case 201: // edit text
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					showEditDialog(((TextLayer)selectedLayer).text);
				}
			}, 200);
			break;
			
		case 202: // remove
			hidePanel();
			// The text layer is taken off fontLayer.overlays before the menu backs out.
			layerView.fontLayer.overlays.remove(selectedLayer);
			layerView.requestRender();
			activity.onBackPressed();
			break;

		case 205: // font
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					operations = fonts;
					showGridPanel(item.getIndex());	
				}
			}, 200);
			break;
			
		case 206: // size
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					// The slider opens at the inverse of onValueChanged's mapping, so a scale of
					// 1.1 opens at 0.2, and 0.2 maps back to 1.1.
					showRangePanel(206, R.array.overlaySize, new float[] { (((OverlayBase)selectedLayer).userScaleX - 0.5f) / 3f } );
				}
			}, 200);
			break;
			
			
		case 203: // background color
			// This flag must be set before the dialog opens, because onIndexChanged receives only
			// the chosen value and reads the flag to pick the target.
			textBackgroundMode = true;
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					int which = PreferenceStore.instance.preferences.getInt("PREF_TEXT_BG_COLOR", 0);
					showChoiceDialog(which);
				}
			}, 200);
			break;
			
		case 204: // text color
			textBackgroundMode = false;
			hidePanelAnimated(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					// With no saved text color the dialog starts at 0xFFFFFFFF, while the
					// background color defaults to 0.
					int which = PreferenceStore.instance.preferences.getInt("PREF_TEXT_COLOR", 0xFFFFFFFF);
					showChoiceDialog(which);
				}
			}, 200);
			break;
		}
	}
	
	public boolean textBackgroundMode;
	@Override
	public void onIndexChanged(int which) {
		if (textBackgroundMode) {
			PreferenceStore.instance.editor.putInt("PREF_TEXT_BG_COLOR", which);
			PreferenceStore.instance.editor.commit();
			((TextLayer)selectedLayer).setBackgroundColor(which);
		} else {
			PreferenceStore.instance.editor.putInt("PREF_TEXT_COLOR", which);
			PreferenceStore.instance.editor.commit();
			((TextLayer)selectedLayer).setTextColor(which);
		}
		layerView.requestRender();
	}
	
	@Override
	public void onValueChanged(float value) {
		((OverlayBase)selectedLayer).userScaleX = value * 3f + 0.5f;
		((OverlayBase)selectedLayer).userScaleY = value * 3f + 0.5f;
		layerView.requestRender();
	}
	
	@Override
	public void onOperationClick(int position) {
		BlenderItem item = (BlenderItem)operations.get(position);
		
		// Only the font grid (205) changes the layer: the chosen position is saved as the default
		// font index, and the font is applied through a FontApplyTask queued on the view.
		if (operationType == 205) {
			String fontPath = ((FontPreview) item).fontName;
			PreferenceStore.instance.editor.putInt("PREF_DEFAULT_FONT_INDEX", position);
			PreferenceStore.instance.editor.commit();
			layerView.queueEvent(new FontApplyTask(this, fontPath));
		}
		
		// The selection is updated for any grid tap, font or not.
		selectedIndex = position;
		updateSelection(false);
	}
	
	@Override
	public void onTextEntered(String text) {
		((TextLayer)selectedLayer).text = text;
		layerView.requestRender();
	}
	
	@Override
	public List<IndexedItem> createMenuItems() {
		List<IndexedItem> items = new ArrayList<IndexedItem>();

		items.add(new IndexedSimpleItem( activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 202));
		items.add(new IndexedSimpleItem( activity.getString(R.string.editor_common_bg), "thumbs/menus/text_color.png", null, 203));
		items.add(new IndexedSimpleItem( activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, 204));
		items.add(new IndexedSimpleItem( activity.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null, 205));
		items.add(new IndexedSimpleItem( activity.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null, 206));
		
		return items;
	}

	
	public TextPanel(BaseActivity activity, EditorBaseGLSurfaceView renderer) {
		super(activity, renderer);
		
		try {
			fonts = new ArrayList();
			// Each asset file name gives one FontPreview, in the order that list returns them.
			for (String font: activity.getAssets().list("fonts")) {
				fonts.add(new FontPreview(font, activity));
			}
		} catch (Exception e) {
			// no font list available; keep what was loaded
		}
	}

}
