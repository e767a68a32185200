/*
 * Arranges two columns of three cells. The left column leaves an inset-sized gap before its last
 * cell, and the whole right column is shifted down by inset.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class SixSplitLayout extends SplitLayoutBase {

    public SixSplitLayout() {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 3, 1, 2);
        // The three rows share what remains after four gaps and the inset. With spacing 0.02 and
        // inset 0.2, (1 - 0.08 - 0.2) / 3 = 0.24, so the last cells end at 0.98.
        float height = ((1-spacing*4)-inset)/3f;
        cells[0] = new RectF(spacing, spacing, width, height);
        cells[1] = new RectF( spacing, height+spacing*2, width, height );
        cells[2] = new RectF( spacing, height*2+spacing*3+inset, width, height );
        cells[3] = new RectF( width+spacing*2, spacing+inset, width, height );
        cells[4] = new RectF( width+spacing*2, height+spacing*2+inset, width, height );
        cells[5] = new RectF( width+spacing*2, height*2+spacing*3+inset, width, height );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
