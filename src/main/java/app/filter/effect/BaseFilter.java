package app.filter.effect;

import android.graphics.Bitmap;
import app.util.DisplayUtils;

/**
 * Base for the grid filters. Subclasses pass the grid size to the constructor, set name and supply
 * getShaderBody().
 */
abstract public class BaseFilter implements FilterOption {
    /** Name of the filter, also used for its thumbnail file. */
    public String name;

    /** When set, the shader body applies effect() to part of the output. */
    public boolean showEffect;
    /**
     * Chooses which coordinate form getShaderBody() emits.
     */
    public boolean useVertexCoords;
    public int rows, columns, index;

    /**
     * @param cols number of column wise repetition.
     * @param rows number of row wise repetition.
     */
    public BaseFilter(int cols, int rows) {
        this.columns = cols;
        this.rows = rows;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getName() {
        // Built from index, not from name; e.g. index 3 gives "M-3".
        return DisplayUtils.newBuilder("M-").append(index).toString();
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public int draw2() {
        return rows;
    }

    @Override
    public int getColumns() {
        return columns;
    }

    @Override
    public String getFunctions() {
        return null;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        // Path comes from name, e.g. "dumirror" gives "thumbs/mirrors/dumirror.jpg".
        return DisplayUtils.concat(DisplayUtils.newBuilder("thumbs/mirrors/"), name, ".jpg");
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public void setUseVertexCoords(boolean useVertex) {
        this.useVertexCoords = useVertex;
    }
}
