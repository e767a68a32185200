/*
 * Emits a GLSL fragment snippet that replaces both coordinates with one minus themselves once the
 * split coordinate passes 0.5, and optionally runs effect() only on that reflected half. The
 * inherited useVertexCoords flag picks the split axis: coordX, or textureCoordinate.t.
 */
package app.filter.effect;

// Copies one half of the image, flipped on both axes, onto the other half.
public class DiagonalFlipShader extends BaseFilter {
	
	public DiagonalFlipShader() {
		super(2, 1);
		name = "uldr";
	}

	@Override
	public String getUniforms() {
		return null;
	}

	@Override
	public String getShaderBody() {
		String body = "";
		if(useVertexCoords) {
			// Example: coordX 0.8 and coordY 0.3 sample the texture at (0.2, 0.7).
			body = "float s=coordX;\n"+
				   "float t=coordY;\n"+
				   "if(s>0.5){s=1.0-s; t=1.0-t;}\n"+
				   "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
			if(showEffect)
				body += "if(coordX>0.5){texel=effect(texel);}\n";
		}
		else{
			body = "float s=textureCoordinate.s;\n"+
				   "float t=textureCoordinate.t;\n"+
				   "if(t>0.5){t=1.0-t; s=1.0-s;}\n"+
				   "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
			if(showEffect)
				body += "if(textureCoordinate.t>0.5){texel=effect(texel);}\n";
		}
		return body;
	}
}
