/*
 * Splits the view into four curved wedges, top, left, bottom and right, that meet at the centre,
 * and rebuilds them on every setSize call.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;
import app.util.DisplayUtils;

public class WedgeFourAlt extends AbstractPattern {


    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        alpha = 0;

        paths = new Path[4];

        Path path = new Path();
        path.moveTo(width * .5f, height * .5f);
        // The control points sit on the left or right edge at .4 or .6 of the height, so each
        // curve bulges toward a side edge before it reaches its corner.
        path.quadTo(width * 1, height * .4f, width * 1, height * 0);
        path.lineTo(0, 0);
        // This closing curve uses the same control point as the left wedge's first curve, so the
        // two wedges share one boundary.
        path.quadTo(width * 0, height * .4f, width * .5f, height * .5f);
        path.close();

        paths[0] = path;

        // Later wedges start from DisplayUtils.startPath at the centre point that moveTo uses for
        // the first wedge.
        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * 0, height * .4f, width * 0, height * 0);
        path.lineTo(width * 0, height * 1);
        path.quadTo(width * 0, height * .6f, width * .5f, height * .5f);
        path.close();

        paths[1] = path;

        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * 0, height * .6f, width * 0, height * 1);
        path.lineTo(width * 1, height * 1);
        // With width 80 and height 100, this curve runs from corner (80,100) toward control
        // (80,60) and ends at the centre (40,50).
        path.quadTo(width * 1, height * .6f, width * .5f, height * .5f);
        path.close();

        paths[2] = path;

        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * 1, height * .6f, width * 1, height * 1);
        path.lineTo(width * 1, height * 0);
        path.quadTo(width * 1, height * .4f, width * .5f, height * .5f);
        path.close();

        paths[3] = path;

    }

}
