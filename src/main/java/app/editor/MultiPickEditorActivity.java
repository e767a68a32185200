package app.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.editor.collage.SingleCollageHelper;
import app.photo.dialog.ConfirmDialog;
import app.camera.gl.SetStencilPathsRunnable;
import app.camera.gl.StencilCollageRenderer;
import app.photo.PhotoManager;

import com.Telmera.PhotoFrame.R;

import java.io.File;

/**
 * An editor with multi pick photo support
 */

public class MultiPickEditorActivity extends BaseEditorActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here, so the base class never sees them,
        // whatever the request code.
        if (resultCode == RESULT_OK) {
            File photo;
            switch (requestCode) {
            case REQUEST_SINGLE_PICK:
                //get the extra bundle from the data
                Bundle extras = data.getExtras();
                // The single-pick result must carry extras with a File under INTENT_FILE; missing
                // extras throw NullPointerException before anything is replaced.
                photo = (File) extras.getSerializable("INTENT_FILE");
                controller.changeOrAddImage(photo);
                break;

            case REQUEST_MULTIPLE_PICK:
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                // The casts assume createController installed a SingleCollageHelper whose layerView
                // is a StencilCollageRenderer; any other controller throws ClassCastException.
                StencilCollageRenderer renderer = ((StencilCollageRenderer) ((SingleCollageHelper) controller).layerView);

                // hand the paths over on the GL thread
                renderer.queueEvent(new SetStencilPathsRunnable(renderer, paths));
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a panel open, handleBack closes it and the editor stays open.
        if (controller.handleBack()) {
            StencilCollageRenderer renderer = ((StencilCollageRenderer) ((SingleCollageHelper) controller).layerView);
            // Example: 4 overlays with 4 empty gives false, so the editor closes with no dialog; 4
            // overlays with 3 empty asks first.
            boolean shouldWarn = renderer.getNumOfEmptyOverlays() != renderer.items.size();

            //if no overlay has a photo there is nothing to lose, just close
            if (!shouldWarn) {
                this.finish();
            } else {
                Message msg = Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only the positive button finishes; cancel leaves the editor open.
                        if (msg.arg1 == DialogInterface.BUTTON_POSITIVE) {
                            MultiPickEditorActivity.this.finish();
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
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            StencilCollageRenderer renderer = ((StencilCollageRenderer) ((SingleCollageHelper) controller).layerView);
            // The picker limit is the number of empty overlays, so a pick cannot ask for more
            // photos than there are free grids.
            int maxNum = renderer.getNumOfEmptyOverlays();
            if (maxNum > 0) {
                startPhotoPicker(maxNum);
            } else {
                PhotoManager.showCenteredToast(this, getString(R.string.str_all_grids_filled));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void createController() {
        controller = new SingleCollageHelper(this);
    }

    /**
     * Opens the photo picker for up to the given number of photos.
     *
     * @param maxNum the number of empty overlays to fill
     */
    public void startPhotoPicker(int maxNum) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(intent, REQUEST_MULTIPLE_PICK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button's listener is set in the base onCreate; only this subclass makes it visible.
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

}
