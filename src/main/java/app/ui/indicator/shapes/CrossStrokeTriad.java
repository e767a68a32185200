/*
 * Splits the view into a left half and a right half, plus a centre square spanning .3 to .7.
 * Drawing either half strokes its outline faintly and then fills the square. Index 2, and any
 * index other than 0 or 1, goes to the inherited drawPiece.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class CrossStrokeTriad extends AbstractPattern {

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
        paths[0] = polygonPath(new float[]{0, .5f, .5f, 0}, new float[]{0, 0, 1, 1});
        paths[1] = polygonPath(new float[]{1, 1, .5f, .5f}, new float[]{0, 1, 1, 0});
        paths[2] = polygonPath(new float[]{.3f, .7f, .7f, .3f}, new float[]{.3f, .3f, .7f, .7f});
    }

    @Override
    public void drawPiece(Canvas canvas, int j) {
        if (j != 0 && j != 1) {
            super.drawPiece(canvas, j);
            return;
        }

        Path path = paths[j];

        // paint is the inherited shared brush, and it stays in FILL style with alpha 3 and width
        // 15 after this call. setAlpha takes 0 to 255, so 10 is about 4 percent.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(15);
        paint.setAlpha(10);
        canvas.drawPath(path, paint);

        // This runs once for each half drawn, so drawing both halves fills the square twice.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(3);
        canvas.drawPath(paths[2], paint);

    }


}
