/*
 * Fills the top row with two half-width cells and the left column below with two small cells. One
 * large cell covers the remaining three columns by two rows at bottom right. reset refills the
 * inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FiveRectLayoutG extends SplitLayoutBase {

    public FiveRectLayoutG() {
        super(5, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        float rectHeight = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        // Each top half is two widths plus the gap between them, so the second starts at 2w + 3s,
        // one spacing past the first.
        cells[0] = new RectF(spacing, spacing, spacing + rectWidth * 2.0f, rectHeight);
        cells[1] = new RectF(spacing * 3.0f + rectWidth * 2.0f, spacing, spacing + rectWidth * 2.0f, rectHeight);
        cells[2] = new RectF(spacing, spacing * 2.0f + rectHeight, rectWidth, rectHeight);
        cells[3] = new RectF(spacing, spacing * 3.0f + rectHeight * 2.0f, rectWidth, rectHeight);
        // The large cell begins beside the left column at (w + 2s, h + 2s) and extends 3w + 2s by
        // 2h + s.
        cells[4] = new RectF(spacing * 2.0f + rectWidth, spacing * 2.0f + rectHeight, spacing * 2.0f + rectWidth * 3.0f, rectHeight * 2.0f + spacing);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
