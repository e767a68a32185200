/*
 * Places two columns side by side, with the left one shifted down by the inherited inset. reset
 * refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class TwoRectLayoutC extends SplitLayoutBase {

    public TwoRectLayoutC() {
        super(2, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 3.0f, 1.0f, 2.0f);
        // The height leaves one inset and two spacings of the 1.0 span, so the lowered left column
        // ends at s + inset + inset1 = 1 − s.
        float inset1 = 1.0f - 2 * spacing - inset;
        cells[0] = new RectF(spacing, spacing + inset, rectWidth, inset1);
        cells[1] = new RectF(spacing * 2.0f + rectWidth, spacing, rectWidth, inset1);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
