/*
 * Stacks two rows, with the lower one shifted right by the inherited inset. reset refills the
 * inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class TwoRectLayoutA extends SplitLayoutBase {

    public TwoRectLayoutA() {
        super(2, 0.2f);
    }

    @Override
    public void reset() {
        // Width leaves two spacings and one inset of the 1.0 span, so the shifted row ends at
        // inset + s + width = 1 − s.
        float rectWidth = 1.0f - 2 * spacing - inset;
        float rectHeight = DisplayUtils.ratio(spacing, 3.0f, 1.0f, 2.0f);
        cells[0] = new RectF(spacing, spacing, rectWidth, rectHeight);
        cells[1] = new RectF(spacing + inset, spacing * 2.0f + rectHeight, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
