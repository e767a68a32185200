/*
 * Builds four bars, each 0.2 high in fractions. On the left half the bars rise towards the centre,
 * on the right half they fall away from it, and the space between bars keeps background alpha.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class SlantedBarPattern extends AbstractPattern {

	public SlantedBarPattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[4];

		paths[0] = polygonPath(new float[]{0, 0.5f, 0.5f, 0}, new float[]{0.2f, 0.1f, 0.3f, 0.4f});
		paths[1] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.3f, 0.4f, 0.6f, 0.5f});
		paths[2] = polygonPath(new float[]{0, 0.5f, 0.5f, 0}, new float[]{0.6f, 0.5f, 0.7f, 0.8f});
		paths[3] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.7f, 0.8f, 1f, 0.9f});

	}

	@Override
	public String getName() {
		return null;
	}

}
