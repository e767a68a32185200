/*
 * Left-right pattern with axes swapped: split mode works across s, the other mode across t.
 */
package app.shape.blend.model.blender;

public class UpDownBlender extends BaseBlender {
	@Override
	public String getThumbnailPath() {
		return "thumbs/blenders/ud2.png";
	}

	@Override
	public String getShaderBody() {
		// In split mode, s below 0.4 samples at s+0.2 and s above 0.6 at s-0.2 with the optional
		// effect; between them it mixes with param=(s-0.4)/0.2. Otherwise srcTexel fades to
		// desTexel over t within splitV±blurV; splitV 0.5, blurV 0.05 and t=0.52 give 0.7.
		if(splitEnabled){	return new StringBuilder(
			"float s=coordX;\n" +
			"float t=coordY;\n" +
			"if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
			"else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;")
			.append(effectEnabled ? " texel=effect(texel);" : "").append(" }\n").append("else{")
			.append("vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; ")
			.append("vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;")
			.append(effectEnabled ? "t2=effect(t2);" : "")
			.append("float param= (s-0.4)/0.2; ")
			.append("texel= mix(t1,t2,param); ")
			.append("}\n").toString();
		}else{	return "if(t<(splitV-blurV)){\n" +
			"\t\ttexel=srcTexel;\n}" +
			"else if(t< (splitV+blurV)){\n" +
			" \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
			" \ttexel= mix(srcTexel, desTexel, param);\n" +
			"}else{\n" +
			"\t\ttexel=desTexel;\n" +
			"}";
		}
	}
}
