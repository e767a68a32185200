/*
 * Places three columns side by side, with the middle one on the top row and the outer two on the
 * third row. reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class ThreeRectLayoutC extends SplitLayoutBase {

    public ThreeRectLayoutC() {
        super(3, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        // Row height is the 1.0 span less four spacings and the inset, split in three. With s 0.02
        // and inset 0.1 that is about 0.273, so the low cells start near 0.06 + 0.547 = 0.607.
        float rectHeight = (1.0f - 4.0f * spacing - inset) / 3.0f;
        cells[0] = new RectF(spacing, spacing * 3.0f + rectHeight * 2.0f, rectWidth, rectHeight);
        cells[1] = new RectF(spacing * 2.0f + rectWidth, spacing, rectWidth, rectHeight);
        cells[2] = new RectF(spacing * 3.0f + rectWidth * 2.0f, spacing * 3.0f + rectHeight * 2.0f, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
