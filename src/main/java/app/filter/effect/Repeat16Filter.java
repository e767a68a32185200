/*
 * Builds a shader snippet that tiles the source in a 4x4 grid of identical copies. The windowed
 * branch takes fract of the coordinate times four, so each tile spans the whole window, while the
 * vertex branch wraps with mod 0.25, so each tile samples 0..0.25. showEffect marks tiles in the
 * two middle rows or columns.
 */
package app.filter.effect;

public class Repeat16Filter extends BaseFilter {
    public Repeat16Filter() {
        // One column, one row.
        super(1, 1);
        super.name = "repeat16";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordX 0.6 wraps to s 0.1, the same as coordX 0.1, 0.35 and 0.85.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "s=mod(s,0.25);\n"
                    + "t=mod(t,0.25);\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n" : "");
        } else {
            // fract(0.6*4.0) is 0.4, so coordinate 0.6 samples 40 percent into the window; the
            // effect test covers tiles with row or column index 1 or 2.
            return "vec2 nCoord=fract(textureCoordinate*4.0);\n"
                    + "float s=nCoord.s;\n"
                    + "float t=nCoord.t;\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "");
        }
    }
}
