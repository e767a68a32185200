/*
 * Builds a shader snippet that repeats the source by wrapping s with mod 0.5 and t with mod 0.33.
 * The vertex branch doubles both wrapped values before sampling, while the windowed branch places
 * them straight into the sX/sY, fW/fH window. showEffect tints coordinates above 0.5 along s in
 * vertex mode and below 0.5 otherwise.
 */
package app.filter.effect;

public class ThreeByTwoRepeatFilter extends BaseFilter {
    public ThreeByTwoRepeatFilter() {
        // Three columns, two rows.
        super(3, 2);
        super.name = "repeat61";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: coordX 0.7, coordY 0.5 wraps to s 0.2, t 0.17 and samples (0.4, 0.34).
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "t=mod(t,0.33);\n"
                    + "s=mod(s,0.5);\n"
                    + "texel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n"
                    + (showEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "")
                    ;
        } else {
            // In GLSL .x and .y read the same components as .s and .t.
            return "float s= textureCoordinate.x;\n"
                    + "float t= textureCoordinate.y;\n"
                    + "t=mod(t,0.33);\n"
                    + "s=mod(s,0.5);\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.s<0.5){texel=effect(texel);}\n" : "")
                    ;
        }
    }
}
