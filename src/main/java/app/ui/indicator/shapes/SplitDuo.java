/*
 * Splits the view into two quadrilaterals whose shared edge slopes from (0,.4) on the left to
 * (1,.6) on the right.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class SplitDuo extends AbstractPattern {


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

        paths[0] = polygonPath(new float[]{0, 1, 1, 0}, new float[]{0, 0, .6f, .4f});
        // This is the bottom piece, and it reuses the shared edge points (1,.6) and (0,.4).
        paths[1] = polygonPath(new float[]{0, 1, 1, 0}, new float[]{1, 1, .6f, .4f});

    }

}
