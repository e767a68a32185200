/*
 * Lays out two stacked cells for a split-screen pattern, each stored as x, y, width and height in
 * unit coordinates. The top cell is pushed right by inset, and the lower cell starts at spacing.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class DualStackLayout extends SplitLayoutBase {

    public DualStackLayout() {
        super(2, 0.2f);
    }

    @Override
    public void reset() {
        // With spacing 0.02 and inset 0.2, the width is 1 - 0.04 - 0.2 = 0.76.
        float width = 1 - spacing * 2 - inset;
        float height = DisplayUtils.scale((float) spacing, 3, 1, 2);
        cells[0] = new RectF( spacing+inset, spacing, width, height );
        cells[1] = new RectF( spacing, height+spacing*2, width, height );
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
