/*
 * Places three columns side by side, each dropped by the inherited inset, forming a staircase down
 * to the right. reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class ThreeRectLayoutE extends SplitLayoutBase {

    public ThreeRectLayoutE() {
        super(3, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        // Height is the 1.0 span less two insets and two spacings, so the last column, starting at
        // 2·inset + s, ends at 1 − s.
        float rectHeight = 1.0f - 2 * inset - 2 * spacing;
        cells[0] = new RectF(spacing, spacing, rectWidth, rectHeight);
        cells[1] = new RectF(spacing * 2.0f + rectWidth, inset + spacing, rectWidth, rectHeight);
        cells[2] = new RectF(3.0f * spacing + 2.0f * rectWidth, inset * 2.0f + spacing, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
