/*
 * Stacks six rows, each five units plus four gaps wide, alternating between even rows at spacing
 * and odd rows indented one unit plus a gap. This is the reverse of SixBandLayout's pattern.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class SixStaggeredLayout extends SplitLayoutBase {

    public SixStaggeredLayout() {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 7, 1, 6);
        float height = DisplayUtils.scale((float) spacing, 7, 1, 6);
        // Row k starts at y = s(k + 1) + hk.
        cells[0] = new RectF( spacing, spacing, width*5+spacing*4, height );
        cells[1] = new RectF( width*1+spacing*2, spacing*2+height, width*5+spacing*4, height );
        cells[2] = new RectF( spacing, spacing*3+height*2, width*5+spacing*4, height );
        cells[3] = new RectF( width*1+spacing*2, spacing*4+height*3, width*5+spacing*4, height );
        cells[4] = new RectF( spacing, spacing*5+height*4, width*5+spacing*4, height );
        cells[5] = new RectF( width*1+spacing*2, spacing*6+height*5, width*5+spacing*4, height );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
