/*
 * Adapts the capture helper to a collage camera: a grid layout, background, border width and
 * radius are chosen through panels and handed to a CameraGLView preview. The constructor restores
 * the stored grid index into the list built by loadAllGrids and loads background patterns and menu
 * text. The r1 button opens the grid panel as type 101, and the frame button opens menu type 8,
 * whose first four entries lead to range panels 201 and 202, a choice dialog, or the background
 * grid of type 7. Picks return through onOperationClick and onValueChanged and are stored under
 * PREF_COLLAGE_CAMERA keys; capturedCount is reset when a camera attaches or a bitmap completes.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.corephoto.GalleryActivity;

import app.camera.gl.CameraGLView;
import app.editor.CameraPreviewActivity;
import app.editor.SettingsActivity;
import app.photo.PreferenceStore;
import app.shape.blend.model.BlenderItem;
import app.shape.blend.model.OriginalBlenderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageCameraHelper extends CameraCaptureHelper {

    public List bgColors;
    public List gridList;
    public BlenderItem selectedGrid;

    public CollageCameraHelper(CameraPreviewActivity activity) {
        super(activity);

        hasEffectToggle = false;

        gridList = loadAllGrids();
        // Default is 27; a stored index past the end of the list falls back to 0.
        int gridId = PreferenceStore.instance.preferences.getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);

        if(gridId >= gridList.size())
            gridId = 0;

        selectedGrid = (BlenderItem) gridList.get(gridId);

        bgColors = app.util.CollageUtils.createPatternList(0);
        menuItems = activity.getResources().getStringArray(R.array.collageCameraMenuList);
    }

    @Override
    public void attachCamera(Camera camera) {
        // capturedCount is zeroed after resuming so a newly attached camera starts a fresh count.
        preview.setCamera(camera);
        preview.onResume();

        // reset
        ((CameraGLView) preview).capturedCount = 0;
    }

    @Override
    public void onControlClicked(int clickedId) {

        if (clickedId == R.id.camera_r1_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets the highlight and the list that the grid panel and case 101 of
                    // onOperationClick both use.
                    selectedIndex = gridList.indexOf(selectedGrid);
                    operations = gridList;
                    showGridPanel(101);
                }
            }, 200);
        }
        else if(clickedId == R.id.camera_frame_btn) {

            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Opens the type 8 menu handled by onListItemClick instead of passing the
                    // click to the superclass.
                    showMenu(8);
                }
            }, 200);
        }
        else {
            super.onControlClicked(clickedId);
        }
    }


    @Override
    public void onBitmapCaptured(Bitmap bitmap) {

        if (bitmap == null) {
            hideProcessLabel();

            // PREF_CAPTURE_N defaults to true, so unless it is turned off a null bitmap triggers
            // another capture, with a new random effect first when PREF_RANDOM_EFFECT is on.
            if (PreferenceStore.instance.preferences.getBoolean("PREF_CAPTURE_N", true)) {
                if (PreferenceStore.instance.preferences.getBoolean("PREF_RANDOM_EFFECT", false)) {
                    if (effectList.size() > 0)
                        selectedEffect = pickRandomEffect(new List[]{effectList});
                    applyOperation();
                }
                activity2.runOnUiThread(new ShowProcessRunnable(this));
                preview.requestCapture();
            }
            // Returns without calling super, so capturedCount is not reset on this path.
            return;
        }

        super.onBitmapCaptured(bitmap);

        // reset
        ((CameraGLView) preview).capturedCount = 0;
    }

    @Override
    public void randomizeSettings() {
        hidePanel();

        // A random effect is drawn only when the preference is on and the list has items; the grid
        // is always redrawn.
        if(PreferenceStore.instance.preferences.getBoolean("PREF_RANDOM_EFFECT", false) && effectList.size() > 0)
            selectedEffect = pickRandomEffect(new List[]{effectList});

        selectedGrid = pickRandomEffect(new List[]{gridList});

        int bgVal;
        // (int)(Math.random() * 2) is 0 or 1, giving each branch an even chance.
        boolean isColor = ((int)(Math.random() * 2)) == 1;

        // preset backgrounds are stored as 0x1000000 + index, plain colors as RGB
        if(isColor)
            bgVal = (int)(Math.random() * bgColors.size()) + 16777216;
        else {
            Random random = new Random();
            // Masking with 0xffffff drops alpha, so the value stays below 0x1000000 and cannot
            // overlap preset codes; rgb(18,52,86) gives 0x123456.
            bgVal = 0xffffff & Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }

        PreferenceStore.instance.editor.putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgVal);
        PreferenceStore.instance.editor.commit();

        ((CameraGLView)preview).dispatchOperation(bgVal);

        // super runs only after the collage values are stored and dispatched.
        super.randomizeSettings();
    }

    @Override
    public void onClear() {

        // Only when the preview reports 8 or fewer from getMaxNumOfText are effects cut to one
        // original item and grids rebuilt; selectedGrid keeps its old object.
        if(preview.getMaxNumOfText() <= 8) {
            effectList = new ArrayList();
            effectList.add(new OriginalBlenderItem(""));
            selectedEffect = (BlenderItem) effectList.get(0);
            gridList = loadAllGrids();
        }

        applyOperation();

        // Re-sends the stored background, defaulting to 16777232 when none is stored.
        int bgVal = PreferenceStore.instance.preferences.getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232);
        ((CameraGLView)preview).dispatchOperation(bgVal);
    }

    @Override
    public void onIndexChanged(int value) {
        // Alpha is dropped before storing; 0xFF336699 is stored and dispatched as 0x336699.
        value = value & 0xffffff;
        PreferenceStore.instance.editor.putInt("PREF_COLLAGE_CAMERA_BG_COLOR", value);
        PreferenceStore.instance.editor.commit();
        ((CameraGLView)preview).dispatchOperation(value);
    }

    @Override
    public void onListItemClick(int itemIndex) {

        if (operationType == 8) {

            switch (itemIndex) {
                case 0: {
                    // border width
                    hidePanelAnimated(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // The slider shows the stored width divided by 0.2, so the default
                            // 0.02 appears as 0.1 and onValueChanged multiplies back by 0.2.
                            float progress =  PreferenceStore.instance.preferences.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
                            showRangePanel(201, R.array.collageBorderWidth,
                                    new float[]{progress / 0.2f});
                        }
                    }, 200);

                    break;
                }

                case 1: {
                    // border radius
                    hidePanelAnimated(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The radius slider starts from the view's current radius, scaled the
                            // same way.
                            showRangePanel(202, R.array.collageBorderRadius,
                                    new float[]{((CameraGLView) preview).getBorderRadius() / 0.2f});
                        }
                    }, 200);

                    break;
                }

                case 2: {
                    hidePanelAnimated(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showChoiceDialog(16777215);
                        }
                    }, 200);

                    break;
                }

                case 3: {
                    // background color
                    hidePanelAnimated(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // operations becomes bgColors so case 7 of onOperationClick receives
                            // an index into the patterns.
                            operations = bgColors;
                            showGridPanel(7);
                        }
                    }, 200);

                    break;
                }

                default:
                    // Entries past the fourth are ignored.
                    return;
            }

        }
        else {
            super.onListItemClick(itemIndex);
        }
    }

    @Override
    public void onOperationClick(int index) {

        switch (operationType) {

            case 7: {
                // background
                int bgVal = 16777216 + index;
                PreferenceStore.instance.editor.putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgVal);
                PreferenceStore.instance.editor.commit();
                ((CameraGLView)preview).dispatchOperation(bgVal);
                break;
            }

            case 101: {
                selectedGrid = (BlenderItem) gridList.get(index);
                // The index is a position in the loadAllGrids order.
                PreferenceStore.instance.editor.putInt("PREF_COLLAGE_CAMERA_GRID_ID", index);
                PreferenceStore.instance.editor.commit();
                hidePanel();
                break;
            }
        }

        // super.onOperationClick runs for every type, including 7 and 101, after the collage
        // handling.
        super.onOperationClick(index);
    }

    @Override
    public void onValueChanged(float progress) {

        if (operationType == 201) {
            // Progress 0.5 stores a width of 0.1.
            float newProgress = progress * 0.2f;
            PreferenceStore.instance.editor.putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", newProgress);
            PreferenceStore.instance.editor.commit();
            Log.d("CameraBaseHelper", "" + newProgress);
            ((CameraGLView) preview).applyBorderWidth();
            preview.requestRender();
        }
        else if (operationType == 202) {
            // Same scaling as the width: progress 0.5 gives radius 0.1.
            float radius = progress * 0.2f + 0.0f;
            ((CameraGLView) preview).setBorderRadius(radius);
            PreferenceStore.instance.editor.putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", radius);
            PreferenceStore.instance.editor.commit();
        }
    }

    @Override
    public void takePicture() {
        // The process label is shown on the UI thread before the capture is requested.
        activity2.runOnUiThread(new ShowProcessRunnable(this));
        preview.requestCapture();
    }

    @Override
    public void createPreview() {
        preview = new CameraGLView(activity2, this);
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(activity2, SettingsActivity.class);
        activity2.startActivity(intent);
    }

    @Override
    public void openGallery(File file) {
        Intent intent = new Intent(activity2, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity2.startActivity(intent);
    }

    @Override
    public void applyOperation() {
        // The grid takes the second slot, after the effect.
        BlenderItem[] items = {selectedEffect, selectedGrid};
        preview.setOperation(items);
    }

    public final List loadAllGrids() {

        // Concatenates the layouts for arguments 1 through 5 in that order; stored
        // PREF_COLLAGE_CAMERA_GRID_ID values are positions in this list, so changing the order or
        // contents shifts what saved indices select.
        ArrayList list = new ArrayList();

        list.addAll(app.util.CollageUtils.createLayouts(1));
        list.addAll(app.util.CollageUtils.createLayouts(2));
        list.addAll(app.util.CollageUtils.createLayouts(3));
        list.addAll(app.util.CollageUtils.createLayouts(4));
        list.addAll(app.util.CollageUtils.createLayouts(5));

        return list;
    }
}
