/*
 * Cuts the view into four triangles that meet at the centre, plus a centre square spanning .3 to
 * .7. Drawing any triangle strokes it faintly and then fills the square. Only index 4 reaches the
 * inherited drawPiece.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FiveShapeCircleAlt extends AbstractPattern {


    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        alpha = 0;
        paths = new Path[5];

        // The triangles are left, top, right and bottom, and each uses two adjacent view corners
        // and the centre point (.5,.5).
        paths[0] = polygonPath(new float[]{0, .5f, 0}, new float[]{0, .5f, 1});
        paths[1] = polygonPath(new float[]{0, .5f, 1}, new float[]{0, .5f, 0});
        paths[2] = polygonPath(new float[]{.5f, 1, 1}, new float[]{.5f, 0, 1});
        paths[3] = polygonPath(new float[]{.5f, 1, 0}, new float[]{.5f, 1, 1});
        paths[4] = polygonPath(new float[]{.3f, .7f, .7f, .3f}, new float[]{.3f, .3f, .7f, .7f});

    }

    @Override
    public void drawPiece(Canvas canvas, int j) {
        // Negative j also enters this branch and would index paths out of range, so j must be 0 to
        // 4.
        if (j <= 3) {
            Path path = paths[j];

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);

            // Each triangle drawn fills the square again, and the shared paint is left in FILL
            // style at alpha 5 with stroke width 15.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(5);

            canvas.drawPath(paths[4], paint);
        } else {
            super.drawPiece(canvas, j);
        }
    }

}
