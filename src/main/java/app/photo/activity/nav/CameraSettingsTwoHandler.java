/*
 * Extends CollageCameraHelper with two navigation actions: openSettings starts
 * CameraSettingsActivity with "INTENT_CAMERA_SETTINGS" set to 2, and openGallery starts
 * GalleryActivity with the given file under "INTENT_FILE".
 */
package app.photo.activity.nav;

import android.content.Intent;

import app.camera.capture.CollageCameraHelper;
import app.editor.CameraPreviewActivity;

import com.Telmera.PhotoFrame.photo.photolib.CameraSettingsActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraSettingsTwoHandler extends CollageCameraHelper {

	public CameraSettingsTwoHandler(CameraPreviewActivity activity) {
		super(activity);
	}

	@Override
	public void openSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// This is the only handler here that sends 2; the other settings handlers send 1.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
		activity.startActivity(intent);
	}

	@Override
	public void openGallery(File file) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}
}
