package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FiveRectLayoutB extends SplitLayoutBase {

    public FiveRectLayoutB() {
        super(5, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 6.0f, 1.0f, 5.0f);
        float inset1 = rectWidth * 4.0f;
        float rectHeight = DisplayUtils.ratio(spacing, 6.0f, 1.0f, 5.0f);
        // Builds five rows stacked top to bottom, each with an extent of four widths plus three
        // spacings. Rows 1 and 3 are pushed right by one width and a spacing, so the stack
        // zigzags.
        cells[0] = new RectF(spacing, spacing, inset1 + spacing * 3.0f, rectHeight);
        cells[1] = new RectF(rectWidth * 1.0f + spacing * 2.0f, 2.0f * spacing + rectHeight, inset1 + spacing * 3.0f, rectHeight);
        // Row k begins at y = s + k(h + s), so with s 0.02 and h 0.16 row 3 begins at 0.02 + 3 ×
        // 0.18 = 0.56.
        cells[2] = new RectF(spacing, 2.0f * rectHeight + spacing * 3.0f, inset1 + spacing * 3.0f, rectHeight);
        cells[3] = new RectF(rectWidth * 1.0f + spacing * 2.0f, 3.0f * rectHeight + spacing * 4.0f, inset1 + spacing * 3.0f, rectHeight);
        cells[4] = new RectF(spacing, 4.0f * rectHeight + spacing * 5.0f, inset1 + spacing * 3.0f, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
