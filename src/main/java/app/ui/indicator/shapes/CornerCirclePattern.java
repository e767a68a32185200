/*
 * Splits the view along the diagonal from top-right to bottom-left into two triangles. It adds
 * circles of radius half the width, centred on the top-right and bottom-left corners, so only the
 * quarters inside the view show.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class CornerCirclePattern extends AbstractPattern {

	public CornerCirclePattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[4];

		paths[0] = polygonPath(new float[]{0, 1, 0},	 new float[]{0, 0, 1});
		paths[1] = polygonPath(new float[]{1, 1, 0},	 new float[]{0, 1, 1});
		paths[2] = circlePath(1, 0, 0.5f);
		paths[3] = circlePath(0, 1, 0.5f);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void drawPiece(Canvas c, int pointerId) {
		if (pointerId == 0 || pointerId == 1) {
			Path path = paths[pointerId];
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(20);
			paint.setAlpha(10);
			c.drawPath(path, paint);
			// After the 20 px outline, both circles are refilled with alpha 3 and 4, the values
			// they get in draw.
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(3);
			c.drawPath(paths[2], paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(4);
			c.drawPath(paths[3], paint);
		} else {
			super.drawPiece(c, pointerId);
		}
	}

}
