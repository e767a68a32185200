/*
 * Fills five cells in reset that all share w and h2 as their last two arguments. Left edges step
 * by spacing plus w, and the tops rise and fall as spacing, +h, +2h, +h, spacing.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout5d extends SplitLayoutBase {
    public RectLayout5d() {
        super(5, 0.2F);
    }

    @Override
    public void reset() {
        float w = DisplayUtils.interpolate(spacing, 6, 1, 5);
        float h = DisplayUtils.interpolate(spacing, 6, 1, 5);
        // h2 spans three h units plus the two spacings between them.
        float h2 = spacing * 2 + h * 3;

        cells[0] = new RectF(spacing, spacing, w, h2);

        cells[1] = new RectF(spacing * 2 + w, spacing * 2 + h, w, h2);
        cells[2] = new RectF(spacing * 3 + w * 2, spacing * 3 + h * 2, w, h2);
        cells[3] = new RectF(spacing * 4 + w * 3, spacing * 2 + h, w, h2);
        cells[4] = new RectF(spacing * 5 + w * 4, spacing, w, h2);
    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
