/*
 * Builds a blend across s whose right side is flipped vertically.
 */
package app.shape.blend.model.blender;

public class UpLeftDownRightBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/uldr.png";
	}

	@Override
	public String getShaderBody() {
		// Above s=0.6 and in t2, 1.0-t flips the image, and splitEnabled is not read. At s=0.45,
		// param=(0.45-0.4)/0.2=0.25, which favours the unflipped t1.
		return new StringBuilder(
			"float s=coordX;\n" +
			"float t=coordY;\n" +
			"if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
			"else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;")
			.append(effectEnabled ? " texel=effect(texel);" : "").append(" }\n").append("else{")
			.append("vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; ")
			.append("vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;")
			.append(effectEnabled ? "t2=effect(t2);" : "")
			.append("float param= (s-0.4)/0.2; ")
			.append("texel= mix(t1,t2,param); ")
			.append("}\n").toString();
	}
}
