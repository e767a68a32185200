/*
 * Supplies an external-texture fragment shader with an extra split texture and an integer mode,
 * and sends both as uniforms each time uniforms are set. getFragmentShader fills only the
 * coordinate placeholder, choosing the mapping by camera id. The head and body placeholders stay
 * in the text.
 */
package app.gpu.filter;

import android.opengl.GLES20;
import app.photo.PreferenceStore;

public class SplitModeFilter extends ImageOverlay {
    /**
     * main relies on the coordX and coordY declared by the substituted {SHADER_PART_PLACER}.
     * inputImageTextureSplit and splitMode are declared for code inserted at the head or body
     * placeholders.
     */
    public static final String shaderSource = "#extension GL_OES_EGL_image_external : require\n" +
            " precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform sampler2D inputImageTextureSplit;\n" +
            " uniform int splitMode;\n" +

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
            " float alpha=1.0; \n"+

            "{SHADER_HEAD_PLACER}"+
            "void main() { \n"+
            "{SHADER_PART_PLACER}" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            "{SHADER_BODY_PLACER}" +

            "  gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * Texture unit index passed to glUniform1i for the inputImageTextureSplit sampler, so 0 means
     * unit GL_TEXTURE0 rather than the GL_TEXTURE0 constant.
     */
    public int textureSplitUnit;
    public int splitMode;

    @Override public String getFragmentShader() {
        String plainVertex = SplitModeFilter.shaderSource;

        // s drives coordY reversed in both cases. Camera id 1 also reverses t for coordX, while
        // other ids use sY plus t times fH.
        if(PreferenceStore.instance.getCameraId()==1){
            return plainVertex.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
                                                                "\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n");
        }else{
            return plainVertex.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
                                                                "\t float coordX= sY+ textureCoordinate.t*fH;\n");
        }
    }

    public SplitModeFilter(){
        super("", 2, 0, 0);
        translationEnabled= false;
        rotationEnabled= false;
        scaleEnabled= false;
    }

    /**
     * Both values are re-sent on every call, so changes to the public fields take effect the next
     * time setUniforms runs.
     */
    @Override public void setUniforms(){
        super.setUniforms();
        int splitUnitLoc= GLES20.glGetUniformLocation(programId, "inputImageTextureSplit");
        GLES20.glUniform1i(splitUnitLoc, textureSplitUnit);

        int splitModeLoc= GLES20.glGetUniformLocation(programId, "splitMode");
        GLES20.glUniform1i(splitModeLoc, splitMode);
    }
}
