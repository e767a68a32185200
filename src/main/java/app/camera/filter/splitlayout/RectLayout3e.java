/*
 * Fills three rows in reset, each with left edge spacing and every top shifted down by inset; w
 * comes from DisplayUtils.interpolate.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout3e extends SplitLayoutBase {
    public RectLayout3e() {
        super(3, 0.2F);
    }

    @Override
    public void reset() {
        float w = DisplayUtils.interpolate(spacing, 4, 1, 3);


        // Four spacings and the inset are removed before splitting by three, so for spacing 0.01
        // and inset 0.1, h = 0.86 / 3 ≈ 0.287.
        float h = (1 - spacing * 4 - inset) / 3;
        cells[0] = new RectF(spacing, spacing +  inset, spacing * 2 + w * 3, h);
        cells[1] = new RectF(spacing, spacing * 2 +  inset + h, spacing * 2 + w * 3, h);
        cells[2] = new RectF(spacing, spacing * 3 +  inset + h * 2, spacing * 2 + w * 3, h);


    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
