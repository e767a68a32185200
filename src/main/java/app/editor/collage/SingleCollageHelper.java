/*
 * Runs the stencil collage editor, which places photos into the cells of a PatternDrawable on a
 * StencilCollageRenderer. The available patterns come from CollageUtils for the number of photos,
 * and the starting one is chosen by an intent extra. A CollagePanel edits a tapped cell's image,
 * and a CollageBgMenu sets the background. Layouts are applied when the viewport changes and when
 * a layout is picked from the grid. The background code is saved under PREF_COLLAGE_BG_COLOR and
 * restored by onClear. In the renderer, selectedIndex -1 means no cell is selected.
 */
package app.editor.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import app.camera.capture.BaseEditorHelper;
import app.editor.base.BaseActivity;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.camera.gl.SetSelectedPathRunnable;
import app.camera.gl.StencilCollageRenderer;
import app.shape.blend.model.BlenderItem;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.editor.MultiPickEditorActivity;
import app.editor.menu.CollageBgMenu;
import app.editor.menu.CollagePanel;
import app.editor.menu.EditorMenu;
import app.photo.PreferenceStore;
import app.gpu.filter.OverlayBase;
import app.gl.layer.image.BitmapLayer;
import filter.shader.ResourceImageLayer;
import app.gl.layer.text.TextLayer;
import app.ui.indicator.shapes.PatternDrawable;
import app.util.CollageUtils;
import com.Telmera.PhotoFrame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SingleCollageHelper extends BaseEditorHelper {

    public List layouts;
    public CollagePanel bgOperation;
    public PatternDrawable currentPattern;
    public CollageBgMenu layoutOperation;

    @Override
    public void showForLayer(OverlayBase layer){
        // The toolbar goes back to the main items. The cell selection is cleared, and the border
        // mark redrawn, only when a cell was selected.
        selectedLayer = null;
        operations = items;
        refreshToolbar();
        StencilCollageRenderer renderer = (StencilCollageRenderer) layerView;
        if(renderer.selectedIndex != -1){
            renderer.selectedIndex = -1;
            renderer.drawBorderMark();
        }
        layerView.requestRender();
    }
    
    @Override
    public void changeOrAddImage(File file){
        // A null file is ignored. Otherwise the path change is queued so that it runs on the
        // view's GL thread.
        if(file != null) {
            StencilCollageRenderer  view = (StencilCollageRenderer) this.layerView;
            view.queueEvent(new SetSelectedPathRunnable(view, file));
        }
    }
    
    public SingleCollageHelper(BaseActivity activity) {
        super(activity);
        // Both the CollagePanel and the background menu take layerView, so they are built only
        // after the base constructor has returned.
        createOperation();

        layoutOperation = new CollageBgMenu(activity, (StencilCollageRenderer) layerView);

        // getInt returns 0 when the extra is absent. An index at or beyond the number of generated
        // patterns makes layouts.get throw.
        int templateIndex = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        layouts = CollageUtils.createPatterns(imageFiles.size());
        currentPattern = (PatternDrawable) layouts.get(templateIndex);
    }

    @Override
    public void onViewportChanged(int width, int height) {
        ((StencilCollageRenderer) layerView).setCollage(currentPattern);
    }

    @Override
    public void createLayerView(EditorBaseGLSurfaceView glView){
        super.createLayerView(new StencilCollageRenderer(activity, this));
    }

    @Override
    public void randomize() {
        // either a pattern index offset by 0x1000000 or an RGB colour without alpha
        int color;

        if ((int) (Math.random() * 2) == 1) {
            color = (int) (Math.random() * layoutOperation.patternList.size()) + 0x1000000;
        } else {
            Random rnd = new Random();
            color = 0xffffff & Color.argb(255,
                    rnd.nextInt(256),
                    rnd.nextInt(256),
                    rnd.nextInt(256));
        }

        PreferenceStore.instance.editor.putInt("PREF_COLLAGE_BG_COLOR", color).commit();
        layerView.selectOperation(color);
        layerView.requestRender();
    }

    @Override
    public List createMenuItems() {
        ArrayList menus = new ArrayList();
        menus.add(new IndexedSimpleItem(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101));
        menus.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        menus.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }

    @Override
    public void requestSave(boolean fin){
        StencilCollageRenderer view = (StencilCollageRenderer) this.layerView;
        // The selection is cleared and the mark redrawn before the capture is requested, and
        // the finish flag is stored before the capture too.
        if(view.selectedIndex != -1){
            view.selectedIndex = -1;
            view.drawBorderMark();
        }
        showProcessLabel();
        finishAfterSave = fin;
        this.layerView.requestCapture();
    }

    public void createOperation() {
        bgOperation = new CollagePanel((MultiPickEditorActivity) activity, layerView, null, null);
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
                        selectedIndex = operations.indexOf(currentPattern);
                        showGridPanel(101);
                    }
                }, 200);
                return;
            case 102:
                if (operation != null) operation.dismissSubMenu();
                activePanel = operation = layoutOperation;
                operation.showForLayer(null);
                return;
            default:
                super.onToolbarClick(position);
        }
    }

    @Override
    public void onClear() {
        // The base clear runs first, and then the saved background code is reapplied, with
        // 0x1000010 (pattern 16) as the default.
        super.onClear();
        int selectedBg = PreferenceStore.instance.preferences.getInt("PREF_COLLAGE_BG_COLOR", 0x1000010);
        layerView.selectOperation(selectedBg);
    }

    @Override
    public void onShapeAdded(OverlayBase layer) {
        EditorMenu operation = this;
        // A ResourceImageLayer opens bgOperation at once, even if it is already active. The shared
        // switching below then runs for every case.
        if (layer != null) {
            if (layer instanceof TextLayer)
                operation = textPanel;
            else if (layer instanceof ResourceImageLayer){
                operation = bgOperation;
                operation.showForLayer(layer);
            }
            else if(layer instanceof BitmapLayer)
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
    public void onOperationClick(int position) {
        // The base class is not called. Every entry in operations is cast to BlenderItem, and only
        // the pattern grid (type 101) causes a change, which swaps the pattern and redraws.
        selectedIndex = position;
        updateSelection(false);
        BlenderItem layout = (BlenderItem) operations.get(position);
        switch (operationType) {
            case 101:
                currentPattern = (PatternDrawable) layout;
                ((StencilCollageRenderer) layerView).setCollage(currentPattern);
                layerView.requestRender();
                return;
            default:
                return;
        }
    }

}
