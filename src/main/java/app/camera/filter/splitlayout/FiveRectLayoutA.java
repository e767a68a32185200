/*
 * Builds five equal-width columns side by side, one spacing apart, whose tops drop by a row height
 * plus a spacing at each step away from the middle cell. The middle column therefore stands
 * highest. reset refills the inherited cells array, and getUniforms supplies nothing.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FiveRectLayoutA extends SplitLayoutBase {

    public FiveRectLayoutA() {
        super(5, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 6.0f, 1.0f, 5.0f);
        float inset1 = rectWidth * 3.0f;
        float rectHeight = DisplayUtils.ratio(spacing, 6.0f, 1.0f, 5.0f);
        // Tops run 3s+2h, 2s+h, s, 2s+h, 3s+2h, so with s 0.02 and h 0.12 cell 0 starts at 0.06 +
        // 0.24 = 0.30.
        cells[0] = new RectF(spacing, spacing * 3.0f + 2.0f * rectHeight, rectWidth, inset1 + spacing * 2.0f);
        cells[1] = new RectF(spacing * 2.0f + rectWidth, rectHeight * 1.0f + spacing * 2.0f, rectWidth, inset1 + spacing * 2.0f);
        cells[2] = new RectF(spacing * 3.0f + rectWidth * 2.0f, spacing, rectWidth, inset1 + spacing * 2.0f);
        cells[3] = new RectF(spacing * 4.0f + rectWidth * 3.0f, rectHeight * 1.0f + spacing * 2.0f, rectWidth, inset1 + spacing * 2.0f);
        cells[4] = new RectF(spacing * 5.0f + rectWidth * 4.0f, 2.0f * rectHeight + spacing * 3.0f, rectWidth, inset1 + spacing * 2.0f);
    }

    @Override
    public String getUniforms() {
        // Returns null, so this layout hands no uniform text to its caller.
        return null;
    }
}
