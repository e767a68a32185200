/*
 * Horizontal band in split mode: pixels with |t-0.5| above 0.3 become blurPixel(), and the rest
 * keep their sample and optionally get effect. Non-split mode adds no code.
 */
package app.shape.blend.model.blender;

public class RectBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/hrect.png";
	}

	@Override
	public String getShaderBody() {
		if(splitEnabled){	return
			"float absV= abs(textureCoordinate.t-0.5);\n" +
			"texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
			"if(absV > 0.3){texel=blurPixel();}\n" +
			"else{" +
			(effectEnabled ? "texel=effect(texel);" : "") +
			" }\n";
		}else{	return ""; }
	}
}
