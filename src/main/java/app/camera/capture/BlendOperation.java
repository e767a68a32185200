/*
 * Combines an image with an effect and a frame on a BlurGLSurfaceView, using one of five blender
 * shapes. The constructor builds the blender list and restores the chosen blender from the stored
 * preference index. Toolbar code 101 swaps the operations row to the blender list. While that row
 * is shown, a picked item becomes selectedBlender, and the panel gains split and blur seek bars
 * that write straight to the view. Every other toolbar code, row pick and panel wrap is handled by
 * BaseEditorHelper, and applyOperations hands the blender, effect and frame to the view together.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.camera.gl.BlurGLSurfaceView;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.shape.blend.model.BlenderItem;
import app.editor.base.BaseActivity;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import app.photo.PreferenceStore;
import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class BlendOperation extends BaseEditorHelper {
    /**
     * This is set from the blenders list in the constructor and by a row pick while code 101 is
     * active.
     */
    public BlenderItem selectedBlender;
    public List blenders;
    /**
     * Drives the two bars of the code-101 panel; each change is written to the view and followed
     * by requestRender so the frame redraws.
     */
    public SeekBar.OnSeekBarChangeListener blurSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.operation_sb1) {
                // The split scale is progress / 100, so progress 50 gives 0.5.
                layerView.setSplitV(progress / 100.0f);
                layerView.requestRender();
            }
            if (id == R.id.operation_sb2) {
                ((BlurGLSurfaceView) layerView).setBlurV(progress / 200.0f);
                layerView.requestRender();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public BlendOperation(BaseActivity activity) {
        super(activity);
        // Index 1, the second blender, is the default when no preference is stored.
        int i = 1;
        ArrayList list = new ArrayList();

        list.add(new app.shape.blend.model.blender.LeftRightBlender());
        list.add(new app.shape.blend.model.blender.UpDownBlender());
        list.add(new app.shape.blend.model.blender.RadialBlender());
        list.add(new app.shape.blend.model.blender.RoundRectBlender());
        list.add(new app.shape.blend.model.blender.MergeBlender());
        this.blenders = list;
        i = PreferenceStore.instance.preferences.getInt("PREF_BLENDER_ID", i);

        // A stored index at or past the list size of 5 falls back to 1.
        if (i >= this.blenders.size()) {
            i = 1;
        }
        this.selectedBlender = (BlenderItem) this.blenders.get(i);


        // Both base-class flags are turned off for this helper.
        hasEffectToggle = false;
        halfEffect = false;

    }

    @Override
    public List createMenuItems() {
        ArrayList list = new ArrayList();
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_blender.png", null, 101));
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return list;
    }

    @Override
    public void createLayerView(EditorBaseGLSurfaceView editorBaseGLSurfaceView) {
        this.layerView = new BlurGLSurfaceView(activity, this);
    }

    @Override
    public void applyOperations() {
        // The selected blender always comes first, followed by the selected effect and frame.
        layerView.setOperation(new BlenderItem[]{selectedBlender, selectedEffect, selectedFrame});
    }

    @Override
    public View wrapWithEffectToggle(View contentWrapper) {
        // The double seek-bar panel is built only while the blender row is active; otherwise the
        // base wrapper is used.
        if (operationType == 101) {
            LinearLayout effectsWrapper = new LinearLayout(activity);
            effectsWrapper.setGravity(Gravity.CENTER);
            effectsWrapper.setOrientation(LinearLayout.VERTICAL);

            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.part_operations_double_range, null);

            SeekBar seekBar1 = (SeekBar) view.findViewById(R.id.operation_sb1);
            SeekBar seekBar2 = (SeekBar) view.findViewById(R.id.operation_sb2);
            // This reverses the listener's scales: a split of 0.5 gives 50, and a blur of 0.25
            // gives 50.
            seekBar1.setProgress((int) (layerView.getSplitV() * 100));
            seekBar2.setProgress((int) (((BlurGLSurfaceView) layerView).getBlurV() * 200));
            seekBar1.setOnSeekBarChangeListener(blurSeekListener);
            seekBar2.setOnSeekBarChangeListener(blurSeekListener);
            // In the vertical layout, the seek bars appear above the row's scrollView.
            effectsWrapper.addView(view, wrapParams);
            effectsWrapper.addView(scrollView, wrapParams);

            effectsWrapper.setBackgroundDrawable(background);
            effectsWrapper.setPadding(10, 20, 10, 10);
            return effectsWrapper;
        }
        return super.wrapWithEffectToggle(contentWrapper);
    }

    @Override
    public void onClear() {
        super.onClear();
        ArrayList list = (ArrayList) createMenuItems();
        // The text item is inserted only when the view allows more than 8 texts and items holds
        // exactly one more entry than the menu. With 3 menu items and 4 entries, it goes in at
        // index 2, making 5 entries, so a later clear fails the size test and does not insert it
        // again.
        if (list.size() > 0 && layerView.getMaxNumOfText() > 8 && items.size() == list.size() + 1) {
            items.add(list.size() - 1, new IndexedSimpleItem(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
            // operations now refers to the same list as items.
            operations = items;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toolbar is refreshed on the UI thread, since it is a view change.
                    refreshToolbar();
                }
            });
        }
        // The blender, effect and frame are applied on every clear, whether or not the text item
        // was added.
        applyOperations();

    }

    @Override
    public void onOperationClick(int operationIndex) {
        BlenderItem blender = (BlenderItem) operations.get(operationIndex);
        // Only a pick from the blender row changes selectedBlender; every pick still goes on to
        // the base handler.
        if (operationType == 101) {
            selectedBlender = blender;
        }
        super.onOperationClick(operationIndex);
    }

    @Override
    public void onToolbarClick(int indexed) {
        int index = ((IndexedItem) items.get(indexed)).getIndex();
        switch (index) {
            case 101:
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // The row is switched to the blender list, and selectedIndex marks the
                        // current blender; indexOf returns -1 if it is absent.
                        operations = blenders;
                        selectedIndex = operations.indexOf(selectedBlender);
                        showRow(101);
                    }
                }, 200);
                break;
            default:
                super.onToolbarClick(indexed);
                break;
        }
    }
}
