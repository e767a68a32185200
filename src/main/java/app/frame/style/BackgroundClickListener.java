/*
 * Shared click listener that passes the tapped view's Integer tag to FrameUtils.effectSettings as
 * the custom background image id.
 */
package app.frame.style;

import android.view.View;

public final class BackgroundClickListener implements View.OnClickListener {
	public static final BackgroundClickListener instance = new BackgroundClickListener();

	@Override
	public final void onClick(View v) {
		// The tag must be an Integer: a missing tag fails when unboxed, and any other type fails
		// the cast.
		int BackgroundItemIndex = (Integer) v.getTag();
				
		FrameUtils.effectSettings.setCustomBackgroundImageId(BackgroundItemIndex);
		

	}

}
