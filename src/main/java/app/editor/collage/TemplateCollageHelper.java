/*
 * Runs the grid-template collage editor, which fills the cells of a BlenderItem layout on a
 * CollageGridRenderer. The layouts come from CollageUtils for the photo count, and the starting
 * one is chosen by an intent extra. onClear caps the photo count, rebuilds the layout list and
 * sets the first layout only once. The toolbar offers a layout grid (101), a BorderMenu (102) and
 * text. Tapping a cell opens a CollageMenu, and changeOrAddImage replaces the photo only in a
 * valid current cell. onOperationClick applies layout picks and resolution scales. The background
 * code is shared with randomize through PREF_COLLAGE_BG_COLOR.
 */
package app.editor.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;

import app.camera.capture.BaseEditorHelper;
import app.editor.base.BaseActivity;
import app.camera.gl.CollageGridRenderer;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.camera.gl.SetCurrentPathRunnable;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.overlay.resolution.ScaledItem;
import app.editor.MultiPhotoEditorActivity;
import app.editor.menu.BorderMenu;
import app.editor.menu.CollageMenu;
import app.editor.menu.EditorMenu;
import app.photo.PreferenceStore;
import app.gpu.filter.OverlayBase;
import app.gl.layer.image.BitmapLayer;
import filter.shader.ContentLayer;
import app.gl.layer.text.TextLayer;
import app.util.CollageUtils;
import com.Telmera.PhotoFrame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TemplateCollageHelper extends BaseEditorHelper {

    public int templateIndex;
    public List layouts;
    public CollageMenu templateHelper;
    public BorderMenu bgHelper;
    public BlenderItem currentLayout;
    public CollageGridRenderer gridView;

    @Override
    public void showForLayer(OverlayBase layer) {
        // The toolbar goes back to the main items, and setCurIndex(-1) leaves no cell current.
        selectedLayer = null;
        operations = items;
        refreshToolbar();
        gridView.setCurIndex(-1);
        gridView.requestRender();
    }

    @Override
    public void onClear(){
        // The photo cap is the view's limit minus 3, so a limit of 12 keeps 9 photos. The layout
        // list is rebuilt on every clear, but a layout is only set while currentLayout is still
        // null.
        int textCount = gridView.getMaxNumOfText();
        if(imageFiles.size() > textCount - 3)
            imageFiles = imageFiles.subList(0, textCount - 3);

        layouts = CollageUtils.createLayouts(imageFiles.size());
        if (currentLayout == null) {
            // An out-of-range template index falls back to the first layout. For example, index 5
            // with 4 layouts becomes 0.
            if(templateIndex >= layouts.size())
                templateIndex = 0;
            currentLayout = (BlenderItem )layouts.get(templateIndex);
            gridView.setLayout(currentLayout);
        }
        super.onClear();
        // Uses the same encoding as randomize. The default 0x1000010 means background
        // index 16.
        int selectedBg = PreferenceStore.instance.preferences.getInt("PREF_COLLAGE_BG_COLOR", 0x1000010);
        gridView.selectOperation(selectedBg);
    }

    public TemplateCollageHelper(BaseActivity activity) {
        super(activity);

        // Without photos the constructor stops early, leaving templateHelper and bgHelper null.
        if(imageFiles.size() == 0)
            return;

        Bundle extras = activity.getIntent().getExtras();
        // templateIndex keeps its default of 0 when the extra is absent.
        if (extras.containsKey("INTENT_TEMPLATE_INDEX"))
            templateIndex = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");

        createTemplateHelper();
        bgHelper = new BorderMenu(activity, gridView);
    }

    public void createTemplateHelper() {
        templateHelper = new CollageMenu((MultiPhotoEditorActivity) activity, gridView, null, null);
    }

    @Override
    public List createMenuItems() {
        ArrayList menus = new ArrayList();
        menus.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101));
        menus.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
        menus.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }

    @Override
    public void createLayerView(EditorBaseGLSurfaceView glView){
        // The argument is evaluated first, so gridView is assigned before the base createLayerView
        // runs.
        super.createLayerView(gridView = new CollageGridRenderer(activity, this));
    }

    @Override
    public void randomize() {
        // A random layout is chosen, and then overlay sizes are updated and every cell is marked
        // dirty, so the photos fit the new cells before the background is randomized.
        currentLayout = pickRandomFrame(new List[]{layouts});
        gridView.setLayout(currentLayout);
        gridView.updateOverlaySizes();
        gridView.markAllDirty();

        // either a background index offset by 0x1000000 or an RGB colour without alpha
        int color;
        if((int) (Math.random() * 2) == 1){
            // The pattern range comes from the border menu's backgroundList, and its size sets the
            // largest code. With 10 entries, the codes run from 0x1000000 to 0x1000009.
            color = (int) (Math.random() * bgHelper.backgroundList.size()) + 0x1000000;
        }else{
            Random rnd = new Random();
            color = (0xffffff & Color.argb(255,
                    rnd.nextInt(256),
                    rnd.nextInt(256),
                    rnd.nextInt(256)));
        }

        PreferenceStore.instance.editor.putInt("PREF_COLLAGE_BG_COLOR", color).commit();
        gridView.selectOperation(color);
        gridView.requestRender();
    }

    @Override
    public void onToolbarClick(int position) {
        final IndexedItem layer = (IndexedItem) items.get(position);
        hidePanel();
        EditorMenu operation = activePanel;
        switch (layer.getIndex()) {
            case 101:
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = layouts;
                        selectedIndex = operations.indexOf(currentLayout);
                        showGridPanel(101);
                    }
                }, 200);
                return;
            case 102:
                if (operation != null) operation.dismissSubMenu();
                activePanel = operation = bgHelper;
                operation.showForLayer(null);
                return;
            default:
                super.onToolbarClick(position);
        }
    }

    @Override
    public void changeOrAddImage(File file){
        if(file != null){
            CollageGridRenderer collageView = gridView;
            // The replacement is queued only when the current cell index lies within items. After
            // showForLayer sets the index to -1, the call does nothing.
            int index = collageView.curIndex;
            if(index >= 0 && index < collageView.items.size())
                collageView.queueEvent(new SetCurrentPathRunnable(collageView, file));
        }
    }

    @Override
    public void onShapeAdded(OverlayBase layer) {
        EditorMenu operation = this;
        if (layer != null) {
            // Text goes to textPanel, ContentLayer to templateHelper (shown at once), bitmap to
            // stickerPanel, anything else to this helper.
            if (layer instanceof TextLayer)
                operation = textPanel;
            else if (layer instanceof ContentLayer) {
                operation = templateHelper;
                operation.showForLayer(layer);
            } else if(layer instanceof BitmapLayer)
                operation = stickerPanel;
        }
        if (activePanel != null) activePanel.selectedLayer = layer;
        if (activePanel != operation) {
            if (activePanel != null) activePanel.dismissSubMenu();
            activePanel = operation;
            operation.showForLayer(layer);
        }
    }

    @Override
    public int getSelectedColor(){
        // A colour resource id is returned rather than a colour value.
        return R.color.Col_top;
    }

    @Override
    public void onOperationClick(int position) {
        // The base class is not called. Type 3 applies the picked ScaledItem's scale through
        // CollageUtils.applyResolution. Type 101 sets the layout, refits the overlays and marks
        // cells dirty before redrawing. Other types are ignored.
        selectedIndex = position;
        updateSelection(false);
        BlenderItem layout = (BlenderItem) operations.get(position);
        switch (operationType) {
            case 3: CollageUtils.applyResolution(activity, gridView, ((ScaledItem) layout).getScale()); return;
            case 101:
                currentLayout = (BlenderItem) operations.get(position);
                gridView.setLayout(currentLayout);
                gridView.updateOverlaySizes();
                gridView.markAllDirty();
                gridView.requestRender();
                return;
            default:
                return;
        }
    }
}
