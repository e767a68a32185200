/*
 * Places four equal columns side by side, each dropped one more inset than the column before it,
 * which forms a staircase.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadColumnLayout extends SplitLayoutBase {

    public QuadColumnLayout() {
        super(4, 0.15f);
    }

    @Override
    public void reset() {
        float width = DisplayUtils.scale((float) spacing, 5, 1, 4);
        // With inset 0.15 and spacing 0.02, the height is 1 - 0.45 - 0.04 = 0.51. The last
        // column's top is at 0.02 + 0.45 = 0.47, so it ends at 0.98, one gap from the edge.
        float height = 1 - inset * 3 - spacing * 2;
        cells[0] = new RectF( spacing, spacing, width, height );
        cells[1] = new RectF( spacing*2+width, spacing+inset, width, height );
        cells[2] = new RectF( spacing*3+width*2, spacing+inset*2, width, height );
        cells[3] = new RectF( spacing*4+width*3, spacing+inset*3, width, height );

    }

    @Override
    public String getUniforms() {
        return null;
    }

}
