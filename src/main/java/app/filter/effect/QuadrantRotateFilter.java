/*
 * Builds a shader snippet that shows the source four times, folded about both midlines so
 * neighbouring copies mirror each other across the centre lines. getShaderBody picks vertex
 * coordinates or the windowed texture coordinates, and both branches use the same folding and
 * doubling.
 */
package app.filter.effect;

public class QuadrantRotateFilter extends BaseFilter {
    public QuadrantRotateFilter() {
        // One column, one row; the four copies come from the shader arithmetic.
        super(1, 1);
        super.name = "r41";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Folds both axes at 0.5 and doubles, so every quadrant shows the whole image mirrored. The
            // effect marks the two quadrants where exactly one coordinate exceeds 0.5.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(t>0.5){t=1.0-t;}\n"
                    + "if(s>0.5){s=1.0-s;}\n"
                    + " s=s*2.0; t=t*2.0;\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        } else {
            // Example: s 0.8, t 0.3 folds s to 0.2, then doubling gives 0.4 and 0.6, sampled at
            // sX+0.4*fW, sY+0.6*fH; s or t of exactly 0.5 is not folded and doubles to 1.0, the
            // far edge of the window.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(t>0.5){t=1.0-t;}\n"
                    + "if(s>0.5){s=1.0-s;}\n"
                    + " s=s*2.0; t=t*2.0;\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
    }
}
