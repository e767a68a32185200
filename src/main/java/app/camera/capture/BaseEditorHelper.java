/*
 * Drives a photo editing screen. It reads the source images and output file from the launching
 * intent, hosts an EditorBaseGLSurfaceView, and turns toolbar and operation-row clicks into
 * effect, frame, resolution, text and sticker changes on that view. The chosen effect and frame
 * live in selectedEffect and selectedFrame, with their list positions stored in PreferenceStore,
 * and applyOperations pushes both to the view as one array. activePanel tracks which menu owns the
 * toolbar, and onShapeAdded and handleBack move it between this helper, the text panel and the
 * sticker panel. Saving takes two steps: requestSave asks the view for a capture, then
 * onPreviewReady writes the bitmap and finishes the activity when asked to.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.corephoto.GalleryActivity;

import app.editor.base.BaseActivity;
import app.editor.menu.EditorMenu;
import app.editor.menu.StickerPanel;
import app.editor.menu.TextPanel;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.camera.gl.FontLoadTask;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.overlay.resolution.ResolutionItem;
import app.overlay.resolution.ScaledItem;
import app.gpu.filter.OverlayBase;
import app.gl.layer.image.BitmapLayer;
import app.gl.layer.text.TextLayer;
import app.shape.blend.listener.ShapeListener;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;
import app.util.DisplayUtils;
import app.util.CollageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseEditorHelper extends EditorMenu implements ShapeListener {

	public File outputFile;
	/**
	 * Source images. The constructor fills this from INTENT_FILES, and onShapeRemoved drops the
	 * file whose path matches a removed layer's source.
	 */
	public List<File> imageFiles = new ArrayList<File>();
	public List<BlenderItem> frames;
	public List<BlenderItem> effects;
	public List<BlenderItem> resolutions;
	public BlenderItem selectedEffect;
	public BlenderItem selectedFrame;

	/**
	 * Copied from INTENT_DONE_TO_FINISH; when true, a finishing save returns to the caller without
	 * opening the gallery first.
	 */
	public boolean	doneToFinish;
	/**
	 * Set by requestSave, then read and cleared in onPreviewReady when the capture arrives.
	 */
	public boolean	finishAfterSave;

	/**
	 * Guards onClear so the image files are handed to the view only the first time.
	 */
	public boolean	filesLoaded;
	public boolean	gridMode;
	public EditorMenu	textPanel;
	public EditorMenu	stickerPanel;
	/**
	 * Menu that currently owns the toolbar: this helper, textPanel or stickerPanel.
	 */
	public EditorMenu activePanel;

	public BaseEditorHelper(BaseActivity parent) {
		super(parent, null);

		// INTENT_FILES carries an array of File objects; when it is absent, imageFiles stays
		// empty.
		if (parent.getIntent().getExtras() != null && parent.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
			Object[] files = (Object[]) parent.getIntent().getExtras().getSerializable("INTENT_FILES");
			for (int i = 0; i < files.length; i++) {
				imageFiles.add((File) files[i]);
			}
		}

		outputFile = (File) parent.getIntent().getSerializableExtra("INTENT_FILE");
		doneToFinish = parent.getIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false);

		// The layer view must exist before it is attached below and before the text and sticker
		// panels, which take it as an argument. A subclass override of createLayerView runs here,
		// before that subclass's own fields are set.
		createLayerView(null);
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout centerRL = (RelativeLayout) parent.findViewById(R.id.center_rl);
		// Index 0 places the view first among center_rl's children, beneath controls declared in
		// the layout.
		centerRL.addView(layerView, 0, centerLayoutParams);

		contentContainer = (ViewGroup) parent.findViewById(R.id.operations_ll);
		panelContainer = (ViewGroup) parent.findViewById(R.id.menus_ll);

		frames = CollageUtils.createFrameList();
		effects = CollageUtils.createEffectList(false);
		List<BlenderItem> ratio = new ArrayList<BlenderItem>();
		// The values run from 0.5 to 2; onCancel restores 1f.
		ratio.add(new ResolutionItem("11.png", 1f));
		ratio.add(new ResolutionItem("43.png", 1.333333f));
		ratio.add(new ResolutionItem("32.png", 3f / 2f));
		ratio.add(new ResolutionItem("53.png", 1.666667f));
		ratio.add(new ResolutionItem("21.png", 2f));
		ratio.add(new ResolutionItem("34.png", 0.75f));
		ratio.add(new ResolutionItem("23.png", 2f / 3f));
		ratio.add(new ResolutionItem("35.png", 0.6f));
		ratio.add(new ResolutionItem("12.png", 0.5f));
		
		this.resolutions = ratio;

		// The starting selections are the first entries, so both lists must be non-empty.
		selectedEffect = effects.get(0);
		selectedFrame = frames.get(0);
		// Type 0 means the main toolbar is showing; handleBack branches on this.
		operationType = 0;
		items = createMenuItems();
		operations = items;

		refreshToolbar();
		activePanel = this;
		textPanel = new TextPanel(parent, layerView);
		stickerPanel = new StickerPanel(parent, layerView);
	}

	/**
	 * Reads the files to edit from the intent (INTENT_FILES) again, in place of the current list.
	 */
	public void loadSelectedFiles() {
		Object[] files = (Object[]) activity.getIntent().getSerializableExtra("INTENT_FILES");
		if (files != null) {
			imageFiles.clear();
			for (Object file : files) {
				imageFiles.add((File) file);
			}
		}
	}

	public void createLayerView(EditorBaseGLSurfaceView base) {
		this.layerView = (base != null) ? base : new EditorBaseGLSurfaceView(activity, this);
	}

	/**
	 * Replaces only the first image, so imageFiles needs at least one entry. It then clears the
	 * view's current items and reloads the view with that single file.
	 */
	public void changeOrAddImage(File file) {
		Log.d("PhotoEditorBaseHelper", "changeOrAddImage Start.");
		List<File> files = imageFiles;
		if (files != null && file != null) {
			files.set(0, file);
			layerView.items.clear();
			layerView.loadFiles(new File[] { file });
		}
	}

	@Override
	public void onCancel() {
		// Resets the view to a scale of 1, posted to the UI thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CollageUtils.applyResolution(activity, layerView, 1f);
			}
		});
	}

	@Override
	public void onClear() {
		showProcessLabel();

		List<IndexedItem> items = createMenuItems();
		// Add the sticker entry once the view can hold more text layers
		if (items.size() > 0 && layerView.getMaxNumOfText() > 8 && this.items.size() == items.size()) {
			this.items.add(items.size() - 1, new IndexedSimpleItem(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));
			operations = this.items;
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					refreshToolbar();
				}
			});
		}
		if (!filesLoaded) {
			layerView.loadFiles(imageFiles.toArray(new File[] {}));
			filesLoaded = true;
		}
	}

	@Override
	public List<IndexedItem> createMenuItems() {
		Resources r = activity.getResources();
		List<IndexedItem> ret = new ArrayList<IndexedItem>();

		ret.add(new IndexedSimpleItem(r.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
		ret.add(new IndexedSimpleItem(r.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		ret.add(new IndexedSimpleItem(r.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		ret.add(new IndexedSimpleItem(r.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));

		return ret;
	}

	@Override
	public void onToolbarClick(int id) {
		// id is the toolbar position. The switch uses the item's own index, so reordering the menu
		// does not change which action runs.
		int index = ((IndexedItem) items.get(id)).getIndex();
		switch (index) {
			case 1:
				// Each branch hides the open panel first and swaps operations only in the
				// animation-end callback, so the new list is set up after the old panel is gone.
				hidePanelAnimated(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						// indexOf gives -1 when the current effect is not in the list, which
						// leaves nothing highlighted.
						selectedIndex = (operations = effects).indexOf(selectedEffect);
						if (gridMode) {
							showGridPanel(1);
						} else {
							showRow(1);
						}
					}
				}, 200);
				break;
			case 2:
				hidePanelAnimated(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						selectedIndex = (operations = frames).indexOf(selectedFrame);
						showRow(2);
					}
				}, 200);
				break;
			case 3:
				hidePanelAnimated(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						// The resolution grid never shows a selection.
						selectedIndex = -1;
						operations = resolutions;
						showGridPanel(3);
					}
				}, 200);
				break;
			case 4:
				hidePanelAnimated(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						showRangePanel(4, R.array.adjustV, new float[] { layerView.getSplitV() });
					}
				}, 200);
				break;
			case 5:
				hidePanelAnimated(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						showEditDialog("");
					}
				}, 200);
				break;
			// Index 9 is the sticker entry that onClear inserts. It switches the toolbar to the
			// sticker panel without a hide animation.
			case 9:
				if (activePanel != null) {
					activePanel.dismissSubMenu();
				}
				activePanel = stickerPanel;
				activePanel.showForLayer(null);
				break;
		}
	}

	@Override
	public void onOperationClick(int position) {
		// position indexes the current operations list, which onToolbarClick set to effects,
		// frames or resolutions.
		BlenderItem item = (BlenderItem) operations.get(position);
		selectedIndex = position;
		PreferenceStore store;
		switch (operationType) {
			case 2:
				selectedFrame = item;
				store = PreferenceStore.instance;
				// The stored value is a list position, so it only keeps its meaning while
				// CollageUtils builds the list in the same order.
				store.editor.putInt("PREF_FRAME_ID", position);
				store.editor.commit();
				break;
			case 1:
				selectedEffect = item;
				store = PreferenceStore.instance;
				store.editor.putInt("PREF_EFFECT_ID", position);
				store.editor.commit();
				break;

			// For a ScaledItem, the view is rescaled and the method returns early, skipping
			// applyOperations. Any other item in this list is treated as an effect.
			case 3:
				updateSelection(false);

				if (item instanceof ScaledItem) {
					float scale = ((ScaledItem) item).getScale();
					CollageUtils.applyResolution(activity, layerView, scale);
					return;
				} else {
					selectedEffect = item;
					store = PreferenceStore.instance;
					store.editor.putInt("PREF_EFFECT_ID", position);
					store.editor.commit();
				}
				break;
		}

		updateSelection(false);
		applyOperations();
	}

	public void applyOperations() {
		BlenderItem effect = selectedEffect;
		BlenderItem frame = selectedFrame;
		// Effect first, frame second; the view receives both on every change, not only the one
		// that moved.
		layerView.setOperation(new BlenderItem[] { effect, frame });
	}

	public void openGallery() {
		Intent i = new Intent(activity, GalleryActivity.class);
		i.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(i);
	}

	/**
	 * Capture is asynchronous: the flag is stored here and read in onPreviewReady.
	 */
	public void requestSave(final boolean fin) {
		showProcessLabel();
		finishAfterSave = fin;
		layerView.requestCapture();

	}

	@Override
	public void onPreviewReady(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				// A null bitmap skips saving, but ResetTask is still posted and the finish branch
				// still runs.
				PhotoManager.instance.saveBitmap(bitmap, outputFile);
				if (outputFile != null) {

					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(activity, DisplayUtils.newBuilder("Image is saved at location ").append(outputFile.getAbsolutePath()).toString(), Toast.LENGTH_LONG).show();
						}
					});
				}

			}
			// ResetTask is posted after every capture, whether or not a bitmap came back.
			activity.runOnUiThread(new ResetTask(this));

			if (finishAfterSave) {

				// Cleared before finishing so that a later capture does not try to close the
				// activity again.
				finishAfterSave = false;
				if (!doneToFinish) {
					openGallery();
				}
				// The caller receives the output path in INTENT_FILE with RESULT_OK, even when the
				// gallery was opened as well.
				Intent ret = new Intent();
				ret.putExtra("INTENT_FILE", outputFile);

				activity.setResult(Activity.RESULT_OK, ret);
				activity.finish();
			}

		} catch (IOException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ResetTask(this));
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_LONG).show();
				}
			});
		}

	}

	/**
	 * Returns true only when this helper is the active menu and no operation row is open; every
	 * other path steps back one level and returns false. With a row showing (operationType not 0),
	 * ResetTask handles the step back. With the text or sticker panel active, dismissSubMenu gets
	 * the first chance, and only if it reports nothing closed is the layer selection cleared and
	 * this helper restored.
	 */
	public boolean handleBack() {
		if (operationType != 0) {
			activity.runOnUiThread(new ResetTask(this));
			return false;
		} else {
			if (activePanel == this) {
				return true;
			}
			if (!activePanel.dismissSubMenu()) {
				layerView.selectedItem = null;
				layerView.requestRender();
				activePanel = this;
				showForLayer(null);
			}
			return false;
		}

	}

	@Override
	public void showForLayer(OverlayBase data) {
		selectedLayer = null;
		operations = items;
		refreshToolbar();
	}

	@Override
	public void onIndexChanged(int index) {
	}

	@Override
	public void onTextEntered(final String value) {
		EditorBaseGLSurfaceView view = layerView;
		try {
			// The font work is queued on the view as a task holding the entered value, rather than
			// run here.
			view.queueEvent(new FontLoadTask(view, value));
		} catch (Exception e) {
		}
	}

	@Override
	public void onRefresh() {
		hideProcessLabel();

	}

	@Override
	public void onViewportChanged(int width, int height) {
	}

	@Override
	public void onShapeRemoved(final OverlayBase data) {
		// File.equals compares paths, so only an entry whose path matches the layer's source
		// string exactly is removed.
		if (imageFiles != null && data.getSource() != null) {
			File file = new File(data.getSource());
			imageFiles.remove(file);
		}
	}

	@Override
	public void onShapeUpdated(OverlayBase data) {
	}

	@Override
	public void onShapeAdded(OverlayBase data) {
		if (data != null) {
			EditorMenu newPanel = this;
			// Text layers open textPanel and bitmap layers open stickerPanel; any other layer
			// keeps this helper.
			if (data instanceof TextLayer) {
				newPanel = textPanel;
			} else if (data instanceof BitmapLayer) {
				newPanel = stickerPanel;
			}
			newPanel.hidePanel();
			// The new layer is recorded on the panel that was active before the switch.
			activePanel.selectedLayer = data;
			// Switching only when the panels differ avoids dismissing and reshowing the same
			// panel.
			if (activePanel != newPanel) {
				if (activePanel != null) {
					activePanel.dismissSubMenu();
				}
				activePanel = newPanel;
				newPanel.showForLayer(data);
			}
		}
	}

	@Override
	public int getSelectedColor() {
		return R.color.Col_top;
	}

	@Override
	public void onValueChanged(float value) {
		// The slider value becomes the view's split value, and a render is requested to show it.
		layerView.setSplitV(value);
		layerView.requestRender();
	}

	public void randomize() {
		hidePanel();
		PreferenceStore store;
		if (effects != null) {
			// position falls in 0..17 and is used only when it is inside effects, so with fewer
			// effects some calls leave the effect unchanged.
			int position = (int) (Math.random() * 18.0);
			if (position < effects.size()) {
				selectedEffect = effects.get(position);
				store = PreferenceStore.instance;

				store.editor.putInt("PREF_EFFECT_ID", effects.indexOf(selectedEffect));
				store.editor.commit();
			}
		}

		if (frames != null) {
			// pickRandomFrame takes an array of lists; here only frames is offered, and the saved
			// id is the chosen frame's position in it.
			selectedFrame = pickRandomFrame(new List[] { frames });
			store = PreferenceStore.instance;
			store.editor.putInt("PREF_FRAME_ID", frames.indexOf(selectedFrame));
			store.editor.commit();
		}

		applyOperations();
	}
}
