/*
 * Stacks six rows, each five units plus four gaps wide. Even rows start one unit plus a gap in
 * from the left and odd rows start at spacing, so the open side alternates.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class SixBandLayout extends SplitLayoutBase {

    public SixBandLayout() {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 7, 1, 6);
        float height = DisplayUtils.scale((float) spacing, 7, 1, 6);
        // Row k sits at y = s(k + 1) + hk, one gap below the row before it.
        cells[0] = new RectF( width*1+spacing*2, spacing, width*5+spacing*4, height );
        cells[1] = new RectF( spacing, spacing*2+height, width*5+spacing*4, height );
        cells[2] = new RectF( width*1+spacing*2, spacing*3+height*2, width*5+spacing*4, height );
        cells[3] = new RectF( spacing, spacing*4+height*3, width*5+spacing*4, height );
        cells[4] = new RectF( width*1+spacing*2, spacing*5+height*4, width*5+spacing*4, height );
        cells[5] = new RectF( spacing, spacing*6+height*5, width*5+spacing*4, height );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
