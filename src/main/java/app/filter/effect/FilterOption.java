package app.filter.effect;

import app.shape.blend.model.BlenderItem;

/**
 * Adds grid size, display index and coordinate-mode settings to a blender item.
 */
public interface FilterOption extends BlenderItem {

    /**
     * Sets the index, which is shown in the name.
     *
     * @param index index to be set.
     */
    void setIndex(int index);

    /**
     * @return number of rows.
     */
    int draw2();

    /**
     * If set to true then the shader uses the vertex coordinates, else it uses the textureCoordinate
     * offset by sX/sY and scaled by fW/fH.
     *
     * @param useVertex set it to true for using vertex coords.
     */
    void setUseVertexCoords(boolean useVertex);

    /**
     * @return number of columns in the grid.
     */
    int getColumns();
}
