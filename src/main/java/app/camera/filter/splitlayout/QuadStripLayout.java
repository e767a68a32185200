/*
 * Stacks four equal rows, each shifted right by one more inset than the row above it.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadStripLayout extends SplitLayoutBase {

    public QuadStripLayout() {
        super(4, 0.15f);
    }

    @Override
    public void reset() {
        // With inset 0.15 and spacing 0.02, the width is 1 - 0.45 - 0.04 = 0.51, so the last row,
        // starting at 0.47, ends at 0.98.
        float width = (1 - inset * 3) - spacing * 2;
        float height = DisplayUtils.scale((float) spacing, 5, 1, 4);
        cells[0] = new RectF( spacing, spacing, width, height );
        cells[1] = new RectF( spacing+inset, spacing*2+height, width, height );
        cells[2] = new RectF( spacing+inset*2, spacing*3+height*2, width, height );
        cells[3] = new RectF( spacing+inset*3, spacing*4+height*3, width, height );

    }

    @Override
    public String getUniforms() {
        return null;
    }

}
