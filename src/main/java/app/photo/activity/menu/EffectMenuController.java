package app.photo.activity.menu;

import android.content.Intent;

import app.editor.base.BaseActivity;
import app.editor.collage.TemplateCollageHelper;
import app.editor.menu.CollageMenu;

import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.CollageEditorBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageBaseActivity;

public class EffectMenuController extends TemplateCollageHelper {

    public EffectMenuController(BaseActivity activity) {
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
    public void createTemplateHelper() {
        // The cast throws ClassCastException unless the activity passed to the constructor is a
        // PhotoCollageBaseActivity; gridView is read when this runs.
        templateHelper = new CollageMenu((PhotoCollageBaseActivity) activity,
                gridView,
                CameraBaseActivity.class,
                CollageEditorBaseActivity.class);
    }
}
