/*
 * Adds pixel sizing and canvas drawing, of the whole pattern or of a single piece, to
 * PatternShape.
 */
package app.ui.indicator.shapes;

import android.graphics.Canvas;
import app.ui.pattern.PatternShape;

public interface PatternDrawable extends PatternShape {
	
	public void draw(Canvas c);
	public void drawPiece(Canvas c, int pieceId);
	public void setSize(int w, int h);
	
}
