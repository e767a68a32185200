/*
 * Divides the view into four curved wedges running from the centre to each edge. An eight-pointed
 * star sits over the centre as paths[4]; it is filled last, so it holds alpha 5.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class QuadrantStarPattern extends AbstractPattern {

	public QuadrantStarPattern() {
		super();
	}

	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[5];
		Path s;

		float mx = 0.5f * w;
		float my = 0.5f * h;

		s = new Path();
		s.moveTo(mx, my);
		s.quadTo(w*0.9f, h*0.4f, w*1f, h*0f);
		s.lineTo(0, 0);
		s.quadTo(w*0.4f, h*0.1f, mx, my);
		s.close();
		paths[0] = s;

		s = new Path();
		s.moveTo(mx, my);
		s.quadTo(w*0.4f, h*0.1f, w*0f, h*0f);
		s.lineTo(w*0f, h*1f);
		s.quadTo(w*0.1f, h*0.6f, mx, my);
		s.close();
		paths[1] = s;

		s = new Path();
		s.moveTo(mx, my);
		s.quadTo(w*0.1f, h*0.6f, w*0f, h*1f);
		s.lineTo(w*1f, h*1f);
		s.quadTo(w*0.6f, h*0.9f, mx, my);
		s.close();
		paths[2] = s;

		s = new Path();
		s.moveTo(mx, my);
		s.quadTo(w*0.6f, h*0.9f, w*1f, h*1f);
		s.lineTo(w*1f, h*0f);
		s.quadTo(w*0.9f, h*0.4f, mx, my);
		s.close();
		paths[3] = s;

		// Outer radius 0.28 and inner radius 0.23 of the width give shallow points: on a 200 px
		// view the points reach 56 px from the centre and the notches 46 px.
		paths[4] = starPath(0.5f, 0.5f, 0.28f, 0.23f, 8);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void drawPiece(Canvas c, int pointerId) {
		// After the chosen piece is outlined, the star is refilled with alpha 5, so the outline
		// does not change its value.
		if (pointerId <= 4) {
			Path path = paths[pointerId];
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(15);
			paint.setAlpha(10);
			c.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(5);
			c.drawPath(paths[4], paint);
		} else {
			super.drawPiece(c, pointerId);
		}
	}
}
