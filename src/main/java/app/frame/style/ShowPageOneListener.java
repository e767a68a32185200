package app.frame.style;

import android.view.View;

/**
 * Shows the ratio panel (page one) and hides the frames, background (page two) and shape panels,
 * so only one of them is visible at a time.
 */
public final class ShowPageOneListener implements View.OnClickListener {
	public final StyleFragment panel;

	public ShowPageOneListener(StyleFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		StyleFragment fragment = panel;
		fragment.ratioLayout.setVisibility(View.VISIBLE);
		fragment.framesLayout.setVisibility(View.GONE);
		fragment.bgLayout.setVisibility(View.GONE);
		fragment.shapeLayout.setVisibility(View.GONE);
		// Resets the scroll so page one opens at its top.
		fragment.ratioScroll.scrollTo(0, 0);
	}
}
