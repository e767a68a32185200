/*
 * Tiles the view with four pieces around a short horizontal segment from (0.4, 0.5) to (0.6, 0.5):
 * trapezoids along the top and bottom edges and triangles along the left and right edges.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class WedgePattern extends AbstractPattern {

	public WedgePattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[4];

		paths[0] = polygonPath(new float[]{0, 1, 0.6f, 0.4f}, new float[]{0, 0, 0.5f, 0.5f});
		paths[1] = polygonPath(new float[]{ 0, 0.4f, 0}, new float[]{0, 0.5f,  1});

		paths[2] = polygonPath(new float[]{ 0, 0.4f, 0.6f,1}, new float[]{1, 0.5f, 0.5f,1});
		paths[3] = polygonPath(new float[]{0.6f, 1, 1}, new float[]{0.5f, 0, 1});

	}

	@Override
	public String getName() {
		return null;
	}

}
