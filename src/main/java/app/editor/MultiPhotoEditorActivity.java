/*
 * A template-collage editor that installs a TemplateCollageHelper controller, shows the add
 * action, and fills empty grid cells from a multi-photo picker. The picker's limit is the number
 * of cells still empty. Picked paths reach the grid renderer through its event queue. A back press
 * that would leave the screen while any cell is filled asks for confirmation first.
 */
package app.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Telmera.PhotoFrame.R;

import app.camera.gl.CollageGridRenderer;
import app.camera.gl.SetPathsRunnable;
import app.editor.collage.TemplateCollageHelper;
import app.photo.dialog.ConfirmDialog;
import app.photo.PhotoManager;

import java.io.File;

public class MultiPhotoEditorActivity extends BaseEditorActivity {

    @Override
    public void createController() {
        controller = new TemplateCollageHelper(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            // The count of empty overlays is also the picker's maximum. For example, 2 empty cells
            // allow 2 picks, and at 0 only a toast is shown.
            int left = ((TemplateCollageHelper) controller).gridView.getNumOfEmptyOverlays();
            if (left > 0) {
                startPhotoPicker(left);
            } else {
                PhotoManager.showCenteredToast(this, getString(R.string.str_all_grids_filled));
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * 啟動挑選相片畫面
     *
     * @param limitCount 可以挑選張數之上限
     */
    public void startPhotoPicker(int limitCount) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", limitCount);

        startActivityForResult(intent, REQUEST_MULTIPLE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SINGLE_PICK:
                    // A single pick arrives as a File under INTENT_FILE, and the controller
                    // decides whether it replaces an image or adds a new one.
                    File outputFile = (File) data.getExtras().getSerializable("INTENT_FILE");
                    controller.changeOrAddImage(outputFile);
                    break;

                case REQUEST_MULTIPLE_PICK: // 挑選相片以便合成成為拼貼群組
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    // 由拼貼檢視接收挑選出來的圖片
                    ((TemplateCollageHelper) controller).gridView.queueEvent(new SetPathsRunnable(((TemplateCollageHelper) controller).gridView, paths));
                    break;

                default:
                    // Unknown request codes go to the base class. A result other than RESULT_OK is
                    // ignored for every code, including the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity considers leaving only when handleBack returns true. Otherwise the back
        // press ends here.
        if (controller.handleBack()) {
            CollageGridRenderer gridRenderer = ((TemplateCollageHelper) controller).gridView;
            // With 4 items and 4 empty overlays nothing was placed, so the activity finishes at
            // once. With 3 of 4 empty, the confirm dialog is shown.
            boolean allOverlaysEmpty = gridRenderer.getNumOfEmptyOverlays() == gridRenderer.items.size();

            if (!allOverlaysEmpty) {
                // This one-off Handler reads the dialog reply from arg1 and finishes only on
                // RESULT_OK, so cancel keeps the editor open.
                Message msg = Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.arg1 != RESULT_OK)
                            return;

                        finish();
                    }
                });


                new ConfirmDialog(this, R.string.title_warning, R.string.str_quit_without_saving
                        , android.R.string.cancel, android.R.string.ok, msg).show();
            } else {
                finish();
            }
        }
    }
}
