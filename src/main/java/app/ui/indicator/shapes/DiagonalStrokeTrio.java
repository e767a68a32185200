/*
 * Cuts the view into two triangles along the diagonal from top left to bottom right, plus a centre
 * square spanning .3 to .7. Drawing either triangle strokes it faintly and fills the square. Other
 * indices go to the inherited drawPiece.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DiagonalStrokeTrio extends AbstractPattern {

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
        // The upper-right triangle has corners (1,0), (1,1) and (0,0); the lower-left triangle
        // shares the diagonal (0,0) to (1,1).
        paths[0] = polygonPath(new float[]{1, 1, 0}, new float[]{0, 1, 0});
        paths[1] = polygonPath(new float[]{0, 1, 0}, new float[]{1, 1, 0});
        paths[2] = polygonPath(new float[]{.3f, .7f, .7f, .3f}, new float[]{.3f, .3f, .7f, .7f});
    }

    @Override
    public void drawPiece(Canvas canvas, int j) {
        if (j != 0 && j != 1) {
            super.drawPiece(canvas, j);
            return;
        }

        Path path = paths[j];

        // The inherited paint is left in FILL style with alpha 3 and width 15. On the 0 to 255
        // alpha scale, 10 is about 4 percent.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(15);
        paint.setAlpha(10);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(3);
        canvas.drawPath(paths[2], paint);

    }


}
