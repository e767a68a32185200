/*
 * Builds two circle pieces from fixed fractions with circlePath each time the size is set, and
 * supplies no uniform string.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class CircleDuo extends AbstractPattern {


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

        paths[0] = circlePath(.73f, .27f, .25f);
        paths[1] = circlePath(.32f, .68f, .3f);

    }

}
