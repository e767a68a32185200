/*
 * Hosts the photo editor screen: it lays out the editor, loads an adaptive banner ad, sends the
 * toolbar button clicks to itself and hands the editing work to a BaseEditorHelper made in
 * createController, which subclasses override to install a different helper. The click, key, back,
 * result and lifecycle handlers all go through controller, so onCreate must reach createController
 * before any of them run. Photos picked or captured elsewhere come back through onActivityResult
 * as a File and go to controller.changeOrAddImage. Cancel and back first let the controller handle
 * the press, and only a true result from handleBack leads toward finishing.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.camera.capture.BaseEditorHelper;
import app.editor.base.BaseActivity;
import app.photo.dialog.ConfirmDialog;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.util.DisplayUtils;
import app.util.Utils;
import app.photo.PhotoManager;

import com.google.android.gms.ads.MobileAds;


import com.Telmera.PhotoFrame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

/**
 * Base editor activity which displays image, and handles user interaction with
 * the image.
 */
public class BaseEditorActivity
        extends BaseActivity
        implements
            View.OnClickListener {

    /**
     * The result for this code carries the photo as a serialized File under the "INTENT_FILE"
     * extra.
     */
    protected static final int REQUEST_CAPTURE_PHOTO = 1001;
    private static final int REQUEST_IMAGE_PICKER = 1002;
    /**
     * Both pick codes are handled by MultiPickEditorActivity, not in this class's
     * onActivityResult.
     */
    protected static final int REQUEST_MULTIPLE_PICK = 2002;
    protected static final int REQUEST_SINGLE_PICK = 2001;

    /**
     * Assigned only by createController; code that reads it assumes onCreate has already run.
     */
    public BaseEditorHelper controller;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_cancel:
            // Cancel finishes only at the top menu; with a panel open, handleBack closes the panel.
            if (controller.handleBack()) {
                controller.activity.finish();
            }
            break;

        case R.id.action_done:
            controller.requestSave(true);
            break;

        case R.id.action_change:
            openImagePicker();
            break;

        case R.id.action_random:
            controller.randomize();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo_editor);
        PhotoManager.getInstance(this);

        // setup ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        adContainer = (FrameLayout) findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString((R.string.ads_banner)));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner width is measured from the default display rather than from the ad container.
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // density actually holds the screen width in dp; for example, 1080 px at density 2.75
        // gives (int) 392.7 = 392.
        int density = (int) (metrics.widthPixels / metrics.density);
        // The ad height is chosen for that width in the current orientation, so the size is fixed
        // when the activity is created.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, density);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        LinearLayout cancelButton = (LinearLayout) findViewById(R.id.action_cancel);
        LinearLayout doneButton = (LinearLayout) findViewById(R.id.action_done);

        LinearLayout changeButton = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout randomButton = (LinearLayout) findViewById(R.id.action_random);
        // The base onClick has no case for add or reset; MultiPickEditorActivity handles add by
        // overriding onClick.
        LinearLayout addButton = (LinearLayout) findViewById(R.id.action_add);
        LinearLayout resetButton = (LinearLayout) findViewById(R.id.action_reset);

        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        changeButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // This runs last so an overriding createController sees the inflated layout; subclass
        // onCreate bodies run after this returns, when controller already exists.
        createController();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            switchTransformMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cycles the touch transform mode of the GL view through its three values.
     */
    private void switchTransformMode() {
        EditorBaseGLSurfaceView glSurfaceView = controller.layerView;

        // The mode cycles 0, 1, 2, 0; for example (2 + 1) % 3 = 0. MultiTouchController reads bit
        // 1 as rotation and bit 2 as separate x/y scaling, so value 3 is never reached from here.
        glSurfaceView.transformFlags = (glSurfaceView.transformFlags + 1) % 3;
        // A redraw is requested so the view reflects the new mode right away.
        glSurfaceView.requestRender();
    }

    @Override
    public void onPause() {
        // A GLSurfaceView must be told of pause and resume so its render thread stops and restarts
        // with the activity.
        controller.layerView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.layerView.onResume();
    }

    public void createController() {
        controller = new BaseEditorHelper(this);
    }

    /**
     * Opens the system chooser to pick an image
     */
    public void openImagePicker() {
        Intent i = new Intent();
        // for the image picking, set it to image. you can set it to audio or video,
        // based on the kind of content you wish your user to be able to pick from.
        i.setType("image/*");
        // GET_CONTENT with an image type lets any app that offers images answer through the
        // chooser.
        i.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(i, "Select Photo"), REQUEST_IMAGE_PICKER);
    }

    /**
     * Replaces the image with the photo returned by a picker
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the current image untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        File photo = null;

        switch (requestCode) {
        case REQUEST_CAPTURE_PHOTO:
            //get the extra bundle from the data
            Bundle extras = data.getExtras();
            photo = (File) extras.getSerializable("INTENT_FILE");
            break;

        case REQUEST_IMAGE_PICKER:
            Uri selectedImageUri = data.getData();

            if (selectedImageUri != null) {
                // The content Uri is turned into a file path; if no path is found, the image
                // silently stays as it was.
                String realPath = Utils.getPathFromUri(this, selectedImageUri);
                if (realPath != null) {
                    photo = new File(realPath);
                }
            } else {
                PhotoManager.showCenteredToast(this, "Error: Uri is empty, Please email us to fix it");
            }

            break;

        default:
            break;
        }

        // A photo is passed on only if one of the cases above produced one.
        if (photo != null) {
            controller.changeOrAddImage(photo);
        }
    }

    @Override
    public void onBackPressed() {
        // With a panel open, handleBack closes it and the press ends there; at the top menu the
        // editor closes only after the user confirms.
        if (controller.handleBack()) {
            // The handler is bound to the main thread's looper and finishes the activity only if
            // the message arrives with arg1 equal to BUTTON_POSITIVE; any other button leaves the
            // editor open.
            Message msg = Message.obtain(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.arg1 == DialogInterface.BUTTON_POSITIVE) {
                        BaseEditorActivity.this.finish();
                    }
                }
            });
            ConfirmDialog dialog = new ConfirmDialog(this,
                    R.string.title_warning,
                    R.string.str_quit_without_saving,
                    android.R.string.cancel,
                    android.R.string.ok,
                    msg);

            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
