/*
 * Builds a shader snippet that shows the first half of the source twice by subtracting 0.5 from a
 * coordinate past the midpoint, so both copies keep the same orientation. Vertex mode splits on s;
 * showEffect applies effect() to the second copy.
 */
package app.filter.effect;

public class UpDownRepeatFilter extends BaseFilter {
    public UpDownRepeatFilter() {
        // Two columns, one row.
        super(2, 1);
        super.name = "repeatud2";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordX 0.8 samples s 0.3, the same as coordX 0.3, and coordX 1.0 samples s
            // 0.5.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(s>0.5){s=s-0.5;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "")
                    ;

        } else {
            // Same repeat split on t, inside the sX/sY, fW/fH window.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(t>0.5){t=t-0.5;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
        }
    }
}
