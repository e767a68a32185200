/*
 * Places three equal columns side by side, centred vertically. reset refills the inherited cells
 * array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class ThreeRectLayoutG extends SplitLayoutBase {

    public ThreeRectLayoutG() {
        super(3, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        // Height is the 1.0 span less three insets and two spacings. Starting every column at
        // 1.5·inset + s leaves equal margins top and bottom, so with inset 0.1 and s 0.02 columns
        // run from 0.17 to 0.83.
        float rectHeight = 1.0f - 3 * inset - 2 * spacing;
        cells[0] = new RectF(spacing, inset * 1.5f + spacing, rectWidth, rectHeight);
        cells[1] = new RectF(spacing * 2.0f + rectWidth, inset * 1.5f + spacing, rectWidth, rectHeight);
        cells[2] = new RectF(spacing * 3.0f + 2.0f * rectWidth, inset * 1.5f + spacing, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
