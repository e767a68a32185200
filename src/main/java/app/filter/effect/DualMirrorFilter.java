/*
 * Builds a shader snippet that folds one coordinate about 0.5, so both halves of the output sample
 * the same half of the source and mirror each other at the midline. useVertexCoords picks the
 * folded axis and whether the sample goes through the sX/sY, fW/fH window, and showEffect adds
 * effect() above 0.5.
 */
package app.filter.effect;

public class DualMirrorFilter extends BaseFilter {
    public DualMirrorFilter() {
        // Two columns, one row.
        super(2, 1);
        super.name = "dumirror";
    }

    @Override
    public String getUniforms() {
        return null;
    }


    @Override
    public String getShaderBody() {
        // Example: coordX 0.7 and 0.3 both map to s 0.2, and coordX 0.5 maps to 0.
        if (useVertexCoords) {
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(s>0.5){s=s-0.5;}\n"
                    + "else{s=0.5-s;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "")
                    ;
        } else {
            // The fold moves to t here; t 0.8 and 0.2 both give 0.3 before the window scaling.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "if(t>0.5){t=t-0.5;}\n"
                    + "else{t=0.5-t;} \n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "")
                    ;
        }
    }
}
