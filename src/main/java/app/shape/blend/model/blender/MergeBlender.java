/*
 * Empty body in split mode; otherwise srcTexel and desTexel mix by splitV, so 0.8 yields 80%
 * desTexel.
 */
package app.shape.blend.model.blender;

public class MergeBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/merge.png";
	}

	@Override
	public String getShaderBody() {
		return splitEnabled ? "" : "texel= mix(srcTexel, desTexel, splitV);\n";
	}
}
