/*
 * Splits the view into four curved wedges, top, left, bottom and right, that all meet at the
 * centre. They are rebuilt on each setSize call.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;
import app.util.DisplayUtils;

public class QuadPetalFour extends AbstractPattern {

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

        // Each wedge goes from the centre along a quadratic curve to one corner, straight along a
        // view edge to the next corner, and back along a second curve.
        Path path = new Path();
        path.moveTo(width * .5f, height * .5f);
        // With width 100 and height 200, this curve runs from (50,100) toward control (90,60) and
        // ends at corner (100,0).
        path.quadTo(width * .9f, height * .3f, width * 1, height * 0);
        path.lineTo(0, 0);
        // The first wedge ends along the same curve, with the same control point, that the next
        // wedge begins with. This lets neighbouring wedges share one boundary with no gap or
        // overlap.
        path.quadTo(width * 0.099999994f, height * .3f, width * .5f, height * .5f);
        path.close();
        paths[0] = path;

        // Later wedges start from DisplayUtils.startPath, given the same centre point that moveTo
        // uses above.
        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * 0.099999994f, height * .3f, width * 0, height * 0);
        path.lineTo(width * 0, height * 1);
        path.quadTo(width * 0.099999994f, height * .7f, width * .5f, height * .5f);
        path.close();
        paths[1] = path;

        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * 0.099999994f, height * .7f, width * 0, height * 1);
        path.lineTo(width * 1, height * 1);
        path.quadTo(width * .9f, height * .7f, width * .5f, height * .5f);
        path.close();
        paths[2] = path;

        // This right wedge closes on the .9 and .3 control point that the top wedge starts with,
        // which completes the ring of shared curves.
        path = DisplayUtils.startPath(width * .5f, height * .5f);
        path.quadTo(width * .9f, height * .7f, width * 1, height * 1);
        path.lineTo(width * 1, height * 0);
        path.quadTo(width * .9f, height * .3f, width * .5f, height * .5f);
        path.close();
        paths[3] = path;

    }

}
