/*
 * Draws only the corner pieces that lie outside a rounded arc, in the base color or in a pattern
 * tiled twice per side, and discards everything else. It uses PatternFilter's constructor and its
 * color and pattern switching, and adds the w, h and radius uniforms.
 */
package filter.shader;

import static android.opengl.GLES20.*;

public class RoundedCornerFilter extends PatternFilter {

    /**
     * w and h scale the radius per axis in texture space; with radius 0.1 and w = h = 1, the
     * top-left corner square is s, t below 0.1, and (0,0) lies 0.141 from the center (0.1,0.1) and
     * is drawn, while (0.05,0.05) lies 0.071 away and is discarded.
     */
    public float cornerRadius, cornerWidth, cornerHeight;

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform vec3 color;\n" +
                " uniform float isPatternF;\n" +
                " uniform float w;\n" +
                " uniform float h;\n" +
                " uniform float radius;\n" +
                " void main() { \n" +
                " float s=textureCoordinate.s; \n" +
                " float t=textureCoordinate.t; \n" +
                " float alpha=0.0;" +

                "   if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n" +
                "   float cx, cy;\n" +
                "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n" +
                "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n" +
                "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n" +
                " }\n" +

                " vec3 texel=color;\n" +
                " if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n" +
                "  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n" +
                "}\n";
    }

    @Override
    public void setUniforms() {
        super.setUniforms();
        glUniform1f(glGetUniformLocation(this.programId, "w"), cornerWidth);
        glUniform1f(glGetUniformLocation(this.programId, "h"), cornerHeight);
        glUniform1f(glGetUniformLocation(this.programId, "radius"), cornerRadius);
        glUniform1i(glGetUniformLocation(programId, "inputImageTexture"), 0);
    }

}
