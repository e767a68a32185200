/*
 * Draws the same red edge frame as BorderOutline, but on a TransformFilter base, with borderWidth
 * and borderHeight set directly as fractions of the quad and no pixel conversion.
 */
package filter.shader;

import static android.opengl.GLES20.*;

import app.gpu.filter.TransformFilter;

public class BorderOutlineFixed extends TransformFilter {

    public float borderWidth, borderHeight;

    public BorderOutlineFixed() {
        super("", -1, 0, 0, 0, 0);
    }

    @Override
    public void loadTexture() {

    }

    @Override
    public String getFragmentShader() {

        return  "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform float w;\n" +
                " uniform float h;\n" +
                " void main() { \n" +
                "  float ds=abs(textureCoordinate.s-0.5);\n" +
                "  float dt=abs(textureCoordinate.t-0.5);\n" +
                "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}" +
                "}\n";
    }

    @Override
    public void getThumbnailPath() {}

    @Override
    public void setUniforms() {
        // Sets only w and h and does not call the base setUniforms; a value above 0.5 turns the
        // whole quad red, since every ds is then greater than 0.5 - w.
        glUniform1f(glGetUniformLocation(this.programId, "w"),  borderWidth);
        glUniform1f(glGetUniformLocation(this.programId, "h"), borderHeight);
    }

}
