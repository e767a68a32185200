/*
 * Runs the selfie camera preview. Each resume opens the preferred camera and attaches it to the
 * helper's preview, and each pause detaches and releases it. Back presses and button clicks go to
 * a CameraHelper. The first resume that gets a camera sizes the zoom bar and hides unsupported
 * flash and switch buttons. Unlike the other preview screen, it has no shake listener and drives
 * the preview object directly.
 */
package app.editor;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import app.camera.capture.CameraControls;
import app.camera.capture.CameraHelper;
import app.editor.base.EditorActivity;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;
import app.util.CollageUtils;

import com.Telmera.PhotoFrame.R;

public class SelfiePreviewActivity extends EditorActivity {
    public Camera camera;
    public CameraHelper controller;
    public OrientationEventListener orientationListener;
    /**
     * Latest orientation angle, updated only between onResume and onPause.
     */
    public int orientation;
    public SeekBar zoomBar;
    /**
     * Guards the one-time zoom and button setup across repeated resumes.
     */
    public boolean zoomReady;

    public void createController() {
        this.controller = new CameraHelper(this);
    }

    @Override
    public void onBackPressed() {
        // The helper consumes back by returning true; otherwise the activity closes.
        if (!this.controller.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View v) {
        this.controller.onControlClicked(v.getId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.abm_activity_camera_selfie_preview);
        PhotoManager.getInstance(this);
        // Created before the orientation listener and before any click, so callbacks always find a
        // helper.
        createController();
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int i) {
                SelfiePreviewActivity.this.orientation = i;
            }
        };
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        Log.d("MainActivity", "onPause Start");
        this.orientationListener.disable();
        CameraControls cameraControls = this.controller;
        // The preview drops its camera before release, and clearing the field afterwards makes
        // zoom events no-ops until the next resume.
        cameraControls.preview.setCamera(null);
        cameraControls.preview.onPause();
        Camera camera = this.camera;
        if (camera != null) {
            CollageUtils.releaseCamera(camera);
            this.camera = null;
        }
        super.onPause();
        Log.d("MainActivity", "onPause End");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.camera = CollageUtils.openCamera(PreferenceStore.instance.getCameraId());
        if (this.camera == null) {
            // finish() only schedules closing, so the steps below still run with a null camera.
            finish();
        }
        if (!this.zoomReady) {
            Camera camera = this.camera;
            if (camera != null) {
                this.zoomBar = (SeekBar) findViewById(R.id.camera_zoom_vsb);
                // The zoom range, 0 to getMaxZoom, is fixed from the first camera opened.
                this.zoomBar.setOnSeekBarChangeListener(new SelfieZoomListener(this));
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getSupportedFlashModes() == null) {
                    findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
                }
                if (Camera.getNumberOfCameras() < 2) {
                    findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
                }
                this.zoomBar.setMax(parameters.getMaxZoom());
                this.zoomReady = true;
            }
            refreshButtons();
        }
        CameraControls cameraControls = this.controller;
        Camera camera2 = this.camera;
        // The reverse of onPause: the camera is attached first, then the preview is resumed.
        cameraControls.preview.setCamera(camera2);
        cameraControls.preview.onResume();
        this.orientationListener.enable();
    }

    public void refreshButtons() {
        View view;
        int i;
        if (this.camera != null) {
            if (this.camera.getParameters().getSupportedFlashModes() == null) {
                view = findViewById(R.id.flash_mode_btn);
                // 8 is View.GONE.
                i = 8;
            } else {
                view = findViewById(R.id.flash_mode_btn);
                i = View.VISIBLE;
            }
            view.setVisibility(i);
        }
        ImageButton imageButton = (ImageButton) findViewById(R.id.flash_mode_btn);
        // Icon mapping: auto has its own drawable, off, on, torch and null share one, and any
        // other string keeps the current icon.
        String cameraFocusMode = PreferenceStore.instance.getCameraFocusMode();
        if (cameraFocusMode != null) {
            if (cameraFocusMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                imageButton.setImageResource(R.drawable.btn_flash_auto);
            } else if (cameraFocusMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                imageButton.setImageResource(R.drawable.flash_torch_d);
            } else if (cameraFocusMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
                imageButton.setImageResource(R.drawable.flash_torch_d);
            } else if (cameraFocusMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                imageButton.setImageResource(R.drawable.flash_torch_d);
            }
        } else {
            imageButton.setImageResource(R.drawable.flash_torch_d);
        }
        ImageButton imageButton2 = (ImageButton) findViewById(R.id.self_timer_btn);
        int selfTimerDelay = PreferenceStore.instance.getSelfTimerDelay();
        // A non-positive delay shows the off icon, 3 and 6 have their own icons, and other
        // positive values leave the icon unchanged.
        if (selfTimerDelay <= 0) {
            imageButton2.setImageResource(R.drawable.btn_timer_off);
            return;
        }
        if (selfTimerDelay != 3) {
            if (selfTimerDelay != 6) {
                return;
            }
            imageButton2.setImageResource(R.drawable.btn_timer_on6);
        } else {
            imageButton2.setImageResource(R.drawable.btn_timer_on3);
        }
    }
}
