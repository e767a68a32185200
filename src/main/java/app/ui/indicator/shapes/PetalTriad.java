/*
 * Builds three slanted quadrilaterals: one on the left half and two stacked on the right half.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class PetalTriad extends AbstractPattern {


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

        // The arrays pair x and y by index. Piece 0 has corners (.5,.2), (1,0), (1,.4) and
        // (.5,.6), and piece 2 reuses its lower edge from (1,.4) to (.5,.6).
        paths[0] = polygonPath(new float[]{.5f, 1, 1, .5f}, new float[]{.2f, 0, .4f, .6f});
        paths[1] = polygonPath(new float[]{0, .5f, .5f, 0}, new float[]{.2f, .4f, .8f, .6f});
        paths[2] = polygonPath(new float[]{.5f, 1, 1, .5f}, new float[]{.6f, .4f, .8f, 1});
    }

}
