/*
 * Runs a camera preview screen. Each resume opens the camera chosen in preferences and each pause
 * releases it. The open camera goes to a capture helper built by createController, and back
 * presses and button clicks are forwarded to that helper. The first resume that gets a camera
 * sizes the zoom bar and hides the flash and switch buttons the hardware cannot use. An
 * accelerometer listener is registered in onCreate and again in onResume and removed in onPause;
 * it turns a sudden jump in acceleration into a call that randomizes the helper's settings.
 */
package app.editor;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import app.camera.capture.CameraCaptureHelper;
import app.camera.capture.CameraControls;
import app.editor.base.EditorActivity;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;
import app.util.CollageUtils;

import com.Telmera.PhotoFrame.R;

public class CameraPreviewActivity extends EditorActivity {
    /**
     * Null while paused and whenever opening failed; the zoom listener and refreshButtons both
     * check it before use.
     */
    public Camera camera;
    public CameraCaptureHelper controller;
    public OrientationEventListener orientationListener;
    /**
     * Latest angle from the orientation listener, updated only while it is enabled, between
     * onResume and onPause.
     */
    public int orientationDegrees;
    public SensorManager sensorManager;
    public SeekBar zoomBar;
    /**
     * Set by the first resume that opened a camera, so the zoom and button setup runs once per
     * activity instance.
     */
    public boolean zoomReady;
    /**
     * Shake filter state: smoothedAccel is a decaying sum of changes in acceleration magnitude,
     * and lastAccel and prevAccel are the two newest magnitudes.
     */
    public float smoothedAccel;
    public float lastAccel;
    public float prevAccel;

    /**
     * Called from onCreate before any click, shake or lifecycle callback uses the helper;
     * subclasses override it to install a different helper.
     */
    public void createController() {
        this.controller = new CameraCaptureHelper(this);
    }

    public void onLayoutReady() {
    }

    @Override
    public void onBackPressed() {
        // The helper gets first claim on back, and the activity closes normally only when it
        // returns false.
        if (!this.controller.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View v) {
        // Layout buttons route here, and the helper decides what to do from the view id.
        this.controller.onControlClicked(v.getId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.abm_activity_camera_preview);
        PhotoManager.getInstance(this);
        // Created before the listeners below, so the shake callback and button clicks always find
        // a helper.
        createController();
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int i) {
                CameraPreviewActivity.this.orientationDegrees = i;
            }
        };
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = sensorManager;
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        sensorManager.registerListener(this.shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 3);
        this.smoothedAccel = 0.0f;
        // Both magnitudes start at gravity, so the first change for a device at rest is near zero;
        // starting at zero would give a first jump of about 9.8 and fire a shake at once.
        this.lastAccel = SensorManager.GRAVITY_EARTH;
        this.prevAccel = SensorManager.GRAVITY_EARTH;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        // Empty here; a hook that runs after the layout and listeners are set up.
        onLayoutReady();
    }

    public final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Shake handling stays on unless the preference is stored as false.
            if (PreferenceStore.instance.preferences.getBoolean("PREF_SHAKE_RANDOM", true)) {
                float f = sensorEvent.values[0];
                float f2 = sensorEvent.values[1];
                float f3 = sensorEvent.values[2];
                prevAccel = lastAccel;
                // Length of the acceleration vector, about 9.8 at rest because gravity is
                // included.
                lastAccel = (float) Math.sqrt((f * f) + (f2 * f2) + (f3 * f3));
                // Smoothed change of the acceleration magnitude; a large jump counts as a shake.
                smoothedAccel = (smoothedAccel * 0.9f) + (lastAccel - prevAccel);
                // Example: from rest (smoothed 0, magnitude 9.8), a reading of 16 gives 0 + 6.2 =
                // 6.2 > 5 and randomizes; a following 9.8 gives 6.2 × 0.9 − 6.2 = −0.62, so the
                // trigger does not repeat.
                if (smoothedAccel > 5.0f) {
                    controller.randomizeSettings();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    @Override
    public void onPause() {
        // Listeners stop first, so no callback reaches the helper or the camera during teardown.
        orientationListener.disable();
        sensorManager.unregisterListener(shakeListener);
        CameraControls cameraControls = this.controller;
        // The preview lets go of the camera before it is released, then the field is cleared so
        // later zoom events see null.
        cameraControls.preview.setCamera(null);
        cameraControls.preview.onPause();
        Camera camera = this.camera;
        if (camera != null) {
            CollageUtils.releaseCamera(camera);
            this.camera = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() only schedules closing, so the steps below still run when this returns null.
        this.camera = CollageUtils.openCamera(PreferenceStore.instance.getCameraId());
        if (this.camera == null) {
            finish();
        }
        // The bar's maximum comes from getMaxZoom, so progress 0 to max maps directly onto zoom
        // steps.
        if (!this.zoomReady) {
            Camera camera = this.camera;
            if (camera != null) {
                this.zoomBar = (SeekBar) findViewById(R.id.camera_zoom_vsb);
                this.zoomBar.setOnSeekBarChangeListener(new CameraZoomListener(this));
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getSupportedFlashModes() == null) {
                    findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
                }
                // With fewer than two cameras there is nothing to switch to, so the button is
                // hidden.
                if (Camera.getNumberOfCameras() < 2) {
                    findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
                }
                this.zoomBar.setMax(parameters.getMaxZoom());
                this.zoomReady = true;
            }
            refreshButtons();
        }
        // The helper receives the newly opened camera on every resume, even when the setup above
        // was skipped.
        this.controller.attachCamera(this.camera);
        this.orientationListener.enable();
        // Re-registers the shake listener that onPause removed.
        this.sensorManager.registerListener(this.shakeListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 3);
    }

    /**
     * Brings the flash and self-timer icons in line with the current hardware and stored
     * preferences.
     */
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
        // The flash icon follows this stored value: auto has its own icon, off, on, torch and null
        // share one, and any other string leaves the icon as it was.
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
        // Zero or a negative delay shows the off icon, 3 and 6 each get their own icon, and any
        // other positive delay leaves the icon unchanged.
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
