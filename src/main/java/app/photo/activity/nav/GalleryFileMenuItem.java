package app.photo.activity.nav;

import android.content.Intent;

import app.camera.capture.BlendOperation;
import app.editor.base.BaseActivity;

import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

public class GalleryFileMenuItem extends BlendOperation {

	public GalleryFileMenuItem(BaseActivity activity) {
		super(activity);
	}
	
	@Override
	public void openGallery() {
		Intent intent = new Intent(activity, GalleryActivity.class);
		// Sends the inherited outputFile exactly as it stands when this is called.
		intent.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(intent);
	}
}
