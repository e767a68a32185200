/*
 * Fills four rows in reset, all with the same last two arguments, spacing*2+w*3 and h. Rows 0 and
 * 2 start at left spacing, and rows 1 and 3 start at spacing*2+w.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout4a extends SplitLayoutBase {
    public RectLayout4a() {
        super(4, 0.2F);
    }

    @Override
    public void reset() {
        float w = DisplayUtils.interpolate(spacing, 5, 1, 4);
        float h = DisplayUtils.interpolate(spacing, 5, 1, 4);

        cells[0] = new RectF(spacing, spacing,                           spacing*2 + w*3, h);
        cells[1] = new RectF(spacing*2 + w, spacing*2 + h,                spacing*2 + w*3,         h);
        cells[2] = new RectF(spacing,   spacing*3 + h*2,                  spacing*2 + w*3,       h);
        // Row tops step by spacing plus h each time, so row 3 starts at spacing*4+h*3.
        cells[3] = new RectF(spacing*2 + w, spacing*4 + h*3, spacing*2 + w*3,   h);

    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
