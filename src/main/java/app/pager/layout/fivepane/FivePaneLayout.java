/*
 * Fills the five inherited cell slots with RectF values built from the spacing field. reset clamps
 * spacing first, then derives two offsets from it, val11 and val12, which every cell uses. The
 * cells are created in one order and stored in another. getUniforms returns null.
 */
package app.pager.layout.fivepane;

import android.graphics.RectF;
import app.camera.filter.splitlayout.SplitLayoutBase;
import app.util.DisplayUtils;

public class FivePaneLayout extends SplitLayoutBase
{
    public FivePaneLayout()
    {
        super(5, 0.2f);
    }

    @Override
    public void reset() {
        float d;
        // Any spacing of 0.1 or more is pinned to 0.1, so both derived offsets and all five cells
        // are computed from a spacing no larger than 0.1.
        if(this.spacing >= 0.1d) {
            this.spacing = 0.1f;
        }
        d = this.spacing;
        float val11 = d*2.0f + DisplayUtils.cellSize(d, 4.0f, 1.0f, 3.0f);
        d = this.spacing;
        // With spacing 0.1 this gives 0.3 + (1 - 0.4) / 3 * 2 = 0.3 + 0.4 = 0.7.
        float val12 = d*3.0f + (1.0f - 4.0f*d) / 3.0f * 2.0f;
        RectF rect1 = new RectF(this.spacing, this.spacing, val12-this.spacing, val11-this.spacing*2.0f);
        // Construction order does not match slot order: the rectangles go into indices 0, 3, 1, 2
        // and 4, so cell indices do not follow the sequence below.
        this.cells[0] = rect1;
        RectF rect2 = new RectF(this.spacing + val12, this.spacing, (1.0f - val12) - this.spacing*2.0f, val12-this.spacing);
        this.cells[3] = rect2;
        RectF rect3 = new RectF(this.spacing, val11, val11-this.spacing*2.0f, (1.0f - val11)-this.spacing);
        this.cells[1] = rect3;
        RectF rect4 = new RectF(val11, this.spacing + val12, (1.0f - val11)-this.spacing, (1.0f - val12)-this.spacing*2.0f);
        this.cells[2] = rect4;
        RectF rect5 = new RectF(val11, val11, val12-val11, val12-val11);
        this.cells[4] = rect5;
    }

    @Override
    public String getUniforms() {
        return null;
    }
}
