/*
 * reset arranges six cells as three columns of two. The outer columns are split unequally in
 * opposite directions and the middle column is split evenly. Column width and row height come from
 * two cellSize calls with different arguments. getThumbnailPath and getUniforms return a fixed
 * image path and null.
 */
package app.pager.layout.sixpane;

import android.graphics.RectF;
import app.camera.filter.splitlayout.SplitLayoutBase;
import app.util.DisplayUtils;

public class L2M2R2Layout extends SplitLayoutBase
{
    public L2M2R2Layout()
    {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        // Widths use cellSize arguments 4, 1, 3; heights use 3, 1, 2.
        float val7 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        float val6 = DisplayUtils.cellSize(this.spacing, 3.0f, 1.0f, 2.0f);
        if(val7 <= 0.0d) {
            val7 = 0.02f;
        }
        if(val6 <= 0.0d) {
            val6 = 0.02f;
        }
        // In the left column, the first cell takes val6 + 0.2 and the second takes val6 - 0.2,
        // with the second cell's top pushed down by 0.2. With val6 0.45 the heights are 0.65 and
        // 0.25.
        RectF rect1 = new RectF(this.spacing, this.spacing, val7, val6 + 0.2f);
        this.cells[0] = rect1;
        RectF rect2 = new RectF(this.spacing, this.spacing*2.0f+val6+0.2f, val7, val6-0.2f);
        this.cells[1] = rect2;
        RectF rect3 = new RectF(this.spacing*2.0f+val7*1.0f, this.spacing, val7, val6);
        this.cells[2] = rect3;
        RectF rect4 = new RectF(this.spacing*2.0f+val7*1.0f, this.spacing*2.0f+val6, val7, val6);
        this.cells[3] = rect4;
        // The right column reverses the split to val6 - 0.2 then val6 + 0.2, giving 0.25 then 0.65
        // for val6 0.45, so the two outer columns stagger opposite ways.
        RectF rect5 = new RectF(this.spacing*3.0f+val7*2.0f, this.spacing, val7, val6+-0.2f);
        this.cells[4] = rect5;
        RectF rect6 = new RectF(this.spacing*3.0f+val7*2.0f, this.spacing*2.0f+val6+-0.2f, val7, val6-(-0.2f));
        this.cells[5] = rect6;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/splits/l2m2r2.jpg";
    }
}
