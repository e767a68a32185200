/*
 * Runs a camera capture screen: it inserts a preview view into the layout, turns taps on the
 * preview into camera focus and metering areas with an animated marker, opens centered option
 * lists for flash, resolution and self-timer, and runs the self-timer before capture. Each
 * constructor sets only one of host and activity2, and every later method that needs a camera or
 * context checks activity2 first. startTimer schedules CountdownTask, which posts CountdownTick to
 * the UI thread each second until it calls takePicture. Handler message 1, sent 3.5 s after a
 * focus tap, hides the marker.
 */
package app.camera.capture;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.gl.CameraGLSurfaceView;
import app.editor.CameraPreviewActivity;
import app.editor.SelfiePreviewActivity;
import app.photo.PreferenceStore;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class CameraControls extends OperationPanel {
    /**
     * Seconds left in the self-timer; set by startTimer and decremented by CountdownTick on the UI
     * thread.
     */
    public int countdown;
    /**
     * Set only by the SelfiePreviewActivity constructor; stays null when the other constructor is
     * used.
     */
    public SelfiePreviewActivity host;
    /**
     * Set only by the CameraPreviewActivity constructor; methods test it first to choose which
     * camera and context to use.
     */
    public CameraPreviewActivity activity2;
    public TextView timerText;
    public String[] timerNames;
    public String[] timerValues;
    public String[] resolutionNames;
    public String[] resolutionValues;
    public CameraGLSurfaceView preview;
    public ViewGroup headerLayout;
    /**
     * Self-timer schedule; replaced on each startTimer and cancelled by CountdownTick when the
     * count reaches zero.
     */
    public Timer timer;
    public Animation focusAnimation;
    public ImageView focusView;
    /**
     * Marker edge in pixels, 64dp converted at construction; used both to offset the marker from
     * the tap and to clamp it.
     */
    public int focusSize;
    public int screenWidth;
    /**
     * Message 1 hides the focus marker; focusAt removes any pending one and re-sends it delayed,
     * so only the latest tap's timeout fires.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CameraControls.this.focusView.setVisibility(View.GONE);
                default:
            }
        }
    };
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch first tries to close any open panel; if one was closed, the event is not
            // consumed and no focus happens.
            if (CameraControls.this.hidePanel()) {
                return false;
            }
            // The || short-circuits, so focusAt runs only for action 0 (ACTION_DOWN); moves and
            // ups are still consumed, and the result of focusAt does not change the return value.
            if (!(event.getAction() != 0 || CameraControls.this.focusAt(event))) {
            }
            return true;
        }
    };

    /**
     * Wires the controls to a SelfiePreviewActivity: loads the name and value arrays, finds the
     * panel containers, creates and inserts the preview, and measures the screen. Header and panel
     * take R.color.Col_top directly.
     */
    public CameraControls(SelfiePreviewActivity editor) {
        super(editor);
        this.host = editor;
        this.timerNames = this.host.getResources().getStringArray(R.array.timerNames);
        this.timerValues = this.host.getResources().getStringArray(R.array.timerValues);
        this.resolutionNames = this.host.getResources().getStringArray(R.array.resolutionNames);
        this.resolutionValues = this.host.getResources().getStringArray(R.array.resolutionValues);
        this.timerText = (TextView) this.host.findViewById(R.id.camera_timer);
        this.headerLayout = (ViewGroup) this.host.findViewById(R.id.header_ll);
        this.panelContainer = (ViewGroup) this.host.findViewById(R.id.menu_ll);
        this.optionsContainer = (ViewGroup) this.host.findViewById(R.id.center_rl);
        this.contentContainer = (ViewGroup) this.host.findViewById(R.id.operations_ll);
        // preview must be assigned by createPreview before it is added to the layout and given the
        // touch listener below.
        createPreview();
        // -1 for both sizes is MATCH_PARENT; index 0 puts the preview beneath the other children
        // of preview_rl, so the controls draw over it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) this.host.findViewById(R.id.preview_rl)).addView(this.preview, 0, params);
        this.preview.setOnTouchListener(this.touchListener);
        this.panelContainer.setBackgroundColor(this.host.getResources().getColor(R.color.Col_top));
        this.headerLayout.setBackgroundColor(this.host.getResources().getColor(R.color.Col_top));
        this.focusView = (ImageView) this.host.findViewById(R.id.camera_focus);
        // If decoding the marker image runs out of memory, the error is logged and construction
        // continues with an empty marker.
        try {
            this.focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // "window" is the window service; this pixel width bounds the marker horizontally in
        // focusAt.
        this.screenWidth = ((WindowManager) this.host.getSystemService("window")).getDefaultDisplay().getWidth();
        // Unit 1 is dip, so on a display density of 2.0 focusSize is 128 pixels.
        this.focusSize = (int) TypedValue.applyDimension(1, 64.0f, this.host.getResources().getDisplayMetrics());
        this.menuItems = new String[]{"NULL"};
    }

    /**
     * Back closes the open panel or list first; true means it did, so the screen stays.
     */
    public boolean handleBackPressed() {
        return hidePanel();
    }

    /**
     * Shows the processing label, then asks the preview to capture. Reached directly from
     * startTimer when the delay is not positive, or from CountdownTick when the count reaches
     * zero.
     */
    public void takePicture() {
        showProcessLabel();
        this.preview.requestCapture();
    }

    @Override
    public int getSelectedColor() {
        return R.color.Col_top;
    }

    /**
     * Same wiring for a CameraPreviewActivity, except header and panel colours come from
     * getSelectedColor(), so a subclass override of it changes them here.
     */
    public CameraControls(CameraPreviewActivity activity) {
        super(activity);
        this.activity2 = activity;
        this.timerNames = activity.getResources().getStringArray(R.array.timerNames);
        this.timerValues = activity.getResources().getStringArray(R.array.timerValues);
        this.resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        this.resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);
        this.timerText = (TextView) activity.findViewById(R.id.camera_timer);
        this.headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);
        this.panelContainer = (ViewGroup) activity.findViewById(R.id.menu_ll);
        this.optionsContainer = (ViewGroup) activity.findViewById(R.id.center_rl);
        this.contentContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
        createPreview();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) activity.findViewById(R.id.preview_rl)).addView(this.preview, 0, params);
        this.preview.setOnTouchListener(this.touchListener);
        this.panelContainer.setBackgroundColor(activity.getResources().getColor(getSelectedColor()));
        this.headerLayout.setBackgroundColor(activity.getResources().getColor(getSelectedColor()));
        this.focusView = (ImageView) activity.findViewById(R.id.camera_focus);
        try {
            this.focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        this.screenWidth = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getWidth();
        this.focusSize = (int) TypedValue.applyDimension(1, 64.0f, activity.getResources().getDisplayMetrics());
        this.menuItems = new String[]{"NULL"};
    }

    public void createPreview() {
        throw null;
    }

    /**
     * Turns a down event into a camera focus request and places the marker. Returns true whenever
     * the mapped area is non-empty, even if the camera call failed; false only when the area
     * collapses, leaving the marker hidden.
     */
    public boolean focusAt(MotionEvent event) {
        boolean success = false;
        this.focusView.setVisibility(View.GONE);
        float focusX = event.getX();
        float focusY = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();
        // A rectangle centred on the touch, touchMajor wide and touchMinor high: a touch at (500,
        // 250) with 40 by 20 gives (480, 240, 520, 260).
        Rect touchRect = new Rect((int) (focusX - (touchMajor / 2.0f)), (int) (focusY - (touchMinor / 2.0f)), (int) (focusX + (touchMajor / 2.0f)), (int) (focusY + (touchMinor / 2.0f)));
        // The same rectangle in camera space, where the preview spans -1000..1000 on each axis. On
        // a 1000x500 preview, (480, 240, 520, 260) becomes (-40, -40, 40, 40).
        Rect areaRect = new Rect(touchRect.left * 2000 / this.preview.getWidth() - 1000, touchRect.top * 2000 / this.preview.getHeight() - 1000, touchRect.right * 2000 / this.preview.getWidth() - 1000, touchRect.bottom * 2000 / this.preview.getHeight() - 1000);
        // A touch near an edge can scale past ±1000, the camera's limit, so each side is clamped
        // separately; the opposite side keeps its value.
        if (areaRect.right > 1000) {
            areaRect.right = 1000;
        }
        if (areaRect.bottom > 1000) {
            areaRect.bottom = 1000;
        }
        if (areaRect.left < -1000) {
            areaRect.left = -1000;
        }
        if (areaRect.top < -1000) {
            areaRect.top = -1000;
        }
        // A zero-size touch, or one wholly outside the preview, leaves an empty rectangle after
        // clamping; then no camera call is made and false is returned.
        if (areaRect.left < areaRect.right && areaRect.top < areaRect.bottom) {
            ArrayList<Camera.Area> focusList = new ArrayList<>();
            // Weight 1000 gives the single area full priority.
            focusList.add(new Camera.Area(areaRect, 1000));
            // Hides the marker when focusing finishes, whether or not it succeeded.
            Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    CameraControls.this.focusView.setVisibility(View.GONE);
                }
            };
            try {
                Camera camera;
                if (this.activity2 != null) {
                    camera = this.activity2.camera;
                } else {
                    camera = this.host.camera;
                }
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters != null) {
                        // Stops any autofocus still running before the parameters change.
                        camera.cancelAutoFocus();
                        // Areas are set only when the device reports room for at least one, and
                        // macro mode only when it is listed as supported.
                        if (parameters.getMaxNumFocusAreas() > 0) {
                            parameters.setFocusAreas(focusList);
                        }
                        if (parameters.getMaxNumMeteringAreas() > 0) {
                            parameters.setMeteringAreas(focusList);
                        }
                        if (parameters.getSupportedFocusModes().contains("macro")) {
                            parameters.setFocusMode("macro");
                        }
                        camera.setParameters(parameters);
                        camera.autoFocus(myAutoFocusCallback);
                        // Set only after autofocus has been started; any exception on the way,
                        // such as from setParameters, leaves it false.
                        success = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!success) {
                this.focusView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.focusView.getLayoutParams();
            // The marker's top-left is placed half its size before the rectangle's top-left. It is
            // clamped so it stays within screenWidth and the preview height.
            int leftMargin = (touchRect.left - (this.focusSize / 2));
            int topMargin = (touchRect.top - (this.focusSize / 2));
            // With focusSize 128 and screenWidth 1080, a rectangle left of 1040 gives 976, and 976
            // + 128 > 1080 moves it to 952; a left of 30 gives -34 and becomes 0.
            if (leftMargin < 0) {
                leftMargin = 0;
            } else if (leftMargin + this.focusSize > this.screenWidth) {
                leftMargin = this.screenWidth - this.focusSize;
            }
            if (topMargin < 0) {
                topMargin = 0;
            } else if (topMargin + this.focusSize > this.preview.getHeight()) {
                topMargin = this.preview.getHeight() - this.focusSize;
            }
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            this.focusView.setLayoutParams(params);
            this.focusView.setVisibility(View.VISIBLE);
            // The animation is loaded once from whichever activity is set and reused for later
            // taps.
            if (this.focusAnimation == null) {
                Activity context;
                if (this.activity2 != null) {
                    context = this.activity2;
                } else {
                    context = this.host;
                }
                this.focusAnimation = AnimationUtils.loadAnimation(context, R.anim.record_focus);
            }
            this.focusView.startAnimation(this.focusAnimation);
            // Restarts the 3.5 s hide timer so a message from an earlier tap cannot hide this
            // marker early.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 3500);
            return true;
        }
        return false;
    }

    /**
     * Lists the camera's supported flash modes, passing the value from getCameraFocusMode as the
     * selected entry. Any exception, such as from a null camera, is logged and no list opens.
     */
    public void showFlashMenu() {
        try {
            List<String> entryTitles;
            String selectedValue;
            String titleText;
            if (this.activity2 != null) {
                entryTitles = this.activity2.camera.getParameters().getSupportedFlashModes();
                selectedValue = PreferenceStore.instance.getCameraFocusMode();
                // 21 tags the open list as the flash list; the timer and resolution menus set 22
                // and 23.
                this.operationType = 21;
                titleText = this.activity2.getString(R.string.title_flash_mode);
            } else {
                entryTitles = this.host.camera.getParameters().getSupportedFlashModes();
                selectedValue = PreferenceStore.instance.getCameraFocusMode();
                this.operationType = 21;
                titleText = this.host.getString(R.string.title_flash_mode);
            }
            showCenteredOptionsList(entryTitles, selectedValue, titleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showResolutionMenu() {
        this.operationType = 23;
        // Stored index, default 1, into resolutionNames; an index outside the array throws here,
        // since nothing catches it.
        int i = PreferenceStore.instance.preferences.getInt("PREF_RESOLUTION_INDEX", 1);
        String idx = this.resolutionNames[i];
        Activity context;
        if (this.activity2 != null) {
            context = this.activity2;
        } else {
            context = this.host;
        }
        showCenteredOptionsList(Arrays.asList(this.resolutionNames), idx, context.getString(R.string.title_resolution));
    }

    public void showTimerMenu() {
        this.operationType = 22;
        int delay = PreferenceStore.instance.getSelfTimerDelay();
        // A delay of 0 selects the first timer name; any other delay becomes a label such as "5s"
        // for 5.
        String str = delay == 0 ? this.timerNames[0] : delay + "s";
        List<String> timerLabels;
        Activity context;
        if (this.activity2 != null) {
            timerLabels = Arrays.asList(this.timerNames);
            context = this.activity2;
        } else {
            timerLabels = Arrays.asList(this.timerNames);
            context = this.host;
        }
        showCenteredOptionsList(timerLabels, str, context.getString(R.string.title_self_timer));
    }

    public void startTimer() {
        hidePanel();
        // A delay of 0 or less skips the countdown and captures at once.
        this.countdown = PreferenceStore.instance.getSelfTimerDelay();
        if (this.countdown > 0) {
            Activity context;
            if (this.activity2 != null) {
                context = this.activity2;
            } else {
                context = this.host;
            }
            context.runOnUiThread(new ShowTimerLabel(this));
            // Cancelling the previous timer keeps two countdowns from running together.
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            // First tick at once, then every second. With a delay of 3, ticks show 3, 2 and 1, and
            // the fourth tick, about 3 s after start, sees 0, cancels the timer, hides the label
            // and captures.
            this.timer.scheduleAtFixedRate(new CountdownTask(this), 0, 1000);
            return;
        }
        takePicture();
    }
}
