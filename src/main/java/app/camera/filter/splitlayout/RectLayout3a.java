/*
 * Fills three cells for a split layout in reset, using w and h from DisplayUtils.interpolate over
 * spacing. Cell 0 spans two w units, and cells 1 and 2 sit beside it at the same left offset,
 * spacing*3+w*2.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout3a extends SplitLayoutBase {
    public RectLayout3a() {
        super(3, 0.2F);
    }

    @Override
    public void reset() {
        float w = DisplayUtils.interpolate(spacing, 4, 1, 3);
        float h = DisplayUtils.interpolate(spacing, 4, 1, 3);
        cells[0] = new RectF(spacing, spacing, spacing + w * 2, spacing * 2 + h * 3);

        cells[1] = new RectF(spacing * 3 + w * 2, spacing, w, spacing + h * 2);
        cells[2] = new RectF(spacing * 3 + w * 2, spacing * 3 + h * 2, w, h);

    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
