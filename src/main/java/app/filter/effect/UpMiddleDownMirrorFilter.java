/*
 * Builds a shader snippet that splits the output into three bands, each showing the same third of
 * the source. Vertex mode bands along s and shifts the outer bands into the middle range, while
 * the windowed mode wraps t into 0..0.333; showEffect marks the middle band.
 */
package app.filter.effect;

public class UpMiddleDownMirrorFilter extends BaseFilter {
    public UpMiddleDownMirrorFilter() {
        // Three columns, one row.
        super(3, 1);
        super.name = "umdmirror";
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            // Example: s 0.9 gives 0.567, 0.1 gives 0.433 and 0.5 is left as is, so every band
            // samples 0.333..0.666.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(s>0.666){s=s-0.333;}\n"
                    + "else if(s<0.333){s=0.333+s;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (showEffect ? "if(coordX>0.333&&coordX<0.666){texel=effect(texel);}\n" : "");

        } else {
            // mod keeps t in the first third, so t 0.5 becomes 0.167 before it is scaled by fH.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "t=mod(t,0.333);\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (showEffect ? "if(textureCoordinate.t>0.333&&textureCoordinate.t<0.666){texel=effect(texel);}\n" : "");
        }
    }
}
