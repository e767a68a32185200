/*
 * Stacks four rows, each with an extent of three widths plus two spacings. Rows 1 and 3 are
 * indented by one width and a spacing, so the stack staggers. reset refills the inherited cells
 * array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FourRectLayoutC extends SplitLayoutBase {

    public FourRectLayoutC() {
        super(4, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        float inset1 = rectWidth * 3.0f;
        float rectHeight = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        cells[0] = new RectF(spacing, spacing, inset1 + spacing * 2.0f, rectHeight);
        // The indent is w + 2s against s, so with s 0.02 and w 0.225 the indented rows begin at
        // 0.265 and rows 0 and 2 at 0.02.
        cells[1] = new RectF(rectWidth * 1.0f + spacing * 2.0f, 2.0f * spacing + rectHeight, rectWidth * 3.0f + spacing * 2.0f, rectHeight);
        cells[2] = new RectF(spacing, 3.0f * spacing + 2.0f * rectHeight, inset1 + 2.0f * spacing, rectHeight);
        // Row 3 begins at 3h + 4s, after three rows and four spacings.
        cells[3] = new RectF(rectWidth * 1.0f + spacing * 2.0f, 4.0f * spacing + 3.0f * rectHeight, rectWidth * 3.0f + spacing * 2.0f, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
