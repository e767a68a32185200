/*
 * Places six tall columns in a row, with even indices dropped by one unit plus a gap and odd
 * indices at the top, mirroring SixOffsetLayout's pattern.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class SixZigzagLayout extends SplitLayoutBase {

    public SixZigzagLayout() {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 7, 1, 6);
        float height = DisplayUtils.scale((float) spacing, 7, 1, 6);
        // Each column is one unit wide and five units plus four gaps tall, and column k starts at
        // x = wk + s(k + 1).
        cells[0] = new RectF( spacing, height+spacing*2, width, height*5+spacing*4 );
        cells[1] = new RectF( width+spacing*2, spacing, width, height*5+spacing*4 );
        cells[2] = new RectF( width*2+spacing*3, height+spacing*2, width, height*5+spacing*4 );
        cells[3] = new RectF( width*3+spacing*4, spacing, width, height*5+spacing*4 );
        cells[4] = new RectF( width*4+spacing*5, height+spacing*2, width, height*5+spacing*4 );
        cells[5] = new RectF( width*5+spacing*6, spacing, width, height*5+spacing*4 );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
