/*
 * Cuts the view into four triangles that meet at the centre, plus a fifth piece built by
 * circlePath at the middle. Drawing any of the four triangles strokes it faintly and then fills
 * the fifth piece. Only index 4 reaches the inherited drawPiece.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FiveShapeCircle extends AbstractPattern {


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
        paths[4] = circlePath(.5f, .5f, .25f);
    }

    @Override
    public void drawPiece(Canvas canvas, int j) {
        // Every index up to 3 takes this branch, so j must be at least 0; a negative j would index
        // paths out of range.
        if (j <= 3) {
            Path path = paths[j];


            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);

            // The fill is redrawn for each triangle drawn, and the shared paint stays in FILL
            // style at alpha 5.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(5);

            canvas.drawPath(paths[4], paint);


        } else {
            super.drawPiece(canvas, j);
        }
    }

}
