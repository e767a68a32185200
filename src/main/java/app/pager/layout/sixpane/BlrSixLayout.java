/*
 * reset builds six cells from the spacing field: one large cell at the top-left, three cells in a
 * column along the right edge, and two more along the bottom. getThumbnailPath names this
 * arrangement's preview image, and getUniforms returns null.
 */
package app.pager.layout.sixpane;

import android.graphics.RectF;
import app.camera.filter.splitlayout.SplitLayoutBase;
import app.util.DisplayUtils;

public class BlrSixLayout extends SplitLayoutBase
{
    public BlrSixLayout()
    {
        super(6, 0.2f);
    }

    @Override
    public void reset() {
        float val6 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        float val5 = DisplayUtils.cellSize(this.spacing, 4.0f, 1.0f, 3.0f);
        // A non-positive cellSize result is replaced with 0.02, so the extents passed to every
        // cell stay positive.
        if(val6 <= 0.0d) {
            val6 = 0.02f;
        }
        if(val5 <= 0.0d) {
            val5 = 0.02f;
        }

        RectF rect1 = new RectF(this.spacing, this.spacing, 1.0f - val6 - this.spacing*3.0f, 1.0f - val5 - this.spacing*3.0f);
        this.cells[0] = rect1;
        // All right-column cells share the left edge 1 - val6 - spacing. For example, val6 0.2 and
        // spacing 0.05 give 0.75.
        RectF rect2 = new RectF(1.0f - val6 - this.spacing, this.spacing, val6, val5);
        this.cells[1] = rect2;
        RectF rect3 = new RectF(1.0f - val6 - this.spacing, this.spacing*2.0f+val5*1.0f, val6, val5);
        this.cells[2] = rect3;
        // Cell 3 sits in the bottom-right corner, so it belongs to both the right column and the
        // bottom row.
        RectF rect4 = new RectF(1.0f - val6 - this.spacing, 1.0f - val5 - this.spacing, val6, val5);
        this.cells[3] = rect4;
        RectF rect5 = new RectF(this.spacing, 1.0f - val5 - this.spacing, val6, val5);
        this.cells[4] = rect5;
        RectF rect6 = new RectF(this.spacing*2.0f+val6, 1.0f - val5 - this.spacing, val6, val5);
        this.cells[5] = rect6;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/splits/blr6.jpg";
    }
}
