/*
 * Places three columns side by side, with the outer two on the top row and the middle one dropped
 * to the third row. reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class ThreeRectLayoutB extends SplitLayoutBase {

    public ThreeRectLayoutB() {
        super(3, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 4.0f, 1.0f, 3.0f);
        // inset1 serves as every cell's height: the 1.0 span less four spacings and the inherited
        // inset, split in three.
        float inset1 = (1.0f - 4.0f * spacing - inset) / 3.0f;
        cells[0] = new RectF(spacing, spacing, rectWidth, inset1);
        // The middle cell's top, 2·inset1 + 3s, leaves two row heights and three spacings above
        // it.
        cells[1] = new RectF(rectWidth + spacing * 2.0f, 2.0f * inset1 + spacing * 3.0f, rectWidth, inset1);
        cells[2] = new RectF(rectWidth * 2.0f + spacing * 3.0f, spacing, rectWidth, inset1);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
