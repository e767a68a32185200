/*
 * Stacks three full-length rows at the left margin, each with an extent of three widths plus two
 * spacings. reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class ThreeRectLayoutA extends SplitLayoutBase {

    public ThreeRectLayoutA() {
        super(3, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        float inset1 = rectWidth * 3.0f;
        // Splits what is left of the 1.0 span after four spacings and the inherited inset into
        // thirds, so with s 0.02 and inset 0.1 it is (1 − 0.08 − 0.1) / 3 ≈ 0.273.
        float rectHeight = (1.0f - 4.0f * spacing - inset) / 3.0f;
        cells[0] = new RectF(spacing, spacing, inset1 + spacing * 2.0f, rectHeight);
        cells[1] = new RectF(spacing, spacing * 2.0f + rectHeight, inset1 + spacing * 2.0f, rectHeight);
        cells[2] = new RectF(spacing, 3.0f * spacing + 2.0f * rectHeight, inset1 + spacing * 2.0f, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
