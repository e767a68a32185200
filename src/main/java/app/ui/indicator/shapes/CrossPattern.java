/*
 * Builds one piece: a diamond whose four corners sit at the midpoints of the view's edges, which
 * leaves the corners at background alpha.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class CrossPattern extends AbstractPattern {

	public CrossPattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[1];
		paths[0] = polygonPath(new float[]{0.5f, 1f, 0.5f, 0}, new float[]{0, 0.5f, 1f, 0.5f});
	}

	@Override
	public String getName() {
		return null;
	}

}
