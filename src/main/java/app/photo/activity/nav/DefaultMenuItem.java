/*
 * A ShapeGallery bound to a BaseActivity that adds no behaviour of its own.
 */
package app.photo.activity.nav;

import app.camera.capture.ShapeGallery;
import app.editor.base.BaseActivity;

public class DefaultMenuItem extends ShapeGallery {

	public DefaultMenuItem(BaseActivity activity) {
		super(activity);
	}

}
