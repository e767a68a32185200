/*
 * A FreeCollageHelper subclass that overrides only openGallery, launching GalleryActivity from the
 * activity given to the constructor.
 */
package app.photo.activity.menu;

import android.content.Intent;

import app.editor.base.BaseActivity;
import app.editor.collage.FreeCollageHelper;

import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

public class FrameMenuController extends FreeCollageHelper {

	public FrameMenuController(BaseActivity activity) {
		super(activity);
	}

	@Override
	public void openGallery() {
		// Sends the inherited outputFile under the shared "INTENT_FILE" key.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", outputFile);
		// The gallery starts on top of this activity, which is not finished here.
		activity.startActivity(intent);
	}
}
