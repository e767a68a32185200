/*
 * Builds a shader snippet that tiles the source in a 3x3 grid of copies. The vertex branch wraps
 * each coordinate with mod 0.33 and multiplies by 3.0 so a tile stretches over the whole source,
 * while the windowed branch takes fract of the tripled coordinate and maps it into the window.
 * showEffect marks tiles in the middle row or middle column, bounded by 0.333 and 0.666.
 */
package app.filter.effect;

public class Repeat9Filter extends BaseFilter {
    public Repeat9Filter() {
        // One column, one row.
        super(1, 1);
        super.name = "repeat9";
    }

    @Override
    public String getUniforms() {
        return null;
    }


    @Override
    public String getShaderBody() {
        // Example: in vertex mode coordX 0.5 wraps to 0.17 and samples 0.51; in windowed mode
        // fract(0.5*3.0) is 0.5, so it samples sX+0.5*fW.
        if (useVertexCoords) {
            //noinspection DuplicateStringLiteralInspection
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "s= mod(s,0.33);\n"
                    + "t= mod(t,0.33);\n"
                    + "texel = texture2D(inputImageTexture, vec2(s*3.0,t*3.0)).rgb;\n"
                    + (showEffect ? "if((coordX>0.333&&coordX<0.666)||(coordY>0.333&&coordY<0.666)){texel=effect(texel);}\n" : "");
        } else {
            //noinspection DuplicateStringLiteralInspection
            return "vec2 nCoord=fract(textureCoordinate*3.0);\n"
                    + "float s=nCoord.s;\n"
                    + "float t=nCoord.t;\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if((textureCoordinate.s>0.333&&textureCoordinate.s<0.666)||(textureCoordinate.t>0.333&&textureCoordinate.t<0.666)){texel=effect(texel);}\n" : "");
        }
    }
}
