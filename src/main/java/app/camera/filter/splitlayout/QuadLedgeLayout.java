/*
 * Builds four cells: two small cells stacked at the left, a tall cell beside them and a full-width
 * block along the bottom.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadLedgeLayout extends SplitLayoutBase {

    public QuadLedgeLayout() {
        super(4, 0.15f);
    }

    @Override
    public void reset() {
        // Width and height come from different DisplayUtils.scale counts, so the unit cell need
        // not be square.
        float width = DisplayUtils.scale((float) spacing, 4, 1, 3);
        float height = DisplayUtils.scale((float) spacing, 5, 1, 4);
        cells[0] = new RectF( spacing, spacing, width, height );
        cells[1] = new RectF( spacing, height+spacing*2, width, height );
        // This side cell spans two units plus one gap in each direction, so it matches the stacked
        // pair it sits next to.
        cells[2] = new RectF( width+spacing*2, spacing, width*2+spacing, height*2+spacing );
        cells[3] = new RectF( spacing, spacing*3+height*2, width*3+spacing*2, height*2+spacing );

    }

    @Override
    public String getUniforms() {
        return null;
    }

}
