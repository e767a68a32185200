/*
 * Runs the camera screen of a selfie preview activity: it reacts to control buttons, panel picks
 * and finished captures. The constructor picks the first effect and frame and a timestamped output
 * file, and reads the launching intent to decide whether to finish after one shot. Most buttons
 * hide the panel with an animation and only then open a menu, row or grid, first setting
 * operations and selectedIndex so that onOperationClick and onListItemClick can act on the current
 * operationType. Each pick is written to PreferenceStore and pushed to the preview by
 * applyOperation, and onPreviewReady rotates, saves and, in finish mode, returns the photo to the
 * caller.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.corephoto.GalleryActivity;

import app.camera.gl.CameraGLSurfaceView;
import app.editor.SelfiePreviewActivity;
import app.gpu.filter.OverlayBase;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CameraHelper extends CameraControls implements ShapeListener {

    public BlenderItem selectedEffect;
    public List effectList;
    /**
     * Target of the next save; after each successful save it is replaced by a new timestamped file
     * in the output directory.
     */
    public File outputFile;
    /**
     * When true, onPreviewReady hands the result back to the caller and finishes the activity
     * after the first saved photo.
     */
    public boolean finishWhenDone;
    public List frameList;
    public BlenderItem selectedFrame;

    public CameraHelper(SelfiePreviewActivity activity) {

        super(activity);

        outputFile = new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg");
        effectList = app.util.CollageUtils.createEffectList(false);
        frameList = app.util.CollageUtils.createFrameList();
        // Assumes both lists are non-empty, since index 0 becomes the default effect and frame.
        selectedEffect = (BlenderItem) effectList.get(0);
        selectedFrame = (BlenderItem) frameList.get(0);

        // Without extras finishWhenDone stays false.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            finishWhenDone = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }

        Intent intent = activity.getIntent();

        // A launch with the standard image-capture action always finishes after one photo,
        // whatever INTENT_DONE_TO_FINISH said.
        if ((intent != null) &&
                intent.getAction() != null && intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Parcelable extra = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            finishWhenDone = true;
            if (extra != null && extra instanceof Uri) {
                // the image is saved to outputFile and then copied to this Uri through the content resolver
                Log.d("CameraBaseHelper", "CameraBaseHelper outputUri=" + extra);
            }
            else {
                // With no Uri in EXTRA_OUTPUT the r1 button is hidden.
                activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onControlClicked(int clickedId) {

        if (clickedId == R.id.camera_switch_btn) {

            // Order is detach, pause, release, open, attach, resume, so the preview never holds
            // the released camera.
            preview.setCamera(null);
            preview.onPause();

            app.util.CollageUtils.releaseCamera(host.camera);

            // Toggles between ids 0 and 1: a stored 0 gives 1, and any other stored id gives 0.
            int nextCameraId = PreferenceStore.instance.getCameraId() == 0 ? 1 : 0;

            try {
                Camera camera = app.util.CollageUtils.openCamera(nextCameraId);

                // The new id is persisted only after the open succeeds, so a failed switch keeps
                // the old preference.
                PreferenceStore.instance.editor.putInt("PREF_CAMERA_ID", nextCameraId);
                PreferenceStore.instance.editor.commit();
                host.camera = camera;

                preview.setCamera(camera);
                preview.onResume();

            } catch (Exception exception) {
                exception.printStackTrace();
                // If the other camera cannot be opened, the stored id is reopened; if that also
                // fails host.camera is left null.
                try {
                    Camera camera = app.util.CollageUtils.openCamera(PreferenceStore.instance.getCameraId());
                    host.camera = camera;
                    preview.setCamera(camera);
                    preview.onResume();
                } catch (Exception reopenException) {
                    host.camera = null;
                    reopenException.printStackTrace();
                }
            }

            // Zoom resets to 0 and the panel hides whether or not the switch worked.
            host.zoomBar.setProgress(0);

            host.refreshButtons();
            hidePanel();

            return;
        }
        else if (clickedId == R.id.camera_capture_ib) {
            startTimer();
            return;
        }
        else if (clickedId == R.id.flash_mode_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFlashMenu();
                }
            }, 200);
        }
        else if (clickedId == R.id.camera_resolution_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResolutionMenu();
                }
            }, 200);
        }
        else if (clickedId == R.id.self_timer_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showTimerMenu();
                }
            }, 200);
        }
        else if (clickedId == R.id.camera_random_btn) {

            hidePanel();

            if(effectList != null) {
                // Draws 0 to 17; when the list is shorter, say 10 items and a draw of 12, the
                // effect stays as it was and nothing is stored.
                int index = (int)(Math.random() * 18);
                if(index < effectList.size()) {
                    selectedEffect = (BlenderItem) effectList.get(index);
                    PreferenceStore.instance.editor.putInt("PREF_EFFECT_ID", effectList.indexOf(selectedEffect));
                    PreferenceStore.instance.editor.commit();
                }
            }

            if(frameList != null) {
                // Frames draw within the list size, so every draw is a valid index as long as the
                // list is not empty.
                selectedFrame = (BlenderItem) frameList.get((int) (Math.random() * frameList.size()));
                PreferenceStore.instance.editor.putInt("PREF_FRAME_ID", frameList.indexOf(selectedFrame));
                PreferenceStore.instance.editor.commit();
            }

            applyOperation();
        }
        else if (clickedId == R.id.camera_effect_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // showRow(1) pairs with case 1 of onOperationClick, which writes the pick back
                    // to selectedEffect.
                    operations = effectList;
                    selectedIndex = operations.indexOf(selectedEffect);
                    showRow(1);
                }
            }, 200);

        } else if (clickedId == R.id.camera_frame_btn) {
            hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    operations = frameList;
                    selectedIndex = operations.indexOf(selectedFrame);
                    // showGridPanel(2) pairs with case 2 of onOperationClick, which writes the
                    // pick back to selectedFrame.
                    showGridPanel(2);
                }
            }, 200);
        } else if (clickedId == R.id.camera_settings_btn) {

            Intent i = new Intent(host, GalleryActivity.class);
            host.startActivity(i);

        }
    }

    @Override
    public void onPreviewReady(Bitmap bitmap) {

        // A null bitmap only clears the process label on the UI thread; nothing is saved and
        // outputFile is kept.
        if (bitmap == null) {
            host.runOnUiThread(new ResetCaptureRunnable(this));
        }
        else {
            try {
                // Rotated to host.orientation before saving, so the file and any inline result
                // share that rotation.
                bitmap = PhotoManager.rotateBitmapToQuadrant(bitmap, host.orientation);
                PhotoManager.instance.saveImage(host, bitmap, outputFile);

                if (outputFile != null) {
                    host.runOnUiThread(new ShowSavedToastRunnable(this));
                }

                host.runOnUiThread(new CaptureDoneRunnable(this));

                // In finish mode the saved file is streamed to the caller's EXTRA_OUTPUT Uri, a
                // result is set and the activity finishes.
                if(finishWhenDone) {

                    Uri outputUri = host.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

                    // copy the saved image to the caller's output Uri
                    if (outputUri != null) {
                        InputStream fis = null;
                        OutputStream fos = null;
                        try {
                            fis = new FileInputStream(outputFile);
                            fos = host.getContentResolver().openOutputStream(outputUri);
                            // transfer data
                            byte[] buf = new byte[1024];
                            int i = 0;
                            // Copies in 1024-byte chunks; read returns -1 at end of file, and the
                            // > 0 test ends the loop then.
                            while ((i = fis.read(buf)) > 0) {
                                fos.write(buf, 0, i);
                            }
                        } finally {
                            if (fis != null) fis.close();
                            if (fos != null) fos.close();
                        }
                    }
                    Intent outputData;
                    // The result carries the file under INTENT_FILE when there is no output Uri or
                    // the file exists; otherwise the bitmap goes inline under data with action
                    // inline-data.
                    if (outputUri == null || outputFile.exists()) {
                        outputData = new Intent();
                        outputData.putExtra("INTENT_FILE", outputFile);
                    } else {
                        outputData = new Intent("inline-data").putExtra("data", bitmap);
                    }
                    host.setResult(Activity.RESULT_OK, outputData);
                    host.finish();
                }

                // next photo
                outputFile = new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg");

            } catch (IOException exception) {
                // An IOException anywhere in this block skips the rest: no result is set,
                // outputFile is kept, and the UI thread hides the label and shows an error toast.
                exception.printStackTrace();
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProcessLabel();
                        Toast.makeText(host, "Unable to save image", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @Override
    public void onListItemClick(int itemIndex) {

        // Any exception, including a missing camera, skips setParameters and shows a toast.
        try {
            // The item text is the new value for the flash case; the timer and resolution cases
            // instead parse parallel arrays at the same index.
            String newValue = (String) listAdapter.getItem(itemIndex);
            float aspectRatio;
            int timerValue;
            Camera camera = host.camera;
            Camera.Parameters params = camera.getParameters();

            Log.d("CameraBaseHelper", "type:" + operationType + " effect:" + newValue);

            switch (operationType) {
                case 21:
                    PreferenceStore.instance.editor.putString("PREF_CAMERA_FOCUS_MODE", newValue);
                    PreferenceStore.instance.editor.commit();
                    params.setFlashMode(newValue);
                    host.refreshButtons();
                    hidePanel();
                    break;

                case 22:

                    // A non-numeric entry throws here and ends in the catch below with a toast.
                    timerValue = Integer.parseInt(timerValues[itemIndex]);
                    PreferenceStore.instance.editor.putInt("PREF_CAMERA_SELF_TIMER", timerValue);
                    PreferenceStore.instance.editor.commit();
                    host.refreshButtons();
                    hidePanel();

                    break;

                case 23:

                    aspectRatio = Float.parseFloat(resolutionValues[itemIndex]);

                    // The list index, not the ratio, is persisted; applyResolution receives the
                    // parsed ratio.
                    PreferenceStore.instance.editor.putInt("PREF_RESOLUTION_INDEX", itemIndex);
                    PreferenceStore.instance.editor.commit();

                    app.util.CollageUtils.applyResolution(host, preview, aspectRatio);

                    break;

                case 24:
                    // Returns before setParameters, so this type applies nothing to the camera.
                    return;
            }

            // Cases 22 and 23 and any unlisted type also reach here and write back parameters they
            // did not change.
            camera.setParameters(params);

        } catch (Exception exception) {
            Log.e("CameraBaseHelper", "Unable to apply camera setting", exception);
            Toast.makeText(host, "Unable to apply camera setting", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOperationClick(int index) {

        // Indexes whichever list onControlClicked last stored in operations.
        BlenderItem item = (BlenderItem) operations.get(index);

        switch (operationType) {

            case 1:
                selectedEffect = item;
                PreferenceStore.instance.editor.putInt("PREF_EFFECT_ID", index);
                PreferenceStore.instance.editor.commit();
                break;

            case 2:
                selectedFrame = item;
                PreferenceStore.instance.editor.putInt("PREF_FRAME_ID", index);
                PreferenceStore.instance.editor.commit();
                break;

            // Other types only move the selection highlight and re-apply the current items.
            default:
        }

        selectedIndex = index;
        updateSelection(false);

        applyOperation();
    }

    @Override
    public void onShapeAdded(OverlayBase overlayBase) {

    }

    @Override
    public void onShapeRemoved(OverlayBase overlayBase) {

    }

    @Override
    public void onShapeUpdated(OverlayBase overlayBase) {

    }

    @Override
    public void onViewportChanged(int width, int height) {

    }

    @Override
    public void onCancel() {
        // Resets the resolution to ratio 1.0, posted to the UI thread.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.util.CollageUtils.applyResolution(host, preview, 1.0f);
            }
        });
    }

    @Override
    public void onClear() {
        // Re-pushes the current effect and frame to the preview.
        applyOperation();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void createPreview() {
        preview = new CameraGLSurfaceView(host, this);
    }

    public void applyOperation() {
        // Effect goes in slot 0 and frame in slot 1; CollageCameraHelper sends its grid in slot 1
        // instead.
        BlenderItem[] items = {selectedEffect, selectedFrame};
        preview.setOperation(items);
    }

}
