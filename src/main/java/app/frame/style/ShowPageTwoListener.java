/*
 * Shows the background panel (page two), hides the frames, shape and ratio panels, and scrolls the
 * background panel back to its start.
 */
package app.frame.style;

import android.view.View;

public final class ShowPageTwoListener implements View.OnClickListener {
	public final StyleFragment panel;

	public ShowPageTwoListener(StyleFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		StyleFragment fragment = panel;
		fragment.bgLayout.setVisibility(View.VISIBLE);
		fragment.framesLayout.setVisibility(View.GONE);
		fragment.shapeLayout.setVisibility(View.GONE);
		fragment.ratioLayout.setVisibility(View.GONE);
		fragment.bgScroll.scrollTo(0, 0);
	}
}
