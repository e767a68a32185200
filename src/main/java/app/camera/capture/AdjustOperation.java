/*
 * Edits an image's contrast, brightness, saturation, vignette and red, green and blue shifts on an
 * AdjustGLSurfaceView. Each menu item carries an operation code from 101 to 107. A toolbar click
 * hides the open panel and, when the hide animation ends, opens a panel seeded from the view's
 * current value: a range panel for most codes, or three seek bars for code 107. Slider changes
 * reach the view through onValueChanged or progressListener, and each path ends with
 * applyParameters. Every method casts layerView to AdjustGLSurfaceView, so createLayerView must
 * run before the others.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.camera.gl.AdjustGLSurfaceView;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.util.CollageUtils;
import app.editor.base.BaseActivity;
import app.overlay.indexed.IndexedItem;
import app.overlay.indexed.IndexedSimpleItem;
import com.Telmera.PhotoFrame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdjustOperation extends BaseEditorHelper {
    /**
     * One listener serves all three RGB bars and tells them apart by view id; a bar with any other
     * id changes no shift but still triggers applyParameters.
     */
    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress_i, boolean fromUser) {
            int id = seekBar.getId();
            // maps progress 0..100 to a shift of -1..1
            float value = (float)progress_i / 100.0f * 2.0f - 1.0f;
            if (id == R.id.redshift_operation_sb) {
                ((AdjustGLSurfaceView)layerView).setRedShift(value);
            } else if (id == R.id.greenshift_operation_sb) {
                ((AdjustGLSurfaceView)layerView).setGreenShift(value);
            } else if (id == R.id.blueshift_operation_sb) {
                ((AdjustGLSurfaceView)layerView).setBlueShift(value);
            }

            ((AdjustGLSurfaceView)layerView).applyParameters();

        }
    };
    public AdjustOperation(BaseActivity activity) {
        super(activity);
    }

    /**
     * Closes the open adjust panel and goes back to the menu; the caller then restores the view's
     * neutral values.
     */
    public void resetOperation() {
        // The task sets operationType to 0 and then calls hidePanel, synchronously on the calling
        // thread.
        new ResetTask(this).run();
    }

    @Override
    public List createMenuItems() {
        // The last argument of each item is the code that onToolbarClick and onValueChanged switch
        // on; codes 104 and 105 are not offered here.
        ArrayList list = new ArrayList();
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_adjust_contrast), "thumbs/menus/adjust_contrast.png", null, 101));
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_adjust_brightness), "thumbs/menus/adjust_brightness.png", null, 102));
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_adjust_saturation), "thumbs/menus/adjust_saturation.png", null, 103));
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_adjust_vignette), "thumbs/menus/adjust_vignette.png", null, 106));
        list.add(new IndexedSimpleItem(activity.getString(R.string.editor_common_color), "thumbs/menus/adjust_rgb.png", null, 107));
        return list;
    }

    @Override
    public void createLayerView(EditorBaseGLSurfaceView editorBaseGLSurfaceView) {
        // The view is given this helper as its second argument, and the rest of the class relies
        // on layerView being this type.
        this.layerView = new AdjustGLSurfaceView(this.activity, this);
    }

    @Override
    public void onClear() {
        // The selected files are reloaded on every clear, but they are pushed to the view only the
        // first time, because filesLoaded stays true afterwards.
        loadSelectedFiles();
        if (!filesLoaded) {
            layerView.loadFiles(imageFiles.toArray(new File[0]));
            filesLoaded = true;
        }
    }

    @Override
    public void onCancel() {
        // The ratio stays at 1 when there are no files or the decoded size is zero.
        float ratio = 1f;
        if(imageFiles != null && imageFiles.size() > 0) {
            File photo = (File)imageFiles.get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no pixels are allocated; just outWidth and outHeight
            // are filled in.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
            float width = options.outWidth;
            float height = options.outHeight;
            // The zero check avoids dividing by zero; a 4000 x 3000 photo, for example, gives a
            // ratio of 1.333.
            if (width != 0f && height != 0f) {
                ratio = (float) width / (float) height;
            }
        }

        final float finalRatio = ratio;
        // Android requires view changes on the UI thread, so the resolution is applied there
        // whatever thread calls onCancel.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CollageUtils.applyResolution(activity, layerView, finalRatio);
            }
        });
    }

    @Override
    public void onValueChanged(float value) {
        // The slider value is mapped to the view's scale per code, the inverse of the seeding in
        // onToolbarClick: contrast 0.5 becomes 1.0, and brightness 0 becomes 0.5. For code 107
        // only the red shift moves here; green and blue change only through progressListener.
        switch (this.operationType) {
            case 101:
                ((AdjustGLSurfaceView)layerView).setContrast(value * 2.0f);
                break;
            case 102:
                ((AdjustGLSurfaceView)layerView).setBrightness(value + 0.5f);
                break;
            case 103:
                ((AdjustGLSurfaceView)layerView).setSaturation(value * 2.0f);
                break;
            case 106:
                ((AdjustGLSurfaceView)layerView).setVignette(value);
                break;
            case 107:
                ((AdjustGLSurfaceView)layerView).setRedShift(value);
                break;
        }
        ((AdjustGLSurfaceView)layerView).applyParameters();
    }

    @Override
    public void onToolbarClick(final int indexed) {
        // indexed is a position in items, and getIndex turns it into the operation code; any code
        // not listed below does nothing.
        int index = ((IndexedItem) this.items.get(indexed)).getIndex();
        switch (index) {
            case 101:
                // Each branch hides the current panel over 200 ms and builds the next panel only
                // in onAnimationEnd.
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // Dividing by 2 undoes the doubling in onValueChanged, so a contrast of
                        // 1.0 puts the slider at 0.5.
                        showRangePanel(101, R.array.adjustV, new float[]{((AdjustGLSurfaceView)layerView).getContrast() / 2f});
                    }
                }, 200);
                return;
            case 102:
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // Subtracting 0.5 undoes the +0.5 in onValueChanged, so a brightness of
                        // 0.5 seeds the slider at 0.
                        showRangePanel(102, R.array.adjustV, new float[]{((AdjustGLSurfaceView)layerView).getBrightness() - 0.5f});
                    }
                }, 200);
                return;
            case 103:
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        showRangePanel(103, R.array.adjustV, new float[]{((AdjustGLSurfaceView)layerView).getSaturation() / 2f});
                    }
                }, 200);
                return;
            case 106:
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        showRangePanel(106, R.array.adjustV, new float[]{((AdjustGLSurfaceView)layerView).getVignette()});
                    }
                }, 200);
                return;
            case 107:
                hidePanelAnimated(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // This branch does not use showRangePanel, so it records code 107 itself,
                        // which onValueChanged switches on.
                        operationType = 107;
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        View view = layoutInflater.inflate(R.layout.part_operations_rgbshift_range, null);
                        // A value of -1 means MATCH_PARENT for both width and height; the margins
                        // and padding are raw pixels.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        layoutParams.setMargins(10, 10, 10, 10);
                        view.setBackgroundDrawable(background);
                        view.setPadding(10, 20, 10, 10);
                        contentContainer.addView(view, layoutParams);
                        currentView = view;

                        SeekBar redBar = (SeekBar) view.findViewById(R.id.redshift_operation_sb);
                        SeekBar greenBar = (SeekBar) view.findViewById(R.id.greenshift_operation_sb);
                        SeekBar blueBar = (SeekBar) view.findViewById(R.id.blueshift_operation_sb);

                        float red = ((AdjustGLSurfaceView)layerView).getRedShift();
                        float green = ((AdjustGLSurfaceView)layerView).getGreenShift();
                        float blue = ((AdjustGLSurfaceView)layerView).getBlueShift();
                        // This is the inverse of the listener's mapping: a shift of -0.3 gives
                        // (0.7 / 2) * 100 = 35, and the int cast drops any fraction of a step.
                        redBar.setProgress((int)(((red + 1.0f) / 2.0f) * 100));
                        greenBar.setProgress((int)(((green + 1.0f) / 2.0f) * 100));
                        blueBar.setProgress((int)(((blue + 1.0f) / 2.0f) * 100));

                        // The listeners are attached only after setProgress, so seeding the bars
                        // does not call back into the view or trigger applyParameters.
                        redBar.setOnSeekBarChangeListener(progressListener);
                        greenBar.setOnSeekBarChangeListener(progressListener);
                        blueBar.setOnSeekBarChangeListener(progressListener);
                    }
                }, 200);
                return;
        }
    }
}
