/*
 * Runs the free-form collage editor, where each picked photo becomes a movable layer on a
 * CollageEditorGLView. A background menu (bgHelper) controls the backdrop colour or pattern and
 * the background frame, and an overlay menu (foregroundHelper) edits image layers. The constructor
 * builds both menus and restores the saved foreground frame. onClear trims the photo list to a
 * limit derived from the view, may widen the toolbar, and then reapplies the saved background.
 * Toolbar entries 102 and 2 open the background menu and the frame grid. A frame picked from that
 * grid is saved so that the constructor can restore it next time.
 */
package app.editor.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.util.Log;

import app.camera.capture.BaseEditorHelper;
import app.editor.base.BaseActivity;
import app.camera.gl.CollageEditorGLView;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.editor.menu.EditorMenu;
import app.editor.menu.FreeCollageBgMenu;
import app.editor.menu.OverlayMenu;
import app.photo.PreferenceStore;
import app.filter.effect.PassthroughFilter;
import app.gpu.filter.OverlayBase;
import app.gl.layer.image.BitmapLayer;
import filter.shader.ImageLayer;
import app.gl.layer.text.TextLayer;
import com.Telmera.PhotoFrame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FreeCollageHelper extends BaseEditorHelper {

    public FreeCollageBgMenu bgHelper;
    public OverlayMenu foregroundHelper;

    public FreeCollageHelper(BaseActivity activity) {
        super(activity);

        // When no photos were passed in, the constructor stops here, so bgHelper, foregroundHelper
        // and selectedFrame keep their defaults.
        if(imageFiles.size() == 0)
            return;

        // The cast matches the view type that createLayerView below supplies.
        bgHelper = new FreeCollageBgMenu(activity, (CollageEditorGLView) layerView);
        foregroundHelper = new OverlayMenu(activity, layerView);
        // The frame is restored by its stored position in frames, with 6 as the default.
        // onOperationClick writes the same key when a frame is picked.
        selectedFrame = (BlenderItem) frames.get(PreferenceStore.instance.preferences.getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
    }

    @Override
    public void changeOrAddImage(File file){
        Log.d("PhotoEditorBaseHelper", "changeImage");
        // The file is appended to the list, and only that one file is handed to the view, so the
        // layers that already exist are left in place.
        if(imageFiles != null && file != null) {
            imageFiles.add(file);
            layerView.loadFiles(new File[]{file});
        }
    }

    @Override
    public void randomize(){
        // The chosen colour code is written to preferences so that onClear can restore it, and
        // then a random background frame is picked. Math.random()*2 truncates to 0 or 1 with equal
        // odds. With 20 patterns, the pattern branch yields codes 0x1000000 to 0x1000013.
        hidePanel();
        FreeCollageBgMenu bgMenu = bgHelper;
        // either a pattern index offset by 0x1000000 or an RGB colour without alpha
        int color;
        if ((int) (Math.random() * 2) == 1) {
            color = (int) (Math.random() * bgMenu.patternList.size()) + 0x1000000;
        } else {
            Random rnd = new Random();
            // The 0xffffff mask strips the alpha byte, so every plain colour stays below 0x1000000
            // and can never be mistaken for a pattern code.
            color = 0xffffff & Color.argb(255,
                    rnd.nextInt(256),
                    rnd.nextInt(256),
                    rnd.nextInt(256));
        }
        PreferenceStore.instance.editor.putInt("PREF_FREE_COLLAGE_BG_COLOR", color).commit();
        bgMenu.renderer.selectOperation(color);
        // The chained assignment also stores the random frame as bgMenu.selectedFrame, which
        // onClear later passes back to setBgOperation.
        BlenderItem background = bgMenu.selectedFrame = bgMenu.pickRandomFrame(new List[]{bgMenu.frameList});
        bgMenu.renderer.setBgOperation(new BlenderItem[]{background});
    }

    @Override
    public void onShapeAdded(OverlayBase layer) {
        // A null layer, or a layer of any other class, falls back to this helper. The target panel
        // is hidden first. The old panel's selected layer is updated even when the panel stays the
        // same. Panels are switched, and the old submenu dismissed, only when the target differs.
        EditorMenu operation = this;
        if (layer != null) {
            if (layer instanceof TextLayer)
                operation = textPanel;
            else if (layer instanceof ImageLayer)
                operation = foregroundHelper;
            else if (layer instanceof BitmapLayer)
                operation = stickerPanel;
        }
        operation.hidePanel();
        if (activePanel != null) activePanel.selectedLayer = layer;
        if (activePanel != operation) {
            if (activePanel != null) activePanel.dismissSubMenu();
            activePanel = operation;
            operation.showForLayer(layer);
        }
    }

    @Override
    public void onClear() {
        // When the limit is above 8, three extra entries (effect, text, sticker) are added, but
        // only while items still holds just the two entries from createMenuItems, so repeated
        // clears add no duplicates. The photo cap is maxItem - 11, so a limit of 16 keeps 5
        // photos.
        final int maxItem = layerView.getMaxNumOfText();
        if (maxItem > 8) {
            if (items.size() == 2) {
                items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                items.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
                operations = items;
                // The toolbar refresh is posted to the activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshToolbar();
                    }
                });
            }

            int shapeCount = maxItem - 11;
            if (imageFiles.size() > shapeCount)
                imageFiles = imageFiles.subList(0, shapeCount);
        } else {
            // On the low-limit path the cap is maxItem - 4, so a limit of 8 keeps 4 photos, and
            // the effect is reset to a passthrough filter.
            int shapeCount = maxItem - 4;
            if (imageFiles.size() > shapeCount)
                imageFiles = imageFiles.subList(0, shapeCount);
            selectedEffect = new PassthroughFilter();
        }
        super.onClear();
        FreeCollageBgMenu bgMenu = bgHelper;
        // The default 0x1000010 follows the same code scheme as randomize and means pattern 16.
        // The saved frame is reapplied along with the colour.
        int selectedBg = PreferenceStore.instance.preferences.getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x1000010);
        bgMenu.renderer.selectOperation(selectedBg);
        bgMenu.renderer.setBgOperation(new BlenderItem[]{bgMenu.selectedFrame});
        applyOperations();
    }

    @Override
    public void onToolbarClick(int position) {
        final IndexedItem layer = (IndexedItem) items.get(position);
        EditorMenu operation = activePanel;
        switch (layer.getIndex()) {
            // The background menu becomes the active panel after any open submenu is dismissed. It
            // is shown with no layer because it acts on the whole canvas.
            case 102:
                hidePanel();
                if (operation != null) operation.dismissSubMenu();
                activePanel = operation = bgHelper;
                operation.showForLayer(null);
                return;
            case 2:
                // The frame grid is swapped in only after the 200 ms hide animation ends. indexOf
                // gives -1 when the current frame is not in frames.
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = frames;
                        selectedIndex = operations.indexOf(selectedFrame);
                        showGridPanel(2);
                    }
                }, 200);
                return;
            default:
                super.onToolbarClick(position);
        }
    }

    @Override
    public List createMenuItems() {
        ArrayList menuItems = new ArrayList();
        menuItems.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
        menuItems.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return menuItems;
    }

    @Override
    public void createLayerView(EditorBaseGLSurfaceView view) {
        super.createLayerView(new CollageEditorGLView(activity, this));
    }

    @Override
    public void onOperationClick(int position){
        // Only picks made while operationType is 2 are saved, and 2 is the grid type that toolbar
        // entry 2 passes to showGridPanel. The pick is then handled by the base class.
        if (operationType == 2) {
            PreferenceStore.instance.editor.putInt("PREF_FREE_COLLAGE_FG_FRAME", position).commit();
        }
        super.onOperationClick(position);
    }
}
