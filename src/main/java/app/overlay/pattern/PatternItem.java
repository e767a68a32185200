/*
 * Describes a pattern whose id names a JPEG under thumbs/patterns, used as both its param and its
 * thumbnail. Its channelCount sets both its order and the sampler it reads.
 */
package app.overlay.pattern;

import android.graphics.Bitmap;
import app.shape.blend.model.BlenderItem;

public class PatternItem implements BlenderItem {

    public int patternId;
    public int channelCount;

    public PatternItem(int patternId, int channelCount){
        this.patternId= patternId;
        this.channelCount= channelCount;
    }

    @Override
    public String getName() {
        String name= "P-" +patternId;
        return name;
    }

    @Override
    public int getOrder() {
        return this.channelCount;
    }

    @Override
    public String[] getParams() {
        String path= "thumbs/patterns/" + patternId + ".jpg";
        return new String[]{path};
    }

    @Override
    public String getThumbnailPath() {
        String path= "thumbs/patterns/" + patternId + ".jpg";
        return path;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        // channelCount picks the sampler, so 3 reads inputImageTexture3.
        // fract(textureCoordinate*4.0) tiles the pattern four times per axis, mapping 0.3 to 0.2.
        // When isColor exceeds 0.5, patternColor is used instead. isColor, patternColor and
        // patternTexel must exist in the host shader.
        String shaderBody= "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture" + channelCount + ", fract(textureCoordinate*4.0)).rgb;}\n";
        return shaderBody;
    }

    @Override
    public String getFunctions() {
        return null;
    }
}
