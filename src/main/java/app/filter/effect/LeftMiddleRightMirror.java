/*
 * Emits a GLSL snippet that folds the outer bands of one axis back into the middle band,
 * optionally applying effect() to the middle band alone.
 */
package app.filter.effect;

// Splits the image into three bands that reflect the middle band.
public class LeftMiddleRightMirror extends BaseFilter {
	
	public LeftMiddleRightMirror() {
		super(1, 3);
		name = "lmrmirror";
	}

	@Override
	public String getUniforms() {
		return null;
	}

	@Override
	public String getShaderBody() {
		String body = "";
		if(useVertexCoords) {
			// The outer bands reflect about 0.66 and 0.33: t=0.9 samples 0.42 and t=0.1 samples
			// 0.56, both inside the middle band.
			body = "float s=coordX;\n"+
				   "float t=coordY;\n"+
				   "if(t>0.66){t=1.32-t;}\n"+
				   "else if(t<0.33){t=0.66-t;}\n"+
				   "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
			if(showEffect)
				body += "if(coordY>0.33&&coordY<0.66){texel=effect(texel);}\n";
		}
		else{
			// This branch repeats the first third instead of reflecting it: s=0.5 becomes
			// mod(0.5,0.333), about 0.167.
			body = "float s=textureCoordinate.s;\n"+
				   "float t=textureCoordinate.t;\n"+
				   " s=mod(s,0.333);\n"+
				   "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
			if(showEffect)
				body += "if(textureCoordinate.s>0.333&&textureCoordinate.s<0.666){texel=effect(texel);}\n";
		}
		return body;
	}
}
