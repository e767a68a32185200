/*
 * Builds a blend across t whose far side is mirrored horizontally.
 */
package app.shape.blend.model.blender;

public class LeftUpRightDownBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/lurd.png";
	}

	@Override
	public String getShaderBody() {
		// The t>0.6 sample and t2 use 1.0-s, and splitEnabled is not read; only effectEnabled
		// changes the text. Over 0.4 to 0.6, param rises from 0 to 1, so t=0.55 gives 0.75.
		return new StringBuilder(
			"float s=coordX;\n" +
			"float t=coordY;\n" +
			"if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
			"else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;")
			.append(effectEnabled ? " texel=effect(texel);" : "").append(" }\n").append("else{")
			.append("vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; ")
			.append("vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;")
			.append(effectEnabled ? "t2=effect(t2);" : "")
			.append("float param= (t-0.4)/0.2; ")
			.append("texel= mix(t1,t2,param); ")
			.append("}\n").toString();
	}
}
