/*
 * Arranges four cells: a top row of three unit cells and one wide block beneath them that spans
 * all three columns.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadCornerLayout extends SplitLayoutBase {

    public QuadCornerLayout() {
        super(4, 0.2f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 4, 1, 3);
        float height = DisplayUtils.scale((float) spacing, 4, 1, 3);

        cells[0] = new RectF( spacing, spacing, width, height );
        cells[1] = new RectF( width+spacing*2, spacing, width, height );
        cells[2] = new RectF( width*2+spacing*3, spacing, width, height );
        // The block starts one gap below the row, at y = h + 2s. It is 3w + 2s wide, matching the
        // row, and 2h + s tall, matching two unit heights.
        cells[3] = new RectF( spacing, height+spacing*2, width*3+spacing*2, height*2+spacing );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
