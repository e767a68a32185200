/*
 * Produces one full-width cell whose top is pushed down by inset, so with inset 0.2 it spans y
 * from 0.22 to 0.98.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class SingleBottomLayout extends SplitLayoutBase {

    public SingleBottomLayout() {
        super(1, 0.2f);
    }

    @Override
    public void reset() {
        cells[0] = new RectF(spacing, spacing+inset, 1 - spacing * 2, 1-spacing*2-inset);
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
