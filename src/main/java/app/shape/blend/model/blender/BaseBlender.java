/*
 * Defaults for toggleable blenders: no name, order 0, an empty params array, and null thumbnail,
 * uniforms and functions. Subclasses supply getThumbnailPath and getShaderBody, and read the two
 * public flags when they build that text.
 */
package app.shape.blend.model.blender;

import android.graphics.Bitmap;

public abstract class BaseBlender implements ToggleableBlender {

	public boolean effectEnabled;
	public boolean splitEnabled;

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public void setEffectEnabled(boolean enabled) {
		effectEnabled = enabled;
	}

	@Override
	public String[] getParams() {
		return new String[0];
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
	public String getFunctions() {
		return null;
	}

	@Override
	public void setSplitEnabled(boolean enabled) {
		splitEnabled = enabled;
	}
}
