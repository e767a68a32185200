/*
 * Describes a sticker: a name of "S-" plus stickerName, order 1, a PNG under textures/stickers as
 * its single param, and a PNG of the same name under thumbs/stickers as its thumbnail. Unlike a
 * frame, it contributes no shader body, uniforms or functions; those methods return null.
 */
package app.overlay.sticker;

import android.graphics.Bitmap;
import app.shape.blend.model.BlenderItem;

public class StickerItem implements BlenderItem {

    public String stickerName;

    public StickerItem(String stickerName){
        this.stickerName= stickerName;
    }

    @Override
    public String getName() {
        StringBuilder builder= new StringBuilder();
        builder.append("S-");
        builder.append(stickerName);
        return builder.toString();
    }

    @Override
    public int getOrder() {
        return 1;
    }

    @Override
    public String[] getParams() {

        StringBuilder builder= new StringBuilder();
        builder.append("textures/stickers/");

        // For example, stickerName "star" gives textures/stickers/star.png.
        String folderPath= builder.append(stickerName).append(".png").toString();
        return new String[]{folderPath};
    }

    @Override
    public String getThumbnailPath() {
        StringBuilder builder= new StringBuilder();
        builder.append("thumbs/stickers/");

        String folderPath= builder.append(stickerName).append(".png").toString();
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
        return null;
    }

    @Override
    public String getFunctions() {
        return null;
    }
}
