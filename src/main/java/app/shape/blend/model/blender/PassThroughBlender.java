/*
 * Blender whose shader body is empty, so it adds no blending code.
 */
package app.shape.blend.model.blender;

public class PassThroughBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/original.png";
	}

	@Override
	public String getShaderBody() {
		return "";
	}
}
