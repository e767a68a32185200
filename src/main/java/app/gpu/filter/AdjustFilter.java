package app.gpu.filter;

import android.opengl.GLES20;

import app.gl.shader.ShaderSources;

/**
 * The photo of the adjust editor, drawn with contrast, brightness, saturation, vignette and a
 * red/green/blue shift. AdjustGLSurfaceView copies its values into the public fields; they reach
 * the shader on the next draw. Neutral values: 1 for contrast, brightness and saturation, 0 for
 * the others.
 */
public class AdjustFilter extends ImageOverlay {

    public float brightness = 1f;
    public float contrast = 1f;
    public float saturation = 1f;
    public float vignette;
    public float redShift;
    public float greenShift;
    public float blueShift;

    public AdjustFilter(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
        super(imagePath, viewWidth, viewHeight, textureUnit);
    }

    @Override
    public String getFragmentShader() {
        // The placeholders stay so that setFilters can still add effect code after the adjustment.
        return ShaderSources.textureFragmentShader
                .replace("{SHADER_HEAD_PLACER}", " uniform float contrast;\n uniform float brightness;\n"
                        + " uniform float saturation;\n uniform float vignette;\n uniform vec3 rgbShift;\n"
                        + "{SHADER_HEAD_PLACER}")
                .replace("{SHADER_BODY_PLACER}", " texel = texel * brightness;\n"
                        + " texel = (texel - 0.5) * contrast + 0.5;\n"
                        + " texel = mix(vec3(dot(texel, vec3(0.2125, 0.7154, 0.0721))), texel, saturation);\n"
                        + " texel = texel + rgbShift * 0.5;\n"
                        + " texel = texel * (1.0 - vignette * smoothstep(0.3, 0.75, distance(textureCoordinate, vec2(0.5))));\n"
                        + " texel = clamp(texel, 0.0, 1.0);\n"
                        + "{SHADER_BODY_PLACER}");
    }

    @Override
    public void setUniforms() {
        super.setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "contrast"), contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "brightness"), brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "saturation"), saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "vignette"), vignette);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "rgbShift"), redShift, greenShift, blueShift);
    }
}
