/*
 * Pairs a label with a scale factor for a resolution choice. The label also forms the thumbnail
 * path, while the name, params and shader parts are null and the order is 0.
 */
package app.overlay.resolution;

import android.graphics.Bitmap;

public class ResolutionItem implements ScaledItem {

    public float scale;
    public String resolutionName;

    public ResolutionItem(String label, float scale){
        this.scale= scale;
        this.resolutionName = label;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public String getThumbnailPath() {
        StringBuilder builder= new StringBuilder();
        builder.append("thumbs/resolutions/");
        builder.append(resolutionName);
        // The label is appended with no extension, so any file suffix has to be part of the label.
        return builder.toString();
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String[] getParams() {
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
