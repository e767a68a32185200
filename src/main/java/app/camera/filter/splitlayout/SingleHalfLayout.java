/*
 * Produces one full-width cell anchored at the top, with its height reduced by inset, giving 0.76
 * at the default values.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class SingleHalfLayout extends SplitLayoutBase {

    public SingleHalfLayout() {
        super(1, 0.2f);
    }

    @Override
    public void reset() {
        cells[0] = new RectF(spacing, spacing, 1 - spacing * 2, 1-spacing*2-inset);
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
