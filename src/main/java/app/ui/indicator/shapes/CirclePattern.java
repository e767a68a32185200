/*
 * Each setSize call builds one piece: a circle centred in the view with a radius of 0.45 times the
 * width.
 */
package app.ui.indicator.shapes;

import android.graphics.Path;

public class CirclePattern extends AbstractPattern {

	public CirclePattern() {
		super();
	}	
	
	@Override
	public void setSize(int w, int h) {
		width = w;
		height = h;
		alpha = 0;
		paths = new Path[1];
		paths[0] = circlePath(0.5f, 0.5f, 0.45f);
	}

	@Override
	public String getName() {
		return null;
	}

}
