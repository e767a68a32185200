/*
 * Builds four cells: a wide block on top, two unit cells stacked under its left end and a larger
 * cell to their right.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadStepLayout extends SplitLayoutBase {
    public QuadStepLayout() {
        super(4, 0.15f);
    }

    @Override
    public void reset() {
        //4 cells
        float width = DisplayUtils.scale((float) spacing, 4, 1, 3);
        float height = DisplayUtils.scale((float) spacing, 5, 1, 4);
        // The top block is three units plus two gaps wide and two units plus one gap tall, so it
        // ends at y = 2h + 2s.
        cells[0] = new RectF( spacing, spacing, width*3+spacing*2, height*2+spacing );

        cells[1] = new RectF( spacing, height*2+spacing*3, width, height );
        cells[2] = new RectF( spacing, height*3+spacing*4, width, height );
        // Cell 3 starts level with cell 1 and is two units plus a gap on each side, so its height
        // matches cells 1 and 2 stacked together.
        cells[3] = new RectF( width+spacing*2, height*2+spacing*3, width*2+spacing, height*2+spacing );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
