/*
 * Mirrors the right-column layout. reset places a large cell at the top-right, a column of three
 * cells down the left edge, and a bottom row that continues to the right from that column's last
 * cell. getThumbnailPath and getUniforms return a fixed image path and null.
 */
package app.pager.layout.sixpane;

import android.graphics.RectF;
import app.camera.filter.splitlayout.SplitLayoutBase;
import app.util.DisplayUtils;

public class BrrSixLayout extends SplitLayoutBase
{
    public BrrSixLayout()
    {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        float val6 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        float val5 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        // A cellSize result that is zero or below falls back to 0.02, so the small cells keep a
        // positive extent.
        if(val6 <= 0.0d) {
            val6 = 0.02f;
        }
        if(val5 <= 0.0d) {
            val5 = 0.02f;
        }
        // The large cell starts one cell width plus two spacings from the left, which leaves room
        // for the left column.
        RectF rect1 = new RectF(this.spacing*2.0f+val6, this.spacing, 1.0f - val6 - this.spacing*3.0f, 1.0f - val5 - this.spacing*3.0f);
        this.cells[0] = rect1;
        RectF rect2 = new RectF(this.spacing, this.spacing, val6, val5);
        this.cells[1] = rect2;
        RectF rect3 = new RectF(this.spacing, this.spacing*2.0f+val5*1.0f, val6, val5);
        this.cells[2] = rect3;
        // Cell 3 is the bottom-left corner, shared by the left column and the bottom row.
        RectF rect4 = new RectF(this.spacing, 1.0f - val5 - this.spacing, val6, val5);
        this.cells[3] = rect4;
        RectF rect5 = new RectF(this.spacing*2.0f+val6, 1.0f - val5 - this.spacing, val6, val5);
        this.cells[4] = rect5;
        // Each bottom-row cell steps right by val6 + spacing. With val6 0.2 and spacing 0.05, the
        // lefts are 0.05, 0.3 and 0.55.
        RectF rect6 = new RectF(this.spacing*3.0f+val6*2.0f, 1.0f - val5 - this.spacing, val6, val5);
        this.cells[5] = rect6;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/splits/brr6.jpg";
    }
}
