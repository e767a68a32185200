/*
 * Extends BlenderCaptureHelper with two navigation actions: openSettings starts
 * CameraSettingsActivity with "INTENT_CAMERA_SETTINGS" set to 1, and openGallery starts
 * GalleryActivity with the given file under "INTENT_FILE".
 */
package app.photo.activity.nav;

import android.content.Intent;

import app.camera.capture.BlenderCaptureHelper;
import app.editor.CameraPreviewActivity;

import com.Telmera.PhotoFrame.photo.photolib.CameraSettingsActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraSettingsOneHandler extends BlenderCaptureHelper {

	public CameraSettingsOneHandler(CameraPreviewActivity activity) {
		super(activity);
	}

	@Override
	public void openSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// The value 1 matches CameraSettingsOneBaseHandler, while CameraSettingsTwoHandler sends
		// 2.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

	@Override
	public void openGallery(File file) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}
}
