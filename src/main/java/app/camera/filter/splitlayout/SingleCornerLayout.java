/*
 * Produces one full-height cell anchored at the left, with its width reduced by inset, which
 * leaves a strip open on the right.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class SingleCornerLayout extends SplitLayoutBase {

    public SingleCornerLayout() {
        super(1, 0.2f);
    }

    @Override
    public void reset() {
        cells[0] = new RectF(spacing, spacing, 1 - spacing * 2 - inset, 1 - spacing * 2);
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
