/*
 * Stacks three rows, each shifted right by the inherited inset, forming a diagonal staircase.
 * reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class ThreeRectLayoutD extends SplitLayoutBase {

    public ThreeRectLayoutD() {
        super(3, 0.2f);
    }

    @Override
    public void reset() {
        // Width is the 1.0 span less two insets and two spacings, so the last row, starting at
        // 2·inset + s, ends at 1 − s, mirroring the first row's left margin.
        float rectWidth = 1.0f - 2 * inset - 2 * spacing;
        float rectHeight = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        cells[0] = new RectF(spacing, spacing, rectWidth, rectHeight);
        cells[1] = new RectF(inset + spacing, spacing * 2.0f + rectHeight, rectWidth, rectHeight);
        cells[2] = new RectF(2.0f * inset + spacing, spacing * 3.0f + rectHeight * 2.0f, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
