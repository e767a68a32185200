/*
 * Places six tall columns side by side. Even-indexed columns sit at the top and odd-indexed
 * columns drop by one unit plus a gap, which forms an alternating offset.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class SixOffsetLayout extends SplitLayoutBase {

    public SixOffsetLayout() {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        //6 cells
        float width = DisplayUtils.scale((float) spacing, 7, 1, 6);
        float height = DisplayUtils.scale((float) spacing, 7, 1, 6);

        // Every column is one unit wide and five units plus four gaps tall.
        float h = height*5+spacing*4;
        // Column k starts at x = wk + s(k + 1), one gap after the column before it.
        cells[0] = new RectF( spacing, spacing, width, h );
        cells[1] = new RectF( width*1+spacing*2, height*1+spacing*2, width, h );
        cells[2] = new RectF( width*2+spacing*3, spacing, width, h );
        cells[3] = new RectF( width*3+spacing*4, height*1+spacing*2, width, h );
        cells[4] = new RectF( width*4+spacing*5, spacing, width, h );
        cells[5] = new RectF( width*5+spacing*6, height*1+spacing*2, width, h );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
