/*
 * Builds a shader snippet in which one half of the output shows the other half turned through 180
 * degrees, by reflecting both coordinates about 1.0 once the split coordinate passes 0.5. Vertex
 * mode splits on t and the windowed mode on s; showEffect applies effect() to the flipped half.
 */
package app.filter.effect;

public class FlipDiagonalFilter extends BaseFilter {
    public FlipDiagonalFilter() {
        // One column, two rows.
        super(1, 2);
        super.name = "lurd";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordX 0.3, coordY 0.8 samples s 0.7, t 0.2, a point reflected through the
            // centre.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(t>0.5){t=1.0-t; s=1.0-s;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "")
                    ;
        } else {
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(s>0.5){s=1.0-s; t=1.0-t;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "")
                    ;
        }
    }
}
