/*
 * reset places a top row of three cells and a right column of three cells that share the top-right
 * cell 3. The large cell 0 fills the area below the top row on the left. getThumbnailPath and
 * getUniforms return a fixed image path and null.
 */
package app.pager.layout.sixpane;

import android.graphics.RectF;
import app.camera.filter.splitlayout.SplitLayoutBase;
import app.util.DisplayUtils;

public class TlrSixLayout extends SplitLayoutBase
{
    public TlrSixLayout()
    {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        float val6 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        float val5 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        // A non-positive cellSize result becomes 0.02, so every small cell keeps a positive
        // extent.
        if(val6 <= 0.0d) {
            val6 = 0.02f;
        }
        if(val5 <= 0.0d) {
            val5 = 0.02f;
        }
        // The large cell's top starts one row height plus two spacings down, which puts it below
        // the top row.
        RectF rect1 = new RectF(this.spacing, this.spacing*2.0f + val5, 1.0f - val6 - this.spacing*3.0f, 1.0f - val5 - this.spacing*3.0f);
        this.cells[0] = rect1;
        RectF rect2 = new RectF(this.spacing, this.spacing, val6, val5);
        this.cells[1] = rect2;
        RectF rect3 = new RectF(this.spacing*2.0f+val6, this.spacing, val6, val5);
        this.cells[2] = rect3;
        // Cell 3 ends the top row and heads the right column. Cells 4 and 5 step down beneath it.
        RectF rect4 = new RectF(1.0f - val6 - this.spacing, this.spacing, val6, val5);
        this.cells[3] = rect4;
        RectF rect5 = new RectF(1.0f - val6 - this.spacing, this.spacing*2.0f+val5, val6, val5);
        this.cells[4] = rect5;
        RectF rect6 = new RectF(1.0f - val6 - this.spacing, 1.0f - val5 - this.spacing, val6, val5);
        this.cells[5] = rect6;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/splits/tlr6.jpg";
    }
}
