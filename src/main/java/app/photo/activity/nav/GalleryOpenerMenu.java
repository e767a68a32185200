/*
 * Camera helper that opens GalleryActivity with the given file under "INTENT_FILE" and reports
 * collage_camera_color as its selected color.
 */
package app.photo.activity.nav;

import android.content.Intent;

import app.camera.capture.CameraCaptureHelper;
import app.editor.CameraPreviewActivity;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

import java.io.File;

public class GalleryOpenerMenu extends CameraCaptureHelper {

	public GalleryOpenerMenu(CameraPreviewActivity activity) {
		super(activity);
	}

	@Override
	public void openGallery(File file) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}

	@Override
	public int getSelectedColor() {
		// Returns the resource id, not a resolved ARGB value, so callers must look it up through
		// Resources.
		return R.color.collage_camera_color;
	}
}
