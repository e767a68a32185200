/*
 * Stores each seek bar position in the values slot chosen by activeIndex and passes it on as a
 * fraction, so progress 35 reaches onValueChanged as 0.35.
 */
package app.camera.capture;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final OperationPanel panel;

	public SeekBarListener(OperationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
		panel.values[panel.activeIndex] = progress;
		panel.onValueChanged((float) progress / 100);
	}

	@Override
	public void onStartTrackingTouch(SeekBar sb) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar sb) {
	}
}
