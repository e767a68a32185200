/*
 * Builds a shader snippet that shows the source four times around the centre: t is folded so it
 * starts at the middle line, s is folded so it starts at the outer edges, and both are doubled to
 * span the full source. Both branches share this arithmetic; showEffect marks the two quadrants
 * where exactly one coordinate passes 0.5.
 */
package app.filter.effect;

public class MirrorRotateFilter extends BaseFilter {
    public MirrorRotateFilter() {
        // One column, one row; the four copies come from the shader arithmetic.
        super(1, 1);
        super.name = "r43";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordX 0.75, coordY 0.9 gives s 0.25 then 0.5 and t 0.4 then 0.8; coordY
            // near 0.5 samples t near 0.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n"
                    + "if(s>0.5){s=1.0-s;}\n"
                    + " s=s*2.0; t=t*2.0;\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        } else {
            // The product in the effect test is negative only when one coordinate is above 0.5 and
            // the other below.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n"
                    + "if(s>0.5){s=1.0-s;}\n"
                    + " s=s*2.0; t=t*2.0;\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
    }
}
