/*
 * Splits the area into a large cell at top left spanning three columns and two rows, two small
 * cells stacked in the fourth column beside it, and two half-width cells across the bottom row.
 * reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FiveRectLayoutE extends SplitLayoutBase {

    public FiveRectLayoutE() {
        super(5, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        // inset1 and inset2 are three column widths and two row heights, and the cell extents add
        // the spacings those spans swallow.
        float inset1 = rectWidth * 3.0f;
        float rectHeight = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        float inset2 = rectHeight * 2.0f;
        // Extents of 3w + 2s and 2h + s make the big cell end one spacing before the right column,
        // which starts at 3w + 4s.
        cells[0] = new RectF(spacing, spacing, spacing * 2.0f + inset1, spacing + inset2);
        cells[1] = new RectF(inset1 + 4.0f * spacing, spacing, rectWidth, rectHeight);
        cells[2] = new RectF(inset1 + 4.0f * spacing, spacing * 2.0f + rectHeight, rectWidth, rectHeight);
        cells[3] = new RectF(spacing, spacing * 3.0f + inset2, spacing + rectWidth * 2.0f, rectHeight);
        cells[4] = new RectF(rectWidth * 2.0f + spacing * 3.0f, spacing * 3.0f + inset2, spacing + rectWidth * 2.0f, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
