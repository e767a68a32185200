/*
 * Fills a grid of two columns and three rows in reset. Cells 0 to 2 form the left column at
 * spacing, cells 3 to 5 form the right column at spacing*2+w, and each top is shifted by inset.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout6a extends SplitLayoutBase {
    public RectLayout6a() {
        super(6, 0.2F);
    }

    @Override
    public void reset() {
        float w = DisplayUtils.interpolate(spacing, 3, 1, 2);
        // This is the same split as RectLayout3e, so for spacing 0.01 and inset 0, h = 0.96 / 3 =
        // 0.32.
        float h = (1 - spacing * 4 - inset) / 3;


        cells[0] = new RectF(spacing, spacing + inset, w, h);
        cells[1] = new RectF(spacing, spacing * 2 + inset + h, w, h);
        cells[2] = new RectF(spacing, spacing * 3 + inset + h * 2, w, h);
        cells[3] = new RectF(spacing * 2 + w, spacing  + inset, w, h);
        cells[4] = new RectF(spacing * 2 + w, spacing * 2 + inset + h, w, h);
        cells[5] = new RectF(spacing * 2 + w, spacing * 3 + inset + 2 * h, w, h);

    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
