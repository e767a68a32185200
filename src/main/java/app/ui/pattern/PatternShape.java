/*
 * Adds hit testing, per-piece rectangles, progress, level, reset and path count to BlenderItem.
 */
package app.ui.pattern;

import android.graphics.RectF;
import app.shape.blend.model.BlenderItem;

public interface PatternShape extends BlenderItem {

	public int hitTest(float x, float y);
	public RectF getRect(int id);
	public void setProgress(float p);
	public int getLevel();
	public void setLevel(int l);
	public void reset();
	public int getPathCount();

}
