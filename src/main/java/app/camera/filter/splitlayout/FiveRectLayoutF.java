/*
 * Puts two small cells in a left column over the first two rows, a large cell to their right
 * spanning three columns and two rows, and two half-width cells across the bottom row. reset
 * refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FiveRectLayoutF extends SplitLayoutBase {

    public FiveRectLayoutF() {
        super(5, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        float rectHeight = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        cells[0] = new RectF(spacing, spacing, rectWidth, rectHeight);
        cells[1] = new RectF(spacing, spacing * 2.0f + rectHeight, rectWidth, rectHeight);
        // The big cell's extent, 3w + 2s, covers three columns and the two gaps inside them.
        cells[2] = new RectF(spacing * 2.0f + rectWidth, spacing, rectWidth * 3.0f + spacing * 2.0f, rectHeight * 2.0f + spacing);
        // Bottom cells start after two rows and three spacings, and the second starts at 2w + 3s,
        // one spacing past the first cell's end at 2w + 2s.
        cells[3] = new RectF(spacing, spacing * 3.0f + rectHeight * 2.0f, rectWidth * 2.0f + spacing, rectHeight);
        cells[4] = new RectF(rectWidth * 2.0f + spacing * 3.0f, spacing * 3.0f + rectHeight * 2.0f, rectWidth * 2.0f + spacing, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
