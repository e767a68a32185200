/*
 * Builds a circular blend: pixels are classed by distance from a centre into outer, inner, and a
 * 0.1-wide ring where the two sources mix.
 */
package app.shape.blend.model.blender;

public class RadialBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/rc2.png";
	}

	@Override
	public String getShaderBody() {
		// In split mode the centre is 0.5. Outside 0.35 the pixel becomes blurPixel(). Inside 0.25
		// it samples coordinates scaled by 1.43 about the centre, with the optional effect. In the
		// ring param=1-(radius-0.25)/0.1, so radius 0.3 gives 0.5. Otherwise splitV is the centre
		// and both limits shift by blurV.
		if(splitEnabled){	return new StringBuilder(
			" float radius=length(textureCoordinate-0.5);\n" +
			" if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
			"else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; ")
			.append(effectEnabled ? "texel=effect(texel);" : "").append(" }\n").append("else {")
			.append("       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; ")
			.append("       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;")
			.append(effectEnabled ? "desTexel=effect(desTexel);" : "")
			.append("       float param= 1.0 - (radius-0.25)/0.1; ")
			.append("       texel= mix(srcTexel,desTexel,param); ")
			.append("}\n").toString();
		}else{	return " float radius=length(textureCoordinate-splitV);\n" +
			" if(radius>0.35+blurV){texel = srcTexel; }\n" +
			"else if(radius<0.25+blurV){texel = desTexel;  }\n" +
			"else {       float param= 1.0 - (radius-0.25-blurV)/0.1;        texel= mix(srcTexel,desTexel,param); }\n";
		}
	}
}
