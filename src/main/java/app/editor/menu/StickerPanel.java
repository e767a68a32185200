/*
 * Serves two toolbars: a list of sticker packs when no sticker layer is selected, and actions for
 * the selected sticker otherwise. showForLayer picks between them and rebuilds the packs from
 * stickers.json when given null. Pack items carry their category position as index, while the
 * action items use 401–405, and onToolbarClick routes on that index. Tapping a sticker in a pack's
 * grid queues a PathLoadTask for its full-size image.
 */
package app.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.camera.gl.PathLoadTask;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.overlay.sticker.StickerItem;
import app.gpu.filter.OverlayBase;
import app.gl.layer.image.BitmapLayer;
import app.photo.PreferenceStore;
import app.editor.base.BaseActivity;
import app.util.Utils;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerPanel extends EditorMenu {
	
	/**
	 * One list per JSON category, in file order; a pack item's index in the toolbar is its
	 * position in this list.
	 */
	public ArrayList<ArrayList<BlenderItem>> stickerPacks = new ArrayList<ArrayList<BlenderItem>>();

	@Override
	public void onToolbarClick(int position) {
		
		try {
			final IndexedItem item = (IndexedItem) items.get(position);
			hidePanel();

			// indexes below the pack count open a sticker pack
			if ( item.getIndex() < stickerPacks.size()) {
				// The pack is read inside the animation callback, which runs outside the outer
				// try, so this callback needs its own catch, and any failure there is only
				// printed.
				hidePanelAnimated(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						try {
							operations = stickerPacks.get(item.getIndex());
							showGridPanel(item.getIndex());	
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 200);
			} else {
				switch (item.getIndex()) {
				case 402: // background color
					int which = PreferenceStore.instance.preferences.getInt("PREF_STICKER_BG_COLOR", 0);
					showChoiceDialog(which);
					break;
					
				case 403: // size
					// The slider opens at the inverse of onValueChanged's mapping, so a scale of
					// 2.0 opens at 0.5.
					showRangePanel(403, R.array.overlaySize, new float[] { (((OverlayBase)selectedLayer).userScaleX - 0.5f) / 3f });
					break;
					
				case 404: // rotate right
					// Each tap turns the layer by a fixed 0.08 in its rotation units.
					selectedLayer.rotation += 0.08;
					layerView.requestRender();
					break;
					
				case 405: // rotate left
					selectedLayer.rotation -= 0.08;
					layerView.requestRender();
					break;
					
				case 401: // remove
					// Removing the sticker from pathLayer.overlays takes it off the canvas before
					// the menu backs out.
					layerView.pathLayer.overlays.remove(selectedLayer);
					layerView.requestRender();
					activity.onBackPressed();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onIndexChanged(int which) {
		PreferenceStore.instance.editor.putInt("PREF_STICKER_BG_COLOR", which);
		PreferenceStore.instance.editor.commit();
		((BitmapLayer)selectedLayer).setBackgroundColor(which);
		layerView.requestRender();
	}
	
	@Override
	public void onValueChanged(float value) {
		((OverlayBase)selectedLayer).userScaleX = value * 3f + 0.5f;
		((OverlayBase)selectedLayer).userScaleY = value * 3f + 0.5f;
		layerView.requestRender();
	}

	@Override
	public List<IndexedItem> createMenuItems() {
		List<IndexedItem> items = new ArrayList<IndexedItem>();
		try {
			String json = Utils.readFromAssets(activity, "stickers.json");
			JSONObject jo = new JSONObject(json);
			
			// Each category yields a pack of StickerItems named by position, "0" up to one less
			// than the length of its images array.
			JSONArray catList = jo.optJSONArray("category");
			
			for (int i = 0; i < catList.length(); i++) {
				ArrayList<BlenderItem> pack = new ArrayList<BlenderItem>();

				JSONObject cat = catList.getJSONObject(i);
				JSONArray imaList = cat.getJSONArray("images");
				String[] items2 = new String[imaList.length()];
				
				for (int k = 0; k < imaList.length(); k++) {
					items2[k] = imaList.getString(k);
					pack.add(new StickerItem("" + k));
				}
				
				stickerPacks.add(pack);
				items.add(new IndexedSimpleItem("Stickers", "thumbs/menus/menu_sticker.png", null, i));
			}
			
		} catch (Exception e) {
			// A parse failure keeps the packs and items built before it, so a bad third category
			// still leaves the first two.
			e.printStackTrace();
		}

		return items;
	}

	@Override
	public void onOperationClick(int position) {
		BlenderItem bi = (BlenderItem)operations.get(position);
		// The full-size path comes from the thumbnail path by replacing "small" with "big", so
		// stickers/small/3.png becomes stickers/big/3.png.
		String filePath = bi.getThumbnailPath().replace("small", "big");
		layerView.queueEvent(new PathLoadTask(layerView, filePath));
		activity.onBackPressed();
		activity.onBackPressed();
	}
	
	public boolean dismissSubMenu() {
		// When hidePanelAnimated returns false, the selection is dropped as well; operationType is
		// reset either way.
		boolean result = hidePanelAnimated(null, 0);
		this.operationType = 0;
		if (!result) {
			selectedLayer = null;
		}
		return result;
	}
	
	public void showForLayer(OverlayBase layer) {
		selectedLayer = layer;
		if (layer != null) {
			items.clear();
			items.add(new IndexedSimpleItem( activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 401));
			items.add(new IndexedSimpleItem( activity.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png", null, 405));
			items.add(new IndexedSimpleItem( activity.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png", null, 404));
			items.add(new IndexedSimpleItem( activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 403));
		} else {
			// The packs are cleared first because createMenuItems appends to stickerPacks, so
			// rebuilding without clearing would leave duplicates.
			stickerPacks.clear();
			items = createMenuItems();
		}
		
		operations = items;
		refreshToolbar();
	}

	public StickerPanel(BaseActivity activity, EditorBaseGLSurfaceView renderer) {
		super(activity, renderer);
	}
}
