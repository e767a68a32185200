/*
 * One blend choice: name, sort order, thumbnail, parameters, and GLSL text for uniforms, functions
 * and shader body.
 */
package app.shape.blend.model;

import android.graphics.Bitmap;

public interface BlenderItem {
	String getName();
	int getOrder();
	String getThumbnailPath();

	Bitmap getThumbnail();
	String[] getParams();
	String getUniforms();

	String getFunctions();
	String getShaderBody();
}
