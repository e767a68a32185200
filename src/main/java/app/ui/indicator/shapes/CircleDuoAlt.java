/*
 * Each setSize call resets alpha and replaces the two-piece array with circlePath results for
 * fixed fractions; getUniforms supplies null.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class CircleDuoAlt extends AbstractPattern {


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

        paths[0] = circlePath(.27f, .27f, .25f);
        paths[1] = circlePath(.68f, .68f, .3f);

    }

}
