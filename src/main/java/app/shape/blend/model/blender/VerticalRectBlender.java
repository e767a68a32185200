/*
 * Vertical band in split mode: pixels with |s-0.5| above 0.3, that is s under 0.2 or over 0.8,
 * become blurPixel(). Others keep their sample and optionally get effect. Non-split mode adds no
 * code.
 */
package app.shape.blend.model.blender;

public class VerticalRectBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/vrect.png";
	}

	@Override
	public String getShaderBody() {
		if(splitEnabled){	return
			"float absV= abs(textureCoordinate.s-0.5);\n" +
			"texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
			"if(absV > 0.3){texel=blurPixel();}\n" +
			"else{" +
			(effectEnabled ? "texel=effect(texel);" : "") +
			" }\n";
		}else{	return ""; }
	}
}
