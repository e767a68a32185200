/*
 * reset arranges six cells as three rows of two. The top and bottom rows are split unequally in
 * opposite directions and the middle row is split evenly. getThumbnailPath and getUniforms return
 * a fixed image path and null.
 */
package app.pager.layout.sixpane;

import android.graphics.RectF;
import app.camera.filter.splitlayout.SplitLayoutBase;
import app.util.DisplayUtils;

public class U2M2D2Layout extends SplitLayoutBase
{
    public U2M2D2Layout()
    {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        // Widths use cellSize arguments 3, 1, 2 and heights use 4, 1, 3, which swaps the roles
        // those argument sets play in the three-column layout.
        float val6 = DisplayUtils.cellSize(this.spacing, 3.0f, 1.0f, 2.0f);
        float val5 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        if(val6 <= 0.0d) {
            val6 = 0.02f;
        }
        if(val5 <= 0.0d) {
            val5 = 0.02f;
        }
        // Across the top row, the first cell is val6 + 0.2 wide and the second is val6 - 0.2, with
        // the second cell's left edge moved right by 0.2.
        RectF rect1 = new RectF(this.spacing, this.spacing, val6 + 0.2f, val5);
        this.cells[0] = rect1;
        RectF rect2 = new RectF(this.spacing*2.0f+val6+0.2f, this.spacing, val6-0.2f, val5);
        this.cells[1] = rect2;
        RectF rect3 = new RectF(this.spacing, this.spacing*2.0f+val5, val6, val5);
        this.cells[2] = rect3;
        RectF rect4 = new RectF(this.spacing*2.0f+val6, this.spacing*2.0f+val5, val6, val5);
        this.cells[3] = rect4;
        // The bottom row reverses the split. For val6 0.45 it gives widths 0.25 then 0.65, and the
        // second cell's left edge is pulled back by 0.2.
        RectF rect5 = new RectF(this.spacing, this.spacing*3.0f+val5*2.0f, val6+-0.2f, val5);
        this.cells[4] = rect5;
        RectF rect6 = new RectF(this.spacing*2.0f+val6*1.0f+-0.2f, this.spacing*3.0f+val5*2.0f, val6-(-0.2f), val5);
        this.cells[5] = rect6;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/splits/u2m2d2.jpg";
    }
}
