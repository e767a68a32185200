/*
 * Click handler that asks its StyleFragment to show the frames panel.
 */
package app.frame.style;

import android.view.View;

public final class FirstActionListener implements View.OnClickListener {
	public final StyleFragment panel;

	public FirstActionListener(StyleFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.showFramesPanel();
		
	}
}
