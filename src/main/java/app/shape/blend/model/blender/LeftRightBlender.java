/*
 * Builds GLSL that blends two samples of one image across a seam; splitEnabled chooses which seam
 * and which sources.
 */
package app.shape.blend.model.blender;

public class LeftRightBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/lr2.png";
	}

	@Override
	public String getShaderBody() {
		// In split mode it works on t: below 0.4 it samples at t+0.2, and above 0.6 at t-0.2 with
		// the optional effect; between them it mixes both, so t=0.5 gives param 0.5. Otherwise
		// srcTexel fades to desTexel over s from splitV-blurV to splitV+blurV; with splitV 0.5 and
		// blurV 0.1, s=0.45 gives param 0.25.
		if(splitEnabled){	return new StringBuilder(
			"float s=coordX;\n" +
			"float t=coordY;\n" +
			"if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
			"else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;")
			.append(effectEnabled ? " texel=effect(texel);" : "").append(" }\n").append("else{")
			.append("vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; ")
			.append("vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;")
			.append(effectEnabled ? "t2=effect(t2);" : "")
			.append("float param= (t-0.4)/0.2; ")
			.append("texel= mix(t1,t2,param); ")
			.append("}\n").toString();
		}else{	return
			"if(s<(splitV-blurV)){\n" +
			"\t\ttexel=srcTexel;\n" +
			"}else if(s<(splitV+blurV)){\n" +
			" \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n" +
			"     texel= mix(srcTexel, desTexel, param);\n" +
			"}else{\n" +
			"\t\ttexel=desTexel;\n" +
			"}\n";
		}
	}
}
