/*
 * Places one large cell offset toward the lower right, with three unit cells in the top-left,
 * top-right and left margins around it.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadStaggeredLayout extends SplitLayoutBase {

    public QuadStaggeredLayout() {
        super(4, 0.2f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 5, 1, 4);
        float height = DisplayUtils.scale((float) spacing, 5, 1, 4);
        // The big cell starts one unit and two gaps in on each axis and spans three units plus two
        // gaps. Both of its sizes are computed from width.
        cells[0] = new RectF( spacing*2+width, spacing*2+height, width*3+spacing*2, width*3+spacing*2 );
        cells[1] = new RectF( spacing*3+width*2, spacing, width, height );
        cells[2] = new RectF( spacing, spacing, width, height );
        // Cell 3 sits at y = 3s + 2h, two units down the left edge.
        cells[3] = new RectF( spacing, spacing*3+height*2, width, height );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
