/*
 * Splits the view into a top band and two lower quadrilaterals.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class WedgeTriad extends AbstractPattern {

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        alpha = 0;

        paths = new Path[3];

        // The band's lower edge runs from (0,.6) to (1,.4), and its midpoint (.5,.5) is the point
        // where the two lower pieces meet.
        paths[0] = polygonPath(new float[]{0, 1, 1, 0}, new float[]{0, 0, 0.4f, .6f});
        // The two lower pieces share the edge from (.5,.5) to (.6,1), so they meet off centre at
        // the bottom.
        paths[1] = polygonPath(new float[]{0, .5f, .6f, 0}, new float[]{.6f, .5f, 1, 1});
        paths[2] = polygonPath(new float[]{1, .5f, .6f, 1}, new float[]{.4f, .5f, 1, 1});
    }

}
