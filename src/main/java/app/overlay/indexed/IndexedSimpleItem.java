/*
 * Holds a label, thumbnail path and index for an indexed entry. Params, the thumbnail bitmap and
 * all shader parts are null, and the order is 0.
 */
package app.overlay.indexed;

import android.graphics.Bitmap;

public class IndexedSimpleItem implements IndexedItem {

    public String name;
    public String thumbPath;
    public int index;

    /**
     * The label becomes getName's result, path becomes getThumbnailPath's result, and index
     * becomes getIndex's result.
     */
    public IndexedSimpleItem(String label, String path, String shaderMethod, int index){
        this.name=label;
        this.thumbPath= path;
        this.index= index;
    }

    @Override
    public String getName() {
        return name;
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
    public String getThumbnailPath() {
        return thumbPath;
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

    @Override
    public int getIndex() {
        return index;
    }
}
