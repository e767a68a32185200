/*
 * Fixed item named Original with order 0. The constructor ignores its argument, and the thumbnail
 * path is empty. Params, thumbnail, uniforms, functions and body are all null, so callers must
 * handle nulls, not empty values.
 */
package app.shape.blend.model;

import android.graphics.Bitmap;

public class OriginalBlenderItem implements BlenderItem {
	public OriginalBlenderItem(String blenderData) {}

	@Override
	public String getName() {
		return "Original";
	}

	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public String[] getParams() {
		return null;
	}

	@Override
	public String getThumbnailPath() {
		return "";
	}

	@Override
	public Bitmap getThumbnail() {
		return null;
	}

	@Override
	public String getUniforms() {
		return null;
	}

	@Override
	public String getShaderBody() {
		return null;
	}

	@Override
	public String getFunctions() {
		return null;
	}
}
