/*
 * Lays out a large cell in the top-left, three units square plus gaps, with three unit cells along
 * its right and bottom edges.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadSplitLayout extends SplitLayoutBase {

    public QuadSplitLayout() {
        super(4, 0.2f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 5, 1, 4);
        float height = DisplayUtils.scale((float) spacing, 5, 1, 4);
        cells[0] = new RectF(spacing, spacing, width*3 + spacing * 2, height*3 + spacing * 2);
        // The large cell ends at 3w + 3s, so starting at 3w + 4s or 3h + 4s leaves one gap past
        // it. Cell 3 uses both offsets to sit in the corner.
        cells[1] = new RectF(width*3 + spacing * 4, height + spacing*2, width, height);
        cells[2] = new RectF(width + spacing * 2, height*3 + spacing*4, width, height);
        cells[3] = new RectF(width*3 + spacing * 4, height*3 + spacing*4, width, height);
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
