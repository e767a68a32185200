/*
 * Builds two hexagons of size 0.3, one centred at (0.3, 0.7) near the bottom-left and one at (0.7,
 * 0.3) near the top-right.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class HexagonPairPattern extends AbstractPattern {

	public HexagonPairPattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[2];
		paths[0] = hexagonPath(0.3f, 0.7f, 0.3f);
		paths[1] = hexagonPath(0.7f, 0.3f, 0.3f);
	}	

	@Override
	public String getName() {
		return null;
	}
	
}
