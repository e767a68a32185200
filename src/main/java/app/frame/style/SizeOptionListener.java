/*
 * Applies the aspect ratio picked from StyleFragment's ratio buttons: it marks only the tapped
 * button selected, stores its index in FrameUtils.ratioIndex, passes two sizes derived from
 * FrameUtils.frameIndex to FrameUtils.effectSettings.d, and then lays out FrameUtils.overlayLayout
 * centred at FrameUtils.toolIndex wide by FrameUtils.fontIndex high.
 */
package app.frame.style;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.List;

public final class SizeOptionListener implements View.OnClickListener {
	public final StyleFragment panel;

	

	public SizeOptionListener(StyleFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {

		for (ImageButton button : (List<ImageButton>) panel.ratioButtons) {
			button.setSelected(false);
		}
		// The tag is then used as a list position, so each button's tag must equal its index in
		// ratioButtons.
		FrameUtils.ratioIndex = (Integer) ((ImageButton) v).getTag();
		((ImageButton) panel.ratioButtons.get(FrameUtils.ratioIndex)).setSelected(true);
		
			// Float math is truncated to int: with frameIndex 900, case 0 passes (900, 900), case
			// 1 (900, 600), case 3 (900, 675) and case 5 (900, 450), while cases 2, 4 and 6 swap
			// the pair. A tag outside 0 to 6 skips d but still resizes the overlay.
			switch (FrameUtils.ratioIndex) {
			case 0:
				FrameUtils.effectSettings.d(FrameUtils.frameIndex,
						FrameUtils.frameIndex);

				break;

			case 1:
				FrameUtils.effectSettings
						.d(FrameUtils.frameIndex,
								(int) ((2f * FrameUtils.frameIndex) / 3f));
				
				break;
			case 2:
				FrameUtils.effectSettings
						.d((int) ((2f * FrameUtils.frameIndex) / 3f),
								FrameUtils.frameIndex);
				break;
			case 3:
				FrameUtils.effectSettings.d(FrameUtils.frameIndex,
						(int) ((3f * FrameUtils.frameIndex) / 4f));
				break;

			case 4:
				FrameUtils.effectSettings
						.d((int) ((3f * FrameUtils.frameIndex) / 4f),
								FrameUtils.frameIndex);
				break;
				
			case 5:
				FrameUtils.effectSettings
						.d(FrameUtils.frameIndex,
								(int) ((1f * FrameUtils.frameIndex) / 2f));
				break;
				
			case 6:
				FrameUtils.effectSettings
				        .d((int) ((1f * FrameUtils.frameIndex) / 2f),
								FrameUtils.frameIndex);
				break;

			}

		// Resize the overlay layout and keep it centered
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		 FrameUtils.toolIndex,
		 FrameUtils.fontIndex);
		 // -1 is RelativeLayout.TRUE, which switches the centring rule on.
		 params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		 FrameUtils.overlayLayout.setLayoutParams(params);

	};
}
