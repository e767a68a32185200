/*
 * Fills the same grid of two columns and three rows as RectLayout6a in reset. h is still reduced
 * by inset, but the tops are placed from spacing and h alone.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout6b extends SplitLayoutBase {
    public RectLayout6b() {
        super(6, 0.2F);
    }

    @Override
    public void reset() {
        // interpolate gets 3, 1, 2 here, rather than the 4, 1, 3 used by the three-cell layouts.
        float w = DisplayUtils.interpolate(spacing, 3, 1, 2);
        float h = (1 - spacing * 4 - inset) / 3;

        cells[0] = new RectF(spacing, spacing, w, h);
        cells[1] = new RectF(spacing, spacing * 2 + h, w,  h);
        cells[2] = new RectF(spacing, spacing * 3 + h * 2, w, h);
        cells[3] = new RectF(spacing * 2 + w, spacing, w, h);
        cells[4] = new RectF(spacing * 2 + w, spacing * 2 + h, w,h);
        cells[5] = new RectF(spacing * 2 + w, spacing * 3 + h * 2, w, h);

    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
