/*
 * Holds one fragment shader, built at class load and shared by all instances, that reads the input
 * texture through an offset-and-scale window and keeps only fragments whose alpha reaches the
 * threshold. Each instance uploads its optional bitmap and passes its threshold to the shader as
 * iValue after the base uniforms.
 */
package filter.shader;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;

import app.util.CollageUtils;

import app.gpu.filter.ImageOverlay;
import app.gl.shader.ShaderSources;

/**
 * Draws only the fragments whose alpha reaches the threshold value.
 */
public class AlphaThresholdFilter extends ImageOverlay {

    public static String shaderSource;

    /**
     * Read on every setUniforms call, so a change shows on the next draw; it is compared with
     * texture alpha on a 0 to 1 scale.
     */
    public float threshold;

    public Bitmap bitmap;

    @Override
    public void loadTexture() {
        if (bitmap != null) {
            CollageUtils.loadTexture(GL_TEXTURE0 + textureUnit, bitmap);
        }
    }

    public AlphaThresholdFilter(int fillColor) {
        super("", 0, 0, fillColor);
    }

    @Override
    public void setViewSize(int width, int height) {
        // Content size is set equal to the view, with no aspect fitting, and the base method is
        // not called.
        viewWidth = width;
        viewHeight = height;
        contentWidth = width;
        contentHeight = height;
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }


    @Override
    public void setUniforms() {
        super.setUniforms();
        glUniform1f(glGetUniformLocation(this.programId, "iValue"), threshold);
    }


    static {
        StringBuilder sb = new StringBuilder("precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float iValue;\n");
        String externalShader = ShaderSources.externalTextureFragmentShader;

        sb.append(
                " uniform sampler2D inputImageTexture1; //frame \n" +
                " uniform sampler2D inputImageTexture2; \n" +
                " uniform sampler2D inputImageTexture3; \n" +
                " uniform sampler2D inputImageTexture4; \n" +
                " uniform sampler2D inputImageTexture5; \n" +
                " uniform sampler2D inputImageTexture6; \n" +
                " uniform sampler2D inputImageTexture7; \n" +
                " uniform float fW;  //sample proportionally \n" +
                " uniform float fH; \n" +
                " uniform float sX; // start of x and y. \n" +
                " uniform float sY; \n" +
                " vec3 texel; \n" +
                " uniform float iGlobalTime; //for video \n" +
                " float alpha=1.0; \n")
                .append("{SHADER_HEAD_PLACER}")
                .append("void main() { \n")
                .append("\tfloat coordX= sX+ textureCoordinate.s*fW;\n");
        // coordX and coordY map 0..1 coordinates into the window: with sX 0.25 and fW 0.5, s from
        // 0 to 1 samples 0.25 to 0.75.
        sb.append("\tfloat coordY= sY+ textureCoordinate.t*fH;\n")
                .append(" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n")
                .append(" alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n")
                .append("{SHADER_BODY_PLACER}");

        // Keeps a fragment when alpha is above iValue minus 0.00195: with iValue 0.5, alpha 0.499
        // gives 0.001 and is drawn, while alpha 0.49 gives 0.01 and is discarded.
        sb.append(" if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n");
        sb.append("}\n");
        shaderSource = sb.toString();
    }

}
