/*
 * Emits a GLSL snippet that reflects the half past 0.5 back onto the first half, optionally
 * applying effect() only to the reflected half.
 */
package app.filter.effect;

// Mirrors one half of the image onto the other half.
public class UpDownMirror extends BaseFilter {
	
	public UpDownMirror() {
		super(2, 1);
		name = "udmirror";
	}

	@Override
	public String getUniforms() {
		return null;
	}

	@Override
	public String getShaderBody() {
		String body = "";
		if(useVertexCoords) {
			// Example: coordX 0.7 samples s=0.3, while t passes through unchanged.
			body = "float s=coordX;\n"+
				   "float t=coordY;\n"+
				   "if(s>0.5){s=1.0-s;}\n" +
				   "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
			if(showEffect)
				body += "if(coordX>0.5){texel=effect(texel);}\n";
		}
		else{
			body = "float s=textureCoordinate.s;\n"+
				   "float t=textureCoordinate.t;\n"+
				   "if(t>0.5){t=1.0-t;}\n"+
				   "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
			if(showEffect)
				body += "if(textureCoordinate.t>0.5){texel=effect(texel);}\n";
		}
		return body;
	}
}
