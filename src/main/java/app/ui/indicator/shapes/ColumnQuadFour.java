/*
 * Divides the view into four slanted columns whose x fractions step by .25, so neighbouring
 * columns share a full vertical edge.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class ColumnQuadFour extends AbstractPattern {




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

        // The arrays pair x and y by index: piece 0 runs (0,0), (.25,.2), (.25,1), (0,.8), and the
        // tilt of the top and bottom flips from one column to the next.
        paths[0] = polygonPath(new float[]{0, .25f, .25f, 0}, new float[]{0, .2f, 1, .8f});
        paths[1] = polygonPath(new float[]{.25f, .5f, .5f, .25f}, new float[]{.2f, 0, .8f, 1});
        paths[2] = polygonPath(new float[]{.5f, .75f, .75f, .5f}, new float[]{0, .2f, 1, .8f});
        paths[3] = polygonPath(new float[]{.75f, 1, 1, .75f}, new float[]{.2f, 0, .8f, 1});
    }

}
