/*
 * Builds a shader snippet that folds one coordinate about 0.5 so both halves of the output sample
 * the same half of the source, mirrored at the midline. Vertex mode folds t and the windowed mode
 * folds s; showEffect applies effect() to the half above 0.5.
 */
package app.filter.effect;

public class RowMirrorFilter extends BaseFilter {
    public RowMirrorFilter() {
        // One column, two rows.
        super(1, 2);
        super.name = "rlmirror";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordY 0.8 gives t 0.3 and coordY 0.2 also gives 0.3, so equal distances
            // from the midline sample the same row.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(t>0.5){t=t-0.5;}\n"
                    + "else{t=0.5-t;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "")
                    ;
        } else {
            // At s 0.5 the else branch yields 0, so the seam samples sX, the window's edge.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(s>0.5){s=s-0.5;}\n"
                    + "else{s=0.5-s;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "")
                    ;
        }
    }
}
