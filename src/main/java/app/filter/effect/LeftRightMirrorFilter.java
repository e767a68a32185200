/*
 * Builds a shader snippet that mirrors one half of the output onto the other, reflecting a
 * coordinate about 1.0 once it passes 0.5. Vertex mode folds t and the windowed mode folds s;
 * showEffect applies effect() only to the reflected half.
 */
package app.filter.effect;

public class LeftRightMirrorFilter extends BaseFilter {
    public LeftRightMirrorFilter() {
        // One column, two rows.
        super(1, 2);
        super.name = "lrmirror";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordY 0.8 samples t 0.2, the same row as coordY 0.2, so the halves meet
            // symmetrically at 0.5.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(t>0.5){t=1.0-t;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "")
                    ;
        } else {
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(s>0.5){s=1.0-s;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "")
                    ;
        }
    }
}
