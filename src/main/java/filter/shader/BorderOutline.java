/*
 * Draws a solid red frame along the edges of the overlay quad and discards the inside;
 * setBorderSize turns a pixel width into the texture-coordinate fractions w and h that the shader
 * compares against.
 */
package filter.shader;

import static android.opengl.GLES20.*;

import app.gpu.filter.ImageOverlay;

public class BorderOutline extends ImageOverlay {

    public float borderWidth, borderHeight;

    public BorderOutline() {
        super("", -1, 0, 0);
    }

    @Override
    public void loadTexture() {

    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n" +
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
    public void getThumbnailPath() {
    }

    @Override
    public void setUniforms() {
        glUniform1f(glGetUniformLocation(this.programId, "w"),  borderWidth);
        glUniform1f(glGetUniformLocation(this.programId, "h"), borderHeight);
    }

    /**
     *
     * @param pixels, 100 for 100 pixels.
     */
    public void setBorderSize(float pixels){
        // Divides by the on-screen content size: 10 pixels on content 200 wide at userScaleX 1
        // gives 0.05, so ds > 0.45 keeps s below 0.05 or above 0.95.
        borderWidth = pixels / (contentWidth*userScaleX);
        borderHeight = pixels / (contentHeight*userScaleY);
    }

}
