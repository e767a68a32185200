/*
 * Splits the oval that fills the view into two half-ovals, and rebuilds both paths on every
 * setSize call.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;
import android.graphics.RectF;

public class ArcPair extends AbstractPattern {

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        alpha = 0;
        paths = new Path[2];

        RectF rectF = new RectF(0,0, width, height);
        Path path1 = new Path();
        // Android measures arc angles clockwise from the positive x axis, so starting at 315 and
        // sweeping 180 runs from upper right to lower left; close() then joins the ends with a
        // straight chord.
        path1.addArc(rectF, 315, 180 );
        path1.close();

        paths[0] = path1;

        Path path2 = new Path();
        path2.addArc(rectF, 135, 180 );
        path2.close();

        paths[1] = path2;

    }


}
