/*
 * Stacks two full-width rows below a top band the height of the inherited inset. reset refills the
 * inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class TwoRectLayoutD extends SplitLayoutBase {

    public TwoRectLayoutD() {
        super(2, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = 1.0f - 2 * spacing;
        // Height halves the 1.0 span less three spacings and the inset, so the lower row ends at
        // inset + 2s + 2h = 1 − s.
        float rectHeight = (1.0f - 3 * spacing - inset) / 2.0f;
        cells[0] = new RectF(spacing, spacing + inset, rectWidth, rectHeight);
        cells[1] = new RectF(spacing, inset + spacing * 2.0f + rectHeight, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
