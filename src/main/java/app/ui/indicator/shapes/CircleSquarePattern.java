/*
 * Splits the view into left and right halves and puts a circle of radius 0.25 times the width in
 * the middle. draw fills the circle last, so it takes alpha 3 over both halves.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class CircleSquarePattern extends AbstractPattern {

	public CircleSquarePattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[3];
		paths[0] = polygonPath(new float[]{ 0,  0.5f, 0.5f, 0}, new float[]{0, 0, 1f, 1f});
		paths[1] = polygonPath(new float[]{ 1, 1, 0.5f, 0.5f}, new float[]{0, 1, 1, 0});
		paths[2] = circlePath(0.5f,  0.5f, 0.25f);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void drawPiece(Canvas c, int pointerId) {
		// Outlining a half can paint over the circle, so the circle is refilled with alpha 3, the
		// value it gets in draw.
		if (pointerId == 0 || pointerId == 1) {
			Path path = paths[pointerId];
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(15);
			paint.setAlpha(10);
			c.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(3);
			c.drawPath(paths[2], paint);
		} else {
			super.drawPiece(c, pointerId);
		}
	}

}
