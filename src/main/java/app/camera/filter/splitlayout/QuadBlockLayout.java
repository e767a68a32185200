/*
 * Builds four cells in unit coordinates: one large block on top and a row of three unit cells
 * beneath it, separated by spacing gaps.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class QuadBlockLayout extends SplitLayoutBase {

    public QuadBlockLayout() {
        super(4, 0.2f);
    }

    @Override
    public void reset() {
        // width and height form one unit cell, taken from DisplayUtils.scale with spacing. The
        // block spans three units plus two gaps across and two units plus one gap down.
        float width = DisplayUtils.scale((float) spacing, 4, 1, 3);
        float height = DisplayUtils.scale((float) spacing, 4, 1, 3);
        cells[0] = new RectF( spacing, spacing, width*3+spacing*2, height*2+spacing );
        // The lower row starts at y = 2h + 3s, one gap below the block, and each following cell
        // moves right by w + s.
        cells[1] = new RectF( spacing, height*2+spacing*3, width, height );
        cells[2] = new RectF( width + spacing*2, height*2+spacing*3, width, height );
        cells[3] = new RectF( width*2+spacing*3, height*2+spacing*3, width, height );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
