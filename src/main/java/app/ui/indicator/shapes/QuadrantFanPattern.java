/*
 * Divides the view into four curved wedges, one per edge, whose tips meet at the centre. A square
 * from 0.3 to 0.7 covers the centre as paths[4]; it is drawn last, so it keeps alpha 5 where it
 * overlaps the wedges.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class QuadrantFanPattern extends AbstractPattern {

	public QuadrantFanPattern() {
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
		// Each wedge starts and ends with curves that its neighbours trace in reverse with the
		// same control points, so the four wedges tile the view.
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

		paths[4] = polygonPath(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.3f, 0.3f, 0.7f, 0.7f});
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void drawPiece(Canvas c, int pointerId) {
		// The square is refilled with alpha 5 after any outline, which keeps its area at its own
		// value.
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
