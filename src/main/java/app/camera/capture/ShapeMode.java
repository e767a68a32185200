/*
 * Shape capture mode: keeps five shape groups loaded from asset folders, one current shape, and a
 * stored PREF_SHAPE_ID of group * 1000 + index. The constructor restores the shape from that id,
 * falling back to the first basic shape. Picking a group from the list (operationType 201) swaps
 * operations to that group and opens a grid; picking a grid cell stores a new id, and
 * randomizeSettings picks and stores a random one. applyOperation sends effect, shape and frame to
 * the preview.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.gl.TextureEditorView;
import app.editor.CameraPreviewActivity;
import app.filter.effect.PassthroughFilter;
import app.photo.PreferenceStore;
import app.shape.blend.model.BlenderItem;

import app.util.CollageUtils;

import com.Telmera.PhotoFrame.R;

import java.util.List;

public class ShapeMode extends CameraCaptureHelper {
    public List basicShapes;
    public List heartShapes;
    public List flowerShapes;
    public List coolShapes;
    public List animalShapes;
    public BlenderItem currentShape;
    public int shapeGroup;

    public ShapeMode(CameraPreviewActivity activity) {
        super(activity);
        this.basicShapes = CollageUtils.createShapeList("basic/", "basic/", 10, 7, true);
        this.heartShapes = CollageUtils.createShapeList("hearts/", "hearts/", 10, 7, true);
        this.flowerShapes = CollageUtils.createShapeList("flowers/", "flowers/", 10, 7, true);
        this.coolShapes = CollageUtils.createShapeList("cool/", "cool/", 10, 7, true);
        this.animalShapes = CollageUtils.createShapeList("animals/", "animals/", 10, 7, true);
        this.hasEffectToggle = false;
        // The stored shape id encodes group * 1000 + index within the group
        int n = PreferenceStore.instance.preferences.getInt("PREF_SHAPE_ID", 0);
        // Group codes: 0 basic, 1 hearts, 2 cool, 3 animals, anything else flowers. For example
        // 2005 restores the sixth cool shape and 4003 the fourth flower.
        int sc = n / 1000;
        int si = n % 1000;
        List sl = null;
        switch (sc) {
            case 1:
                sl = this.heartShapes;
                break;
            case 2:
                sl = this.coolShapes;
                break;
            case 0:
                sl = this.basicShapes;
                break;
            case 3:
                sl = this.animalShapes;
                break;
            default:
                sl = this.flowerShapes;
                break;
        }
        // An index past the end of its group leaves currentShape null, so the first basic shape is
        // used instead.
        if (sl != null && sl.size() > si) {
            this.currentShape = (BlenderItem) sl.get(si);
        }
        if (this.currentShape == null) {
            this.currentShape = (BlenderItem) basicShapes.get(0);
        }
    }

    @Override
    public void onControlClicked(int id) {
        // This button hides the panel over 200 ms, then loads the group names and opens them as
        // list 201; any other id goes to the base class.
        if (id == R.id.camera_r1_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    ShapeMode.this.menuItems = ShapeMode.this.activity2.getResources().getStringArray(R.array.shapeTypesMenuList);
                    ShapeMode.this.selectedIndex = 0;
                    ShapeMode.this.showMenu(201);
                }
            }, 200);
            return;
        }
        super.onControlClicked(id);
    }

    @Override
    public void randomizeSettings() {
        hidePanel();
        List gr = null;
        // Group 0 to 4 with equal odds; 4 falls to the default, flowers, matching the
        // constructor's decoding.
        int group = (int) (Math.random() * 5.0d);
        switch (group) {
            case 1:
                gr = this.heartShapes;
                break;
            case 2:
                gr = this.coolShapes;
                break;
            case 0:
                gr = this.basicShapes;
                break;
            case 3:
                gr = this.animalShapes;
                break;
            default:
                gr = this.flowerShapes;
                break;
        }
        // An empty group keeps the current shape and stored id; otherwise the id uses the same
        // encoding, so group 3, index 12 stores 3012.
        if (gr != null && gr.size() > 0) {
            int index = (int) (Math.random() * ((double) gr.size()));
            this.currentShape = (BlenderItem) gr.get(index);
            PreferenceStore prefs = PreferenceStore.instance;
            prefs.editor.putInt("PREF_SHAPE_ID", (group * 1000) + index);
            prefs.editor.commit();
        }
        super.randomizeSettings();
    }

    @Override
    public void onListItemClick(int position) {
        List grid = null;
        // Positions 0 to 4 follow the constructor's group codes, because shapeGroup is saved into
        // the id; other positions keep the current operations. The base class is called whatever
        // the type.
        if (this.operationType == 201) {
            switch (position) {
                case 1:
                    grid = this.heartShapes;
                    break;
                case 2:
                    grid = this.coolShapes;
                    break;
                case 0:
                    grid = this.basicShapes;
                    break;
                case 3:
                    grid = this.animalShapes;
                    break;
                case 4:
                    grid = this.flowerShapes;
                    break;
                default:
                    grid = this.operations;
                    break;
            }
            this.operations = grid;
            final int position2 = position;
            hidePanelAnimated(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Set only once the hide animation ends, so onOperationClick sees the group of
                    // the grid that was opened.
                    ShapeMode.this.shapeGroup = position2;
                    ShapeMode.this.showGridPanel(201);
                }
            }, 200);
        }
        super.onListItemClick(position);
    }

    @Override
    public void onOperationClick(int position) {
        if (this.operationType == 201) {
            // The grid position indexes the open group and is stored as shapeGroup * 1000 +
            // position.
            this.currentShape = (BlenderItem) this.operations.get(position);
            PreferenceStore prefs = PreferenceStore.instance;
            prefs.editor.putInt("PREF_SHAPE_ID", (this.shapeGroup * 1000) + position);
            prefs.editor.commit();
        }
        super.onOperationClick(position);
    }

    @Override
    public void createPreview() {
        // The preview is built for activity2, so this mode works with the CameraPreviewActivity
        // constructor.
        this.preview = new TextureEditorView(this.activity2, this);
    }

    @Override
    public void applyOperation() {
        // The passthrough effect is swapped for the second entry of effectList, so the preview
        // never receives it; the order passed is effect, shape, frame.
        if (this.selectedEffect instanceof PassthroughFilter) {
            this.selectedEffect = (BlenderItem) this.effectList.get(1);
        }
        this.preview.setOperation(new BlenderItem[]{this.selectedEffect, this.currentShape, this.selectedFrame});
    }
}
