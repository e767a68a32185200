/*
 * Click handler that asks its StyleFragment to show the shape panel.
 */
package app.frame.style;

import android.view.View;

public final class SecondActionListener implements View.OnClickListener {
	public final StyleFragment panel;

	public SecondActionListener(StyleFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.showShapePanel();
		
	}
}
