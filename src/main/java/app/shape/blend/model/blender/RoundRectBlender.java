/*
 * Builds a square-ring blend from the larger of the horizontal and vertical distances to a centre,
 * so its regions are nested squares.
 */
package app.shape.blend.model.blender;

public class RoundRectBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/rr2.png";
	}

	@Override
	public String getShaderBody() {
		// In split mode a pixel beyond 0.35 is blurred. Under 0.25 it samples coordinates doubled
		// about 0.5, with the optional effect. In between, param=1-(absV-0.25)/0.1, so absV 0.33
		// gives 0.2. Otherwise the centre is splitV on both axes and the limits shift by blurV.
		if(splitEnabled){	return new StringBuilder(
			"float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
			" if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
			" else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; ")
			.append(effectEnabled ? "texel=effect(texel);" : "").append(" }\n").append(" else{")
			.append("       float param= 1.0 - (absV-0.25)/0.1; ")
			.append("       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;")
			.append("       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;")
			.append(effectEnabled ? "desTexel=effect(desTexel);" : "")
			.append("       texel= mix(srcTexel,desTexel,param); ")
			.append(" }\n").toString();
		}else{	return "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
			"if(absV>0.35+blurV){texel=srcTexel;}\n" +
			"else if(absV<0.25+blurV){texel=desTexel; }\n" +
			"else{    float param= 1.0 - (absV-0.25-blurV)/0.1;     texel= mix(srcTexel,desTexel,param); }\n";
		}
	}
}
