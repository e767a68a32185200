/*
 * Builds two eight-pointed stars: a smaller one centred at (0.25, 0.3) and a larger one at (0.68,
 * 0.66).
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class StarPairPattern extends AbstractPattern {

	public StarPairPattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[2];
		paths[0] = starPath(0.25f, 0.3f, 0.25f, 0.18f, 8);
		paths[1] = starPath(0.68f, 0.66f, 0.33f, 0.22f, 8);
	}	

	@Override
	public String getName() {
		return null;
	}
}
