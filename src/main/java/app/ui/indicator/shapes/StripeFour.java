/*
 * Stacks four slanted bands, each a quarter of the height tall, that alternate their lean.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class StripeFour extends AbstractPattern {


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

        // Piece 0 has corners (0,0), (.8,0), (1,.25) and (.2,.25). The next band starts on that
        // same lower edge, so the bands meet without a gap.
        paths[0] = polygonPath(new float[]{0,.8f,1,.2f}, new float[]{0,0,.25f,.25f});
        paths[1] = polygonPath(new float[]{.2f,1,.8f,0}, new float[]{.25f,.25f,.5f,.5f});
        paths[2] = polygonPath(new float[]{0,.8f,1,.2f}, new float[]{.5f,.5f,.75f,.75f});
        paths[3] = polygonPath(new float[]{.2f,1,.8f,0}, new float[]{.75f,.75f,1,1});
    }

}
