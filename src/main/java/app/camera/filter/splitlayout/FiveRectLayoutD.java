/*
 * Places four equal cells in the corners of a four-by-four grid and one large cell over the
 * central two-by-two block. reset rebuilds them in the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FiveRectLayoutD extends SplitLayoutBase {

    public FiveRectLayoutD() {
        super(5, 0.15f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        float rectHeight = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        cells[0] = new RectF(spacing, spacing, rectWidth, rectHeight);
        // Far-side corner cells sit after three cells and three gaps, at 4s + 3w.
        cells[1] = new RectF(spacing * 4.0f + rectWidth * 3.0f, spacing, rectWidth, rectHeight);
        // The centre cell spans two grid cells and the gap between them, 2w + s, so with s 0.02
        // and w 0.225 it measures 0.47 each way.
        cells[2] = new RectF(spacing * 2.0f + rectWidth, spacing * 2.0f + rectHeight, rectWidth * 2.0f + spacing, rectHeight * 2.0f + spacing);
        cells[3] = new RectF(spacing, spacing * 4.0f + rectHeight * 3.0f, rectWidth, rectHeight);
        cells[4] = new RectF(spacing * 4.0f + rectWidth * 3.0f, spacing * 4.0f + rectHeight * 3.0f, rectWidth, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
