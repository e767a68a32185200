/*
 * Produces one full-height cell shifted right by inset and narrowed by the same amount, so its
 * right edge stays at 0.98.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class SingleRightLayout extends SplitLayoutBase {

    public SingleRightLayout() {
        super(1, 0.2f);
    }

    @Override
    public void reset() {
        cells[0] = new RectF(spacing+inset, spacing, 1 - spacing * 2 - inset, 1 - spacing * 2);
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
