/*
 * Fills three cells in reset from interpolated w and h, stepping each left edge by spacing plus w.
 * The outer two cells start at top spacing, and the middle one is lowered to spacing*2+h.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout3c extends SplitLayoutBase {
    public RectLayout3c() {
        super(3, 0.2F);
    }

    @Override
    public void reset() {
        float w = DisplayUtils.interpolate(spacing, 4, 1, 3);
        float h = DisplayUtils.interpolate(spacing, 4, 1, 3);

        cells[0] = new RectF(spacing, spacing, w, spacing+h*2);
        cells[1] = new RectF(spacing*2+w, spacing*2+h, w, spacing+h*2);
        cells[2] = new RectF(spacing*3+w*2, spacing, w,  spacing+h*2);

    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
