/*
 * Adapts the textured quad for a camera feed or a generated pattern by choosing one of two
 * fragment shader templates and setting extra uniforms. With externalOes set, the program samples
 * an external OES texture. In that mode the {SHADER_PART_PLACER} step inserts coordinates that
 * swap the axes and mirror them according to the camera id from PreferenceStore. Otherwise a plain
 * sampler2D template is used. setUniforms adds the sampler named after textureIndex, the split
 * ratio, the pattern color and isColor on top of the base uniforms.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import app.photo.PreferenceStore;

public class OesFilterOverlay extends ImageOverlay {
    public int textureIndex;
    public boolean externalOes;
    public float patternR, patternG, patternB;
    public float splitRatio;
    public float isColor;
    /**
     * Both templates keep the {SHADER_HEAD_PLACER} and {SHADER_BODY_PLACER} markers that
     * setFilters fills; the OES template also has {SHADER_PART_PLACER}, which getFragmentShader
     * replaces with the coordX and coordY declarations.
     */
    public static String FRAGMENT_SHADER, OES_FRAGMENT_SHADER;

    static {
        FRAGMENT_SHADER = ""
                + "precision mediump float;\n "
                + "varying vec2 textureCoordinate;\n "
                + "uniform sampler2D inputImageTexture;\n"
                + " uniform sampler2D inputImageTexture1; //frame \n "
                + "uniform sampler2D inputImageTexture2; \n "
                + "uniform sampler2D inputImageTexture3; \n "
                + "uniform sampler2D inputImageTexture4; \n "
                + "uniform sampler2D inputImageTexture5; \n "
                + "uniform sampler2D inputImageTexture6; \n "
                + "uniform sampler2D inputImageTexture7; \n "
                + "uniform float fW;  //sample proportionally \n "
                + "uniform float fH; \n "
                + "uniform float sX; // start of x and y. \n "
                + "uniform float sY; \n vec3 texel; \n "
                + "uniform float iGlobalTime; //for video \n float alpha=1.0; \n"
                + "{SHADER_HEAD_PLACER}"
                + " uniform float splitV; \n"
                + " uniform float isColor;\n"
                + " uniform vec3 patternColor;\n"
                + " vec3 patternTexel; \n"
                + " float channelR;\n"

                + "void main() { \n"
                + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
                + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
                + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
                + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"

                + "{SHADER_BODY_PLACER}"
                + " gl_FragColor= vec4(texel, alpha); \n"
                + "}\n";
        OES_FRAGMENT_SHADER = new StringBuilder()
                .append("#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n")
                .append(" uniform sampler2D inputImageTexture1; //frame \n "
                        + "uniform sampler2D inputImageTexture2; \n "
                        + "uniform sampler2D inputImageTexture3; \n "
                        + "uniform sampler2D inputImageTexture4; \n "
                        + "uniform sampler2D inputImageTexture5; \n "
                        + "uniform sampler2D inputImageTexture6; \n "
                        + "uniform sampler2D inputImageTexture7; \n "
                        + "uniform float fW;  //sample proportionally \n "
                        + "uniform float fH; \n "
                        + "uniform float sX; // start of x and y. \n "
                        + "uniform float sY; \n vec3 texel; \n "
                        + "uniform float iGlobalTime; //for video \n float alpha=1.0; \n")
                .append(" uniform float splitV; \n")
                .append(" uniform float isColor;\n")
                .append(" uniform vec3 patternColor;\n")
                .append(" vec3 patternTexel; \n" + " float channelR;\n")
                .append("{SHADER_HEAD_PLACER}")
                .append("void main() { \n")
                .append("{SHADER_PART_PLACER}")
                .append(" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n")
                .append(" alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n")
                .append("{SHADER_BODY_PLACER}")
                .append(" gl_FragColor= vec4(texel, alpha); \n")
                .append("}\n")
                .toString();

    }

    @Override
    public String getFragmentShader() {
        // The base constructor calls setFilters before externalOes is assigned, so the first
        // program is built from FRAGMENT_SHADER. The OES template takes effect only on a later
        // setFilters or initBuffers.
        if (externalOes) {
            String shader = OES_FRAGMENT_SHADER;
            if (PreferenceStore.instance.getCameraId() == 1) {
                // The inserted lines swap the axes, with coordY taken from s and coordX from t.
                // With sX = sY = 0 and fW = fH = 1, the corner s = 0, t = 0 reads (1, 1) for
                // camera id 1 and (0, 1) for any other id, so id 1 is also mirrored along x.
                shader = shader.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n");
            } else
                shader = shader.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= sY+ textureCoordinate.t*fH;\n");
            return shader;
        } else
            return FRAGMENT_SHADER;
    }

    public OesFilterOverlay(int oesId) {
        // The empty source makes loadTexture skip bitmap loading. With translation, rotation and
        // scaling disabled, updateMatrix stays at identity and the quad covers the whole viewport.
        super("", SOURCE_RESOURCE, 0, 0);
        externalOes = true;
        textureIndex = oesId;
        translationEnabled = false;
        rotationEnabled = false;
        scaleEnabled = false;
        splitRatio = 0.5f;
    }

    public OesFilterOverlay(int width, int height, int textureUnit) {
        // The super call passes a null source and texture unit 0; textureIndex keeps the given
        // unit for the sampler named after it.
        super(null, width, height, 0);
        startY = 0f;
        startX = 0f;
        widthFraction = 1f;
        heightFraction = 1f;
        textureIndex = textureUnit;
    }


    @Override
    public void setUniforms() {
        super.setUniforms();
        // inputImageTexture plus textureIndex, for example inputImageTexture2 for index 2, is
        // bound to that unit, repeating or replacing the value the base class set.
        int textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture" + textureIndex);
        GLES20.glUniform1i(textureUniform, textureIndex);
        if (!externalOes) {
            // Without OES, the main sampler is pointed at unit 3, replacing the textureUnit value
            // the base class just set.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 3);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "splitV"), splitRatio);
            GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "patternColor"), patternR, patternG, patternB);
        }

        // isColor is set in both modes because both templates declare it.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "isColor"), isColor);
    }

}
