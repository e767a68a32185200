/*
 * Stacks four half-length rows in a zigzag that starts on the right. Rows 0 and 2 begin at 2w +
 * 3s, and rows 1 and 3 at the left margin. reset refills the inherited cells array.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;
import app.util.DisplayUtils;

public class FourRectLayoutB extends SplitLayoutBase {

    public FourRectLayoutB() {
        super(4, 0.2f);
    }

    @Override
    public void reset() {
        float rectWidth = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        float inset1 = rectWidth * 2.0f;
        float rectHeight = DisplayUtils.ratio(spacing, 5.0f, 1.0f, 4.0f);
        // The integer 3 is widened to float, so this matches the 3.0f used by row 2.
        cells[0] = new RectF(inset1 + 3 * spacing, spacing, spacing + inset1, rectHeight);
        cells[1] = new RectF(spacing, 2.0f * spacing + rectHeight, spacing + inset1, rectHeight);
        // Tops step by h + s per row, giving s, h + 2s, 2h + 3s and 3h + 4s.
        cells[2] = new RectF(inset1 + 3.0f * spacing, 2.0f * rectHeight + 3.0f * spacing, spacing + inset1, rectHeight);
        cells[3] = new RectF(spacing, 3.0f * rectHeight + 4.0f * spacing, spacing + inset1, rectHeight);
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
