/*
 * Builds a shader snippet that repeats the source in a 2x2 grid of copies with the same
 * orientation. Vertex mode subtracts 0.5 past each midline, so each copy samples 0..0.5, while the
 * windowed mode takes fract of the doubled coordinate, so each copy spans the window. showEffect
 * marks the quadrants where exactly one coordinate exceeds 0.5.
 */
package app.filter.effect;

public class Repeat4Filter extends BaseFilter {
    public Repeat4Filter() {
        // One column, one row.
        super(1, 1);
        super.name = "repeat4";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordX 0.7, coordY 0.3 samples (0.2, 0.3).
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(t>0.5){t=t-0.5;}\n"
                    + "if(s>0.5){s=s-0.5;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        } else {
            // fract(0.7*2.0) is 0.4, so a coordinate of 0.7 samples sX+0.4*fW.
            return "vec2 nCoord=fract(textureCoordinate*2.0);\n"
                    + "float s=nCoord.s;\n"
                    + "float t=nCoord.t;\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
    }
}
