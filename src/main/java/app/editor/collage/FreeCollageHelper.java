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

/**
 * Free-form collage drawn by CollageEditorGLView, with background, foreground-frame and overlay
 * menus.
 */
public class FreeCollageHelper extends BaseEditorHelper {

    public FreeCollageBgMenu bgHelper;
    public OverlayMenu foregroundHelper;

    public FreeCollageHelper(BaseActivity activity) {
        super(activity);

        // With no images this returns early, leaving bgHelper, foregroundHelper and selectedFrame
        // unset.
        if(images.size() == 0)
            return;

        // The cast matches the view type that createView below supplies.
        bgHelper = new FreeCollageBgMenu(activity, (CollageEditorGLView) view);
        foregroundHelper = new OverlayMenu(activity, view);
        // The frame index saved by onOperationClick for operation type 2, defaulting to 6. It must
        // stay within frameList.
        selectedFrame = (BlenderItem) frameList.get(PreferenceStore.instance.preferences.getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
    }

    @Override
    public void replaceImage(File file){
        Log.d("PhotoEditorBaseHelper", "changeImage");
        if(images != null && file != null) {
            // This appends the file rather than replacing one. It is recorded in images and loaded
            // into the view.
            images.add(file);
            view.loadFiles(new File[]{file});
        }
    }

    @Override
    public void randomizeBackground(){
        hidePanel();
        FreeCollageBgMenu bgMenu = bgHelper;
        // either a pattern index offset by 0x1000000 or an RGB colour without alpha
        int color;
        if ((int) (Math.random() * 2) == 1) {
            // The same encoding as the template collage, but it indexes patternList. For example,
            // 3 patterns give 0x1000000 to 0x1000002.
            color = (int) (Math.random() * bgMenu.patternList.size()) + 0x1000000;
        } else {
            Random rnd = new Random();
            color = 0xffffff & Color.argb(255,
                    rnd.nextInt(256),
                    rnd.nextInt(256),
                    rnd.nextInt(256));
        }
        PreferenceStore.instance.editor.putInt("PREF_FREE_COLLAGE_BG_COLOR", color).commit();
        bgMenu.glView.selectOperation(color);
        // The background frame is picked at random, independently of the colour.
        BlenderItem background = bgMenu.currentBackground = bgMenu.pickRandomFrame(new List[]{bgMenu.backgroundList});
        bgMenu.glView.setBgOperation(new BlenderItem[]{background});
    }

    @Override
    public void onShapeAdded(OverlayBase layer) {
        EditorMenu operation = this;
        if (layer != null) {
            if (layer instanceof TextLayer)
                operation = textMenu;
            else if (layer instanceof ImageLayer)
                operation = foregroundHelper;
            else if (layer instanceof BitmapLayer)
                operation = imageMenu;
        }
        // The target menu's panel is hidden even when the menu does not change.
        operation.hidePanel();
        currentMenu.selectedLayer = layer;
        if (currentMenu != operation) {
            if (currentMenu != null) currentMenu.dismissSubMenu();
            currentMenu = operation;
            operation.showForLayer(layer);
        }
    }

    @Override
    public void onClear() {
        final int maxItem = view.getMaxNumOfText();
        // Above 8, three menu items are added. The size == 2 check, matching createMenuItems,
        // stops repeated clears from adding duplicates.
        if (maxItem > 8) {
            if (menuItems.size() == 2) {
                menuItems.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                menuItems.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                menuItems.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
                currentItems = menuItems;
                // The toolbar refresh is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshToolbar();
                    }
                });
            }

            // For example, a maximum of 20 keeps at most 9 images. At 8 or below the cap is
            // maxItem - 4, so 8 keeps 4, and the effect resets to identity.
            int shapeCount = maxItem - 11;
            if (images.size() > shapeCount)
                images = images.subList(0, shapeCount);
        } else {
            int shapeCount = maxItem - 4;
            if (images.size() > shapeCount)
                images = images.subList(0, shapeCount);
            defaultEffect = new PassthroughFilter();
        }
        super.onClear();
        FreeCollageBgMenu bgMenu = bgHelper;
        // The default 0x1000010 means pattern index 16.
        int selectedBg = PreferenceStore.instance.preferences.getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x1000010);
        bgMenu.glView.selectOperation(selectedBg);
        bgMenu.glView.setBgOperation(new BlenderItem[]{bgMenu.currentBackground});
        refreshOverlays();
    }

    @Override
    public void onToolbarClick(int position) {
        final IndexedItem layer = (IndexedItem) menuItems.get(position);
        EditorMenu operation = currentMenu;
        switch (layer.getIndex()) {
            case 102:
                hidePanel();
                if (operation != null) operation.dismissSubMenu();
                currentMenu = operation = bgHelper;
                operation.showForLayer(null);
                return;
            case 2:
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentItems = frameList;
                        selectedIndex = currentItems.indexOf(selectedFrame);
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
    public void createView(EditorBaseGLSurfaceView view) {
        super.createView(new CollageEditorGLView(activity, this));
    }

    @Override
    public void onOperationClick(int position){
        // Only frame picks are saved; the constructor reads this position back from frameList.
        if (operationType == 2) {
            PreferenceStore.instance.editor.putInt("PREF_FREE_COLLAGE_FG_FRAME", position).commit();
        }
        super.onOperationClick(position);
    }
}
