/*
 * Stacks two full-width rows from the top, leaving a band the height of the inherited inset free
 * at the bottom. reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class TwoRectLayoutE extends SplitLayoutBase {

    public TwoRectLayoutE() {
        super(2, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = 1.0f - 2 * spacing;
        // Height halves the 1.0 span less three spacings and the inset, so the lower row ends at
        // 2s + 2h = 1 − s − inset.
        float rectHeight = (1.0f - 3 * spacing - inset) / 2.0f;
        cells[0] = new RectF(spacing, spacing, rectWidth, rectHeight);
        cells[1] = new RectF(spacing, 2.0f * spacing + rectHeight, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
