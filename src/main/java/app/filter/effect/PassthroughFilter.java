/*
 * Builds a shader snippet that samples the source at the fragment's own coordinate and always
 * passes the sample through effect(). It does not read showEffect, so the whole output is
 * affected; with useVertexCoords off it only maps into the sX/sY, fW/fH window.
 */
package app.filter.effect;

public class PassthroughFilter extends BaseFilter {
    public PassthroughFilter() {
        // One column, one row.
        super(1, 1);
        super.name = "m1";
    }

    @Override
    public String getUniforms() {
        return null;
    }


    @Override
    public String getShaderBody() {
        if (useVertexCoords) {
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + "texel=effect(texel);\n"
                    ;
        } else {
            // Example: s 0.5 samples sX+0.5*fW, the middle of the window.
            return "float s=textureCoordinate.s;\n"
                    + "float t=textureCoordinate.t;\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + "texel=effect(texel);\n"
                    ;
        }
    }
}
