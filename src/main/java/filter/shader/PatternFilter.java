/*
 * Fills the whole quad with either one solid color or the input texture tiled four times per side,
 * with translation, rotation and scaling turned off. setColor switches to color mode and
 * setFilters to pattern mode through patternFlag, so whichever is called last decides what is
 * drawn.
 */
package filter.shader;

import static android.opengl.GLES20.*;

import android.graphics.Color;

import app.shape.blend.model.BlenderItem;
import app.gpu.filter.ImageOverlay;

public class PatternFilter extends ImageOverlay {

    public float patternFlag;
    public float colorRed, colorGreen, colorBlue;

    public PatternFilter() {
        super("", -1, 0, 0);
        translationEnabled = false;
        rotationEnabled = false;
        scaleEnabled = false;
        setColor(Color.GRAY);
        patternFlag = 0;
    }

    @Override
    public void loadTexture() {

    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform float isPatternF;\n" +
                " uniform vec3 color;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " void main() { \n" +
                "  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n" +
                "}\n";
    }

    @Override
    public void setFilters(BlenderItem[] filters) {
        super.setFilters(filters);
        patternFlag = 1.0f;
    }

    @Override
    public void getThumbnailPath() {
    }

    @Override
    public void setUniforms() {
        super.setUniforms();
        // Sent as a float; the shader treats any value above 0.5 as pattern mode.
        glUniform1f(glGetUniformLocation(programId, "isPatternF"), patternFlag);
        // The pattern is always sampled from texture unit 0.
        glUniform1i(glGetUniformLocation(programId, "inputImageTexture"), 0);
        glUniform3f(glGetUniformLocation(programId, "color"), colorRed, colorGreen, colorBlue);
    }


    /**
     * Takes RGB and ignores alpha: 0xFF336699 gives 0.2, 0.4, 0.6.
     */
    public void setColor(int color) {
        colorBlue = (color & 0xff);
        colorGreen = (color >> 8 & 0xff);
        colorRed = (color >> 16 & 0xff);
        // 0xFF becomes 255/255 = 1.
        colorRed /= 255f;
        colorGreen /= 255f;
        colorBlue /= 255f;
        patternFlag = 0;

    }

}
