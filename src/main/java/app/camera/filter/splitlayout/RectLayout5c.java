/*
 * Fills five cells in reset with the same four corner cells as RectLayout5a. Only cell 2 differs:
 * it takes left spacing*3+w*2, top spacing*3+h*2, and raw w and h as its last two arguments.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout5c extends SplitLayoutBase {
    public RectLayout5c() {
        super(5, 0.2F);
    }

    @Override
    public void reset() {
        // w and h use the same interpolate arguments, 6, 1, 5, as the other five-cell layouts.
        float w = DisplayUtils.interpolate(spacing, 6, 1, 5);
        float h = DisplayUtils.interpolate(spacing, 6, 1, 5);
        cells[0] = new RectF(spacing, spacing, spacing + w * 2, spacing + h * 2);
        cells[1] = new RectF(spacing * 4 + w * 3, spacing, spacing + w * 2, spacing + h * 2);
        cells[2] = new RectF(spacing *3 + w * 2, spacing *3+h*2, w, h);

        cells[3] = new RectF(spacing, spacing * 4 + h * 3, spacing + w * 2, spacing + h * 2);
        cells[4] = new RectF(spacing * 4 + w * 3, spacing * 4 + h * 3, spacing + w * 2, spacing + h * 2);
    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
