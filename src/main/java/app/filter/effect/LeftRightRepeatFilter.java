/*
 * Builds a shader snippet that shows the first half of the source twice by subtracting 0.5 from a
 * coordinate past the midpoint, so both copies keep the same orientation instead of mirroring.
 * Vertex mode splits on t; showEffect applies effect() to the second copy.
 */
package app.filter.effect;

public class LeftRightRepeatFilter extends BaseFilter {
    public LeftRightRepeatFilter() {
        // One column, two rows.
        super(1, 2);
        super.name = "repeatlr2";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordY 0.7 samples t 0.2, the same as coordY 0.2, and coordY 1.0 samples t
            // 0.5.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(t>0.5){t=t-0.5;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "")
                    ;

        } else {
            // Same repeat split on s, inside the sX/sY, fW/fH window.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(s>0.5){s=s-0.5;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
        }
    }
}
