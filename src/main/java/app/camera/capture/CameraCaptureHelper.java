/*
 * Runs the camera preview screen: it sets up the output file plus effect and frame lists, and
 * checks whether another app launched it to capture an image. Control clicks switch cameras, open
 * flash, timer, resolution, effect or frame menus, or randomize effect and frame, and each choice
 * is written to PreferenceStore. selectedEffect and selectedFrame form the preview's operation
 * chain through applyOperation, which subclasses override. A captured bitmap is rotated and saved
 * to outputFile. The screen then returns a result to the caller, opens the gallery, or starts a
 * fresh file for the next shot.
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

import app.editor.CameraPreviewActivity;
import app.gpu.filter.OverlayBase;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;
import app.camera.gl.CameraGLSurfaceView;
import app.util.CollageUtils;
import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.corephoto.GalleryActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class CameraCaptureHelper extends CameraControls implements ShapeListener {
    public List effectList;
    public BlenderItem selectedEffect;
    public List frameList;
    public BlenderItem selectedFrame;
    /**
     * Named by timestamp and replaced after each capture that keeps the screen open, so shots do
     * not overwrite each other.
     */
    public File outputFile;
    /**
     * Set only when an IMAGE_CAPTURE caller passes a Uri whose path lies outside this app's data
     * directory; when null, only outputFile is written.
     */
    public Uri outputUri;
    /**
     * When true, a successful capture sets RESULT_OK and finishes instead of showing the gallery.
     */
    public boolean finishAfterCapture;

    public CameraCaptureHelper(CameraPreviewActivity activity) {
        super(activity);
        outputFile = new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg");
        this.effectList = CollageUtils.createEffectList(false);
        this.frameList = CollageUtils.createFrameList();
        // Both selections start at index 0; this constructor does not read PREF_EFFECT_ID or
        // PREF_FRAME_ID.
        this.selectedEffect = (BlenderItem) this.effectList.get(0);
        this.selectedFrame = (BlenderItem) this.frameList.get(0);
        this.selectedFrame = (BlenderItem) this.frameList.get(0);
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            this.finishAfterCapture = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        // Started by another app to capture an image
        Intent intent = activity.getIntent();
        // An IMAGE_CAPTURE request always finishes after capture, whatever INTENT_DONE_TO_FINISH
        // said.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.media.action.IMAGE_CAPTURE")) {
            Parcelable output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            this.finishAfterCapture = true;
            // Without a Uri in EXTRA_OUTPUT the camera_r1_btn control is hidden and the image goes
            // only to outputFile.
            if (output == null || !(output instanceof Uri)) {
                activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
            }
            else {
                String path = ((Uri) output).getPath();
                if (path != null) {
                    Log.d("CameraBaseHelper", "CameraBaseHelper outputPath=" + path);
                    File requested = new File(path);
                    // A requested path inside the app data directory is ignored, leaving outputUri
                    // null so nothing is written there.
                    if (!isInsideAppDataDir(activity, requested)) {
                        // the shot is saved to outputFile and also written to this Uri through the content resolver
                        this.outputUri = (Uri) output;
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and adds the separator so a
     * sibling such as "/data/data/pkgx" does not match the base "/data/data/pkg". If
     * canonicalization throws, it returns true, so the path is treated as inside and not used.
     */
    private static boolean isInsideAppDataDir(CameraPreviewActivity activity, File file) {
        try {
            String base = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Effect first, then frame; subclasses insert more stages by overriding this.
     */
    public void applyOperation() {
        this.preview.setOperation(new BlenderItem[]{this.selectedEffect, this.selectedFrame});
    }

    public void attachCamera(Camera camera) {
        // The camera is handed over before onResume so the resumed preview has a camera to render.
        this.preview.setCamera(camera);
        this.preview.onResume();
    }

    @Override
    public void createPreview() {
        this.preview = new CameraGLSurfaceView(this.activity2, this);
    }

    /**
     * A null bitmap only clears the progress label. UI updates go through runOnUiThread so they
     * run on the main thread whatever thread delivers the bitmap.
     */
    public void onBitmapCaptured(Bitmap capturedBitmap) {
        if (capturedBitmap == null) {
            this.activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraCaptureHelper.this.hideProcessLabel();
                }
            });
        } else {
            try {
                Bitmap bitmap;
                // Turned by the activity's current orientation so the saved file matches how the
                // device was held.
                bitmap = PhotoManager.rotateBitmapToQuadrant(capturedBitmap, this.activity2.orientationDegrees);
                PhotoManager.instance.saveBitmap(bitmap,outputFile);

                if (this.outputFile != null) {
                    this.activity2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CameraCaptureHelper.this.activity2, new StringBuilder().append("Image is saved at location ").append(outputFile.getAbsolutePath()).toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                this.activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CameraCaptureHelper.this.hideProcessLabel();
                    }
                });
                // For callers, the same rotated bitmap is also compressed as JPEG at quality 100
                // into their Uri, and the result intent carries outputFile under INTENT_FILE.
                if (this.finishAfterCapture) {
                    if (this.outputUri != null) {
                        OutputStream out = this.activity2.getContentResolver().openOutputStream(this.outputUri);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_FILE", this.outputFile);
                    this.activity2.setResult(Activity.RESULT_OK,intent);
                    this.activity2.finish();
                } else {
                    PreferenceStore rPreference = PreferenceStore.instance;
                    // PREF_SHOW_AFTER_CAPTURE defaults to true: the camera screen closes and the
                    // gallery opens on the new file.
                    if (rPreference.preferences.getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                        this.activity2.finish();
                        this.openGallery(this.outputFile);
                    } else {
                        // Prepare a new output file for the next capture
                        outputFile = new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg");
                        return;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CameraCaptureHelper.this.hideProcessLabel();
                        Toast.makeText(CameraCaptureHelper.this.activity2, "Unable to save image", Toast.LENGTH_LONG).show();
                    }
                });
            }

        }
    }

    @Override
    public void onCancel() {
        // Puts the preview back to full resolution factor 1.0 on the main thread.
        this.activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CollageUtils.applyResolution(CameraCaptureHelper.this.activity2, CameraCaptureHelper.this.preview, 1.0F);
            }
        });
    }

    @Override
    public void onClear() {
        this.applyOperation();
    }

    public void onControlClicked(int viewId) {
        if (viewId == R.id.camera_switch_btn) {
            // The preview is detached and paused before the camera is released, so it never draws
            // from a released camera.
            this.preview.setCamera(null);
            this.preview.onPause();
            CollageUtils.releaseCamera(this.activity2.camera);
            int cameraId;
            // Toggles between camera ids 0 and 1; any stored id other than 0 switches to 0.
            if (PreferenceStore.instance.getCameraId() == 0) {
                cameraId = 1;
            } else {
                cameraId = 0;
            }

            try {
                Camera camera = CollageUtils.openCamera(cameraId);
                PreferenceStore preferenceStore = PreferenceStore.instance;
                // The new id is saved only after the camera opens. If opening fails, the
                // previously stored id is reopened, and if that fails too the activity is left
                // with no camera.
                preferenceStore.editor.putInt("PREF_CAMERA_ID", cameraId);
                preferenceStore.editor.commit();
                this.activity2.camera = camera;
                this.preview.setCamera(camera);
                this.preview.onResume();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity2, "Unable to open camera", Toast.LENGTH_SHORT).show();
                try {
                    Camera camera = CollageUtils.openCamera(PreferenceStore.instance.getCameraId());
                    this.activity2.camera = camera;
                    this.preview.setCamera(camera);
                    this.preview.onResume();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    this.activity2.camera = null;
                }
            }

            // The zoom bar goes back to 0 and the buttons are refreshed to reflect the camera just
            // opened.
            this.activity2.zoomBar.setProgress(0);
            this.activity2.refreshButtons();
            this.hidePanel();
        } else if (viewId == R.id.camera_capture_ib) {
            // Capture begins through the self-timer countdown rather than directly.
            this.startTimer();
        } else if (viewId == R.id.flash_mode_btn) {
            // Each menu opens only after the panel's 200 ms hide animation ends, so the two panels
            // never show together.
            this.hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    CameraCaptureHelper.this.showFlashMenu();
                }
            }, 200);
        } else if (viewId == R.id.camera_resolution_btn) {
            this.hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    CameraCaptureHelper.this.showResolutionMenu();
                }
            }, 200);
        } else if (viewId == R.id.self_timer_btn) {
            this.hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    CameraCaptureHelper.this.showTimerMenu();
                }
            }, 200);
        } else if (viewId == R.id.camera_random_btn) {
            this.randomizeSettings();
        } else if (viewId == R.id.camera_effect_btn) {
            this.hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    operations = effectList;
                    selectedIndex = operations.indexOf(selectedEffect);
                    // Subclasses that set hasEffectToggle get effects in a row; otherwise a grid
                    // panel. Both use operation type 1, and frames always use a grid with type 2.
                    if (hasEffectToggle) {
                        showRow(1);
                    } else {
                        showGridPanel(1);
                    }
                }
            }, 200);
        } else if (viewId == R.id.camera_frame_btn) {
            this.hidePanelAnimated(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    operations = frameList;
                    selectedIndex = operations.indexOf(selectedFrame);
                    showGridPanel(2);
                }
            }, 200);
        } else if (viewId == R.id.camera_settings_btn) {
            this.openSettings();
        }

    }

    @Override
    public void onListItemClick(int position) {
        try {
            // listAdapter holds the strings of whichever menu is open; operationType tells which
            // one it is.
            String item = (String) this.listAdapter.getItem(position);
            Camera camera = this.activity2.camera;
            Camera.Parameters parameters = camera.getParameters();
            PreferenceStore rPreference;
            Log.d("CameraBaseHelper", "type:" + this.operationType + " effect:" + item);
            // 21: flash mode, 22: self timer, 23: resolution
            if (this.operationType == 21) {
                rPreference = PreferenceStore.instance;
                // The chosen flash mode string is stored under PREF_CAMERA_FOCUS_MODE and also set
                // on the parameters applied below.
                rPreference.editor.putString("PREF_CAMERA_FOCUS_MODE", item);
                rPreference.editor.commit();
                parameters.setFlashMode(item);
                this.activity2.refreshButtons();
                this.hidePanel();
            } else if (this.operationType != 22) {
                if (this.operationType == 23) {
                    // Parses the string at the clicked position as a scale factor; the position,
                    // not the factor, is what gets saved.
                    float resolution = Float.parseFloat(this.resolutionValues[position]);
                    rPreference = PreferenceStore.instance;
                    rPreference.editor.putInt("PREF_RESOLUTION_INDEX", position);
                    rPreference.editor.commit();
                    CollageUtils.applyResolution(this.activity2, this.preview, resolution);
                } else {
                    if (this.operationType == 24) {
                        // Type 24 returns before setParameters, so nothing is applied to the
                        // camera.
                        return;
                    }
                }
            } else {
                // Only the timer length in seconds is stored; camera parameters are not changed
                // for this menu.
                int timerSeconds = Integer.parseInt(this.timerValues[position]);
                rPreference = PreferenceStore.instance;
                rPreference.editor.putInt("PREF_CAMERA_SELF_TIMER", timerSeconds);
                rPreference.editor.commit();
                this.activity2.refreshButtons();
                this.hidePanel();
            }
            // Reached for every type except 24, so timer and resolution clicks still push the
            // unchanged parameters back.
            camera.setParameters(parameters);
        } catch (Exception e) {
            // Any failure here, such as a null camera or a string that does not parse, is logged
            // and shown as a toast.
            Log.e("CameraBaseHelper", "Unable to apply camera setting", e);
            Toast.makeText(this.activity2, "Unable to apply camera setting", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onOperationClick(int position) {
        BlenderItem item = (BlenderItem) this.operations.get(position);
        PreferenceStore rPreference;
        // Only types 1 and 2 change a selection and store its position. Other types, like a
        // subclass row, just update the highlight and rebuild the chain below.
        if (this.operationType == 1) {
            this.selectedEffect = item;
            rPreference = PreferenceStore.instance;
            rPreference.editor.putInt("PREF_EFFECT_ID", position);
            rPreference.editor.commit();
        } else if (this.operationType == 2) {
            this.selectedFrame = item;
            rPreference = PreferenceStore.instance;
            rPreference.editor.putInt("PREF_FRAME_ID", position);
            rPreference.editor.commit();
        }

        this.selectedIndex = position;
        this.updateSelection(false);
        this.applyOperation();
    }

    /**
     * Math.random() lies in [0, 1), so the truncated product is an index from 0 to size-1; with
     * size 5, a draw of 0.99 gives 4.
     */
    public BlenderItem pickRandomEffect(List[] lists) {
        if(lists.length == 1)
        {
            return (BlenderItem) lists[0].get((int) (Math.random() * lists[0].size()));
        }
        else
        {
            // A list is picked first and then an item in it, so items in shorter lists are
            // likelier to be picked than items in longer ones.
            List list = lists[(int) (Math.random() * lists.length)];
            return (BlenderItem) list.get((int) (Math.random() * list.size()));
        }
    }

    public void openSettings() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShapeAdded(OverlayBase overlay) {
    }

    @Override
    public void onShapeRemoved(OverlayBase overlay) {
    }

    @Override
    public void onShapeUpdated(OverlayBase overlay) {
    }

    @Override
    public void onViewportChanged(int width, int height) {
    }

    @Override
    public void onPreviewReady(Bitmap bitmap) {
        // Preview frames delivered by the view go through the same save path as a capture.
        this.onBitmapCaptured(bitmap);
    }



    public void openGallery(File file) {
        Intent intent = new Intent(this.activity2, GalleryActivity.class);
        // The File is sent as a serializable extra under the INTENT_FILE key.
        intent.putExtra("INTENT_FILE", file);
        this.activity2.startActivity(intent);
    }

    public void randomizeSettings() {
        this.hidePanel();
        if (this.effectList != null) {
            // The index ranges from 0 to 17 and is used only when it is below the list size, so
            // with 10 effects, 8 of 18 draws leave the effect unchanged.
            int index = (int) (Math.random() * 18.0D);
            if (index < this.effectList.size()) {
                this.selectedEffect = (BlenderItem) this.effectList.get(index);
                PreferenceStore rPreference = PreferenceStore.instance;
                rPreference.editor.putInt("PREF_EFFECT_ID", this.effectList.indexOf(this.selectedEffect));
                rPreference.editor.commit();
            }
        }

        if (this.frameList != null) {
            // Any frame, including the first, can be drawn, and its position is stored so the
            // choice persists.
            this.selectedFrame = this.pickRandomEffect(new List[]{this.frameList});
            PreferenceStore rPreference = PreferenceStore.instance;
            List frames = this.frameList;
            rPreference.editor.putInt("PREF_FRAME_ID", frames.indexOf(this.selectedFrame));
            rPreference.editor.commit();
        }

        // The chain is rebuilt once, after both the effect and the frame have been picked.
        this.applyOperation();
    }
}
