/*
 * Base for indicator patterns that split a view into pieces, each an Android Path built from
 * coordinates given as fractions of the view and scaled by width and height. The subclasses'
 * setSize fills paths, so it must run before draw, drawPiece or getPathCount read it. draw paints
 * a background, gives each piece its 1-based index as alpha, and outlines the pieces at the shared
 * alpha. getThumbnail reruns setSize and draw at 120 pixels.
 */
package app.ui.indicator.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public abstract class AbstractPattern implements PatternDrawable {

	public Paint paint;
	public int width;
	public int height;
	public float progress;
	public Path[] paths;
	public int alpha = 0;
	public int level;

	public AbstractPattern() {
		paint = new Paint();
		// SRC replaces pixels, alpha included, instead of blending them, so the alphas set in draw
		// reach the canvas unchanged and later paths overwrite earlier ones where they overlap.
		paint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC) );
		paint.setAntiAlias(true);		
	}
	
	@Override
	public abstract void setSize(int w, int h);

	@Override
	public String getFunctions() {
		return null;
	}

	@Override
	public String getUniforms() {
		return null;
	}
	
	/**
	 * Straight lines join the leading points, and only the last segment is a cubic curve with
	 * (cx[0], cy[0]) and (cx[1], cy[1]) as control points, so x and y need at least two entries.
	 */
	public Path cubicPath(float[] x, float[] y, float[] cx, float[] cy) {
		Path path = new Path();
		path.moveTo(x[0]*width, y[0]*height);
		int len = x.length;
		for (int i=1; i<len-1; i++) {
			path.lineTo(x[i]*width, y[i]*height);
		}
		path.cubicTo(cx[0]*width, cy[0]*height, cx[1]*width, cy[1]*height, x[len-1]*width, y[len-1]*height);
		path.close();
		return path;
	}	
	
	public Path squarePath(float x, float y, float size) {
		Path path = new Path();
		path.moveTo(x*width, y*height);
		path.lineTo((x+size)*width, y*height);
		path.lineTo((x+size)*width, (y+size)*height);
		path.lineTo(x*width, (y+size)*height);
		path.close();
		return path;
	}
	
	public Path circlePath(float cx, float cy, float radius) {
		Path path = new Path();
		// The radius scales by width only, so the circle stays round on a non-square view; 0.45 on
		// a 200 px wide view is 90 px.
		path.addCircle(cx*width, cy*height, radius*width, Path.Direction.CW);
		return path;
	}

	public Path hexagonPath(float cx, float cy, float size) {
		// sw is the half-width of a hexagon whose top and bottom vertices lie size away from the
		// centre; size 0.3 gives sw of about 0.26 and sh of 0.15.
		float sw = (float) (Math.sqrt(3) * size / 2);
		float sh = (float) (size / 2);
		float[] x = new float[]{cx-sw, cx, cx+sw, cx+sw, cx, cx-sw};
		float[] y = new float[]{cy-sh, cy-2*sh, cy-sh, cy+sh, cy+2*sh, cy+sh};
		return polygonPath(x, y);
	}	
	
	public Path polygonPath(float[] x, float[] y) {
		Path path = new Path();
		path.moveTo(x[0]*width, y[0]*height);
		for (int i=1, len=x.length; i<len; i++) {
			path.lineTo(x[i]*width, y[i]*height);
		}
		path.close();
		return path;
	}
	
	// Alternates between outer and inner vertices to form a star with peakNum points
	public Path starPath(float cx, float cy, float outRadius, float inRadius, int peakNum) {
		Path path = new Path();

		cx *= width;
		cy *= height;
		outRadius *= width;
		inRadius *= width;		
		
		// With 8 points the step is 45 degrees, and the inner vertices sit halfway between, at
		// 22.5 degree offsets.
		double step = 2*Math.PI / peakNum;
		path.moveTo((float)(cx+outRadius*Math.cos(0)), (float)(cy+outRadius*Math.sin(0)));
		path.lineTo((float)(cx+inRadius*Math.cos(step/2)), (float)(cy+inRadius*Math.sin(step/2)));
		
		for (int i=1; i<peakNum; i++) {
			path.lineTo((float)(cx+outRadius*Math.cos(i*step)), (float)(cy+outRadius*Math.sin(i*step)));
			path.lineTo((float)(cx+inRadius*Math.cos(i*step+step/2)), (float)(cy+inRadius*Math.sin(i*step+step/2)));
		}
		path.close();
		return path;
	}

	@Override
	public String getShaderBody() {
		return null;
	}

	@Override
	public RectF getRect(int id) {
		return null;
	}

	@Override
	public void setProgress(float p) {
		progress = p;
	}


	@Override
	public void setLevel(int l) {
		level = l;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void draw(Canvas c) {
		
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(alpha);
		c.drawPaint(paint);
		
		for (int i=1; i<=paths.length; i++) {
			paint.setStyle(Paint.Style.FILL);
			// Piece i-1 gets alpha i: 1 for paths[0], 2 for paths[1], and so on.
			paint.setAlpha(i);
			c.drawPath(paths[i-1], paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(progress * width);
			paint.setAlpha(alpha);
			c.drawPath(paths[i-1], paint);
		}
		paint.setAlpha(alpha);
		// The width is doubled because half of a stroke centred on the canvas edge falls outside
		// it, which leaves a visible band as wide as the piece outlines. The style is still STROKE
		// from the loop, but with an empty paths array it is still FILL and the whole rectangle is
		// filled.
		paint.setStrokeWidth(progress*2 * width);
		c.drawRect(0, 0, width, height, paint);
	}
	
	@Override
	public String[] getParams() {
		return null;
	}

	
	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public void reset() {
	}

	@Override
	public String getThumbnailPath() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Bitmap getThumbnail() {

		Bitmap bmp = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);

		int w = width;
		int h = height;
		float p = progress;
		
		setSize(120, 120);
		// At 120 px, progress 1/24 makes 5 px outlines and a 10 px frame stroke.
		progress = 1f/24f;
		paint.setColor(0xff009bd9);
		alpha = 0xff;
		draw(canvas);
		
		// This rebuilds the paths for the earlier size and restores progress; the paint colour set
		// above stays in place.
		setSize(w, h);
		progress = p;		
		
		return bmp;
		
	}

	@Override
	public int getPathCount() {
		return paths.length;
	}

	@Override
	public void drawPiece(Canvas c, int pointerId) {
		Path path = paths[pointerId];
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(15);
		paint.setAlpha(10);
		c.drawPath(path, paint);
	}

	@Override
	public int hitTest(float x, float y) {
		return 0;
	}
}
