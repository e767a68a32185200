package app.photo.activity.menu;

import android.content.Intent;

import app.editor.MultiPickEditorActivity;
import app.editor.base.BaseActivity;
import app.editor.collage.SingleCollageHelper;
import app.editor.menu.CollagePanel;

import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.CollageEditorBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

public class ResoMenuController extends SingleCollageHelper {

    public ResoMenuController(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void openGallery() {
        // Sends the inherited outputFile under the shared "INTENT_FILE" key.
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    public void createOperation() {
        // The cast throws ClassCastException unless the activity is a MultiPickEditorActivity;
        // layerView is read when this runs.
        bgOperation = new CollagePanel((MultiPickEditorActivity) activity,
                layerView,
                CameraBaseActivity.class,
                CollageEditorBaseActivity.class);
    }

}
