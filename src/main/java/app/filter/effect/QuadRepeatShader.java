/*
 * Emits a GLSL snippet that maps four quarter bands of one axis onto a single source band,
 * optionally applying effect() to the first and third bands.
 */
package app.filter.effect;

// Splits the image into four bands, alternating plain and mirrored copies.
public class QuadRepeatShader extends BaseFilter {
	
	public QuadRepeatShader() {
		super(1, 4);
		name = "repeatv4";
	}

	@Override
	public String getUniforms() {
		return null;
	}

	@Override
	public String getShaderBody() {
		String body = "";
		if(useVertexCoords) {
			// Every band samples from t in 0.5 to 0.75: for example, 0.9 becomes 0.6, 0.4 becomes
			// 0.6 and 0.1 becomes 0.6.
			body = "float s= coordX;\n" +
				   "float t= coordY;\n" +
				   "if(t>0.75){t=1.5-t;}\n"+
				   "else if(t>0.5){}\n" +
				   "else if(t>0.25){t=1.0-t;}\n"+
				   "else{t=0.5+t;}\n"+
				   "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
			if(showEffect)
				body += "if(coordY<0.25|| (coordY>0.5&&coordY<0.75)){texel=effect(texel);}\n";
		}
		else{
			// Here mod tiles the first quarter four times without mirroring.
			body = "float s=textureCoordinate.s;\n" +
				   "float t=textureCoordinate.t;\n" +
				   "s=mod(s,0.25);\n"+
				   "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
		
			if(showEffect)
				body += "if(textureCoordinate.s<0.25||(textureCoordinate.s>0.5&&textureCoordinate.s<0.75)){texel=effect(texel);}\n";
		}
		return body;
	}
}
