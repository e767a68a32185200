package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class RectLayout5b extends SplitLayoutBase {
    public RectLayout5b() {
        super(5, 0.2F);
    }

    @Override
    public void reset() {
        // w and h take identical arguments, so they always hold the same value.
        float w = DisplayUtils.interpolate(spacing, 6, 1, 5);
        float h = DisplayUtils.interpolate(spacing, 6, 1, 5);
        cells[0] = new RectF(spacing, spacing, spacing + w * 2, spacing + h * 2);
        cells[1] = new RectF(spacing * 4 + w * 3, spacing, spacing + w * 2, spacing + h * 2);
        // Unlike cells 0, 1, 3 and 4, cell 2 uses raw w and three h units plus two spacings
        // as its last two arguments.
        cells[2] = new RectF(spacing *3 + w * 2, spacing *2+h*1, w, spacing * 2 + h*3);

        cells[3] = new RectF(spacing, spacing * 4 + h * 3, spacing + w * 2, spacing + h * 2);
        cells[4] = new RectF(spacing * 4 + w * 3, spacing * 4 + h * 3, spacing + w * 2, spacing + h * 2);
    }

    @Override
    public String getUniforms() {//无uniform
        return null;
    }

}
