/*
 * Describes a frame overlay: a name prefixed "F-", order 1, a PNG under textures/frames as its
 * single param, a PNG thumbnail under thumbs/frames, and a shader body that lays the frame over
 * texel.
 */
package app.overlay.frame;

import android.graphics.Bitmap;
import app.shape.blend.model.BlenderItem;

public class FrameItem implements BlenderItem {

    public String frameName;

    public FrameItem(String frameName){
        this.frameName= frameName;
    }

    @Override
    public String getName() {
        StringBuilder builder= new StringBuilder();
        builder.append("F-");
        builder.append(frameName);
        return builder.toString();
    }

    @Override
    public int getOrder() {
        return 1;
    }

    @Override
    public String[] getParams() {

        StringBuilder builder= new StringBuilder();
        builder.append("textures/frames/");

        String folderPath= builder.append(frameName).append(".png").toString();
        return new String[]{folderPath};
    }

    @Override
    public String getThumbnailPath() {
        StringBuilder builder= new StringBuilder();
        builder.append("thumbs/frames/");

        String folderPath= builder.append(frameName).append(".png").toString();
        return folderPath;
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
        // Samples inputImageTexture1 at the raw textureCoordinate and mixes by the frame's alpha:
        // 0 keeps texel, 1 shows the frame, and 0.25 gives 75% texel and 25% frame. texel must
        // already hold the image when this runs.
        String shaderBody= " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
        return shaderBody;
    }

    @Override
    public String getFunctions() {
        return null;
    }
}
