/*
 * On press or drag, stops the content container and its ancestors from intercepting the touch.
 * Returning false still lets the seek bar handle the event itself.
 */
package app.camera.capture;

import android.view.MotionEvent;
import android.view.View;

public class ScrollTouchListener implements View.OnTouchListener {
	public final OperationPanel panel;

	public ScrollTouchListener(OperationPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE)
			panel.contentContainer.requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
