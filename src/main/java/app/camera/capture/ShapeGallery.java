/*
 * Builds its row from CollageUtils.createEffectList and keeps selectedEffect, selectedIndex and
 * the highlighted child in step: a toolbar click stores and highlights the item and sends it alone
 * to layerView, while refreshToolbar looks the stored effect up again and scrolls it to the
 * centre.
 */
package app.camera.capture;

import android.graphics.Point;
import android.view.Display;
import android.view.View;

import app.editor.base.BaseActivity;
import app.shape.blend.model.BlenderItem;

import app.util.CollageUtils;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor helper that shows the effects in a scrolling row and highlights the selected one.
 */
public class ShapeGallery extends BaseEditorHelper {
    public ShapeGallery(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void updateSelection(boolean selected) {
        // Clears the background of one child per operation, then colours only the child at
        // selectedIndex.
        if (this.operationRow != null) {
            for (int i = 0; i < this.operations.size(); i++) {
                View v = this.operationRow.getChildAt(i);
                if (v != null) {
                    v.setBackgroundColor(0);
                }
            }
            View o = this.operationRow.getChildAt(this.selectedIndex);
            if (o != null) {
                if (selected) {
                    int x = o.getLeft();
                    int y = o.getTop();
                    Display display = this.activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Centres the child on screen: with left 600, width 200 and a 1080-pixel
                    // screen it scrolls to x = 600 - 440 = 160.
                    this.scrollView.scrollTo(x - ((size.x - o.getWidth()) / 2), y);
                }
                o.setBackgroundColor(this.activity.getResources().getColor(R.color.gallery_color));
            }
        }
    }

    @Override
    public List createMenuItems() {
        // The row reuses the menu list as its operations.
        this.operations = this.items;
        return CollageUtils.createEffectList(false);
    }

    @Override
    public void refreshToolbar() {
        super.refreshToolbar();
        // indexOf gives -1 when the stored effect is not in the list; getChildAt then returns null
        // and nothing is highlighted.
        this.selectedIndex = this.items.indexOf(this.selectedEffect);
        updateSelection(true);
    }

    @Override
    public void applyOperations() {
        this.layerView.setOperation(new BlenderItem[]{this.selectedEffect});
    }

    @Override
    public void onClear() {
        super.onClear();
        List data = createMenuItems();
        int size = this.items.size();
        ArrayList items = (ArrayList) data;
        // A list longer than a fresh one drops a single entry at fresh size minus 2: with 10 fresh
        // items and 11 current, index 8 is removed.
        if (size > items.size()) {
            this.items.remove(items.size() - 2);
        }
    }

    @Override
    public void onToolbarClick(int id) {
        // Ids outside the menu list are ignored. Passing false highlights the item without scrolling.
        if (id < this.items.size()) {
            this.selectedEffect = (BlenderItem) this.items.get(id);
            this.selectedIndex = id;
            updateSelection(false);
            applyOperations();
        }
    }
}
