/*
 * Builds three slanted quadrilaterals: two stacked in the left half and one on the right half.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class SplitTriad extends AbstractPattern {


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

        paths[0] = polygonPath(new float[]{0, .5f, .5f, 0}, new float[]{0, .2f, .6f, .4f});
        paths[1] = polygonPath(new float[]{.5f, 1, 1, .5f}, new float[]{.4f, .2f, .6f, .8f});
        // The two left pieces share the edge from (0,.4) to (.5,.6). The fractions leave parts of
        // the view outside every piece.
        paths[2] = polygonPath(new float[]{0, .5f, .5f, 0}, new float[]{.4f, .6f, 1, .8f});
    }

}
