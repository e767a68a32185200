/*
 * Builds a shader snippet that cuts the output into four equal bands, each showing the same
 * quarter-wide slice of the source. Vertex mode bands along s and shifts each band into 0.5..0.75,
 * while the windowed mode wraps t into 0..0.25; showEffect marks the first and third bands.
 */
package app.filter.effect;

public class HorizontalRepeat4Filter extends BaseFilter {
    public HorizontalRepeat4Filter() {
        // Four columns, one row.
        super(4, 1);
        super.name = "repeath4";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: s 0.9 gives 0.65, 0.6 is left as is, 0.3 gives 0.55 and 0.1 gives 0.6, so
            // every band lands in 0.5..0.75.
            return "float s= coordX;\n"
                    + "float t= coordY;\n"
                    + "if(s>0.75){s=s-0.25;}\n"
                    + "else if(s>0.5){}\n"
                    + "else if(s>0.25){s=0.25+s;}\n"
                    + "else{s=0.5+s;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordX<0.25|| (coordX>0.5&&coordX<0.75)){texel=effect(texel);}\n" : "")
                    ;
        } else {
            // mod keeps t inside one band, so t 0.6 becomes 0.1 before it is scaled by fH.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "t=mod(t,0.25);\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "")
                    ;
        }
    }
}
