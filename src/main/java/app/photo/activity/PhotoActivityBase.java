/*
 * Editor activity whose createController hook installs a GalleryFileTileMenuItem bound to this
 * activity; onDestroy only defers to the superclass.
 */
package app.photo.activity;

import app.editor.BaseEditorActivity;
import app.photo.activity.nav.GalleryFileTileMenuItem;

public class PhotoActivityBase extends BaseEditorActivity {

	@Override
	public void createController() {
		controller = new GalleryFileTileMenuItem(this);
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}
