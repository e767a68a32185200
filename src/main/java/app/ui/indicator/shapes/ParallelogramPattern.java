/*
 * Tiles the view with four quadrilaterals. One slanted line from (0.7, 0) to (0.3, 1) splits left
 * from right, and it passes through (0.54, 0.4) and (0.46, 0.6). Each side is cut again by a
 * parallel rising line, so the pieces meet without gaps.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class ParallelogramPattern extends AbstractPattern {

	public ParallelogramPattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[4];
		paths[0] = polygonPath(new float[]{0, 0.7f, 0.46f,     0}, new float[]{0,     0,  0.6f, 0.4f});
		paths[1] = polygonPath(new float[]{0,    0.46f,  0.30f,    0}, new float[]{0.4f,  0.6f, 1f,    1f});
		paths[2] = polygonPath(new float[]{0.7f, 1f,     1f,    0.54f}, new float[]{0,     0,  0.6f, 0.4f});
		paths[3] = polygonPath(new float[]{0.54f,    1f,     1f,    0.3f}, new float[]{0.4f,  0.6f, 1f,    1f});
	}

	@Override
	public String getName() {
		return null;
	}

}
