/*
 * Splits the view into four curved wedges, top, left, bottom and right, that meet at the centre,
 * and rebuilds them on every setSize call.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;
import app.util.DisplayUtils;

public class QuadWedgeFour extends AbstractPattern {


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
        // The control points sit on the top or bottom edge at .3 or .7 of the width, so each curve
        // leaves the centre and flattens into a corner along that edge.
        path.quadTo(width * .7f, height * 0, width * 1, height * 0);
        path.lineTo(0, 0);
        // This closing curve uses the control point that the left wedge's first curve uses, so
        // adjacent wedges share an identical boundary.
        path.quadTo(width * .3f, height * 0, width * .5f, height * .5f);
        path.close();
        paths[0] = path;

        // Later wedges start from DisplayUtils.startPath at the centre point that moveTo uses for
        // the first wedge.
        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * .3f, height * 0, width * 0, height * 0);
        path.lineTo(width * 0, height * 1);
        path.quadTo(width * .3f, height * 1, width * .5f, height * .5f);
        path.close();
        paths[1] = path;

        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * .3f, height * 1, width * 0, height * 1);
        path.lineTo(width * 1, height * 1);
        // With width 100 and height 50, this curve runs from corner (100,50) toward control
        // (70,50) and ends at the centre (50,25).
        path.quadTo(width * .7f, height * 1, width * .5f, height * .5f);
        path.close();
        paths[2] = path;

        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * .7f, height * 1, width * 1, height * 1);
        path.lineTo(width * 1, height * 0);
        path.quadTo(width * .7f, height * 0, width * .5f, height * .5f);
        path.close();
        paths[3] = path;
    }

}
