/*
 * Tiles the view with four pieces around a short vertical segment from (0.5, 0.4) to (0.5, 0.6):
 * triangles along the top and bottom edges and quadrilaterals along the left and right edges.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class TrianglePattern extends AbstractPattern {

	public TrianglePattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[4];
		paths[0] = polygonPath(new float[]{0, 0.5f, 0.5f, 0}, new float[]{0, 0.4f, 0.6f, 1f});
		paths[1] = polygonPath(new float[]{ 0,  1, 0.5f}, new float[]{0, 0,  0.4f});

		paths[2] = polygonPath(new float[]{ 1, 1,   0.5f,0.5f}, new float[]{0, 1, 0.6f, 0.4f});
		paths[3] = polygonPath(new float[]{0.5f,1,   0}, new float[]{0.6f, 1, 1});

	}

	@Override
	public String getName() {
		return null;
	}

}
