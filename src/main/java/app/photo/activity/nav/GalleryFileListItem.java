package app.photo.activity.nav;

import android.content.Intent;

import app.camera.capture.ShapeEditorHelper;
import app.editor.base.BaseActivity;

import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

public class GalleryFileListItem extends ShapeEditorHelper {

	public GalleryFileListItem(BaseActivity activity) {
		super(activity);
	}
	
	@Override
	public void openGallery() {
		Intent intent = new Intent(activity, GalleryActivity.class);
		// Passes whatever outputFile holds at call time under the shared "INTENT_FILE" key.
		intent.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(intent);
	}
}
