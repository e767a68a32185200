/*
 * Stacks three rows of equal width, centred horizontally. reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class ThreeRectLayoutF extends SplitLayoutBase {

    public ThreeRectLayoutF() {
        super(3, 0.2f);
    }

    @Override
    public void reset() {
        // Width is the 1.0 span less three insets and two spacings. Starting each row at 1.5·inset
        // + s leaves the same margin on the right, so with inset 0.1 and s 0.02 rows run from 0.17
        // to 0.83.
        float rectWidth = 1.0f - 3 * inset - 2 * spacing;
        float rectHeight = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        cells[0] = new RectF(inset * 1.5f + spacing, spacing, rectWidth, rectHeight);
        cells[1] = new RectF(inset * 1.5f + spacing, spacing * 2.0f + rectHeight, rectWidth, rectHeight);
        cells[2] = new RectF(inset * 1.5f + spacing, spacing * 3.0f + rectHeight * 2.0f, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
