/*
 * Extends ShapeMode with two navigation actions: openSettings starts CameraSettingsActivity with
 * the integer extra "INTENT_CAMERA_SETTINGS" set to 1, and openGallery starts GalleryActivity
 * carrying the given file under "INTENT_FILE".
 */
package app.photo.activity.nav;

import android.content.Intent;

import app.camera.capture.ShapeMode;
import app.editor.CameraPreviewActivity;

import com.Telmera.PhotoFrame.photo.photolib.CameraSettingsActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraSettingsOneBaseHandler extends ShapeMode {

	public CameraSettingsOneBaseHandler(CameraPreviewActivity activity) {
		super(activity);
	}

	@Override
	public void openSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

	@Override
	public void openGallery(File file) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		// File is Serializable, so this call resolves to the Serializable putExtra overload.
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}
}
