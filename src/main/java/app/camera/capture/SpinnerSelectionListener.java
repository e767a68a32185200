/*
 * Makes the picked spinner position the panel's activeIndex and moves the seek bar to that slot's
 * stored value. When the position changes, setProgress also makes SeekBarListener report the new
 * value through onValueChanged.
 */
package app.camera.capture;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

public class SpinnerSelectionListener implements
		AdapterView.OnItemSelectedListener {
	public final OperationPanel panel;
	public final SeekBar seekBar;

	public SpinnerSelectionListener(OperationPanel panel, SeekBar sb) {
		this.panel = panel;
		this.seekBar = sb;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		panel.activeIndex = pos;
		seekBar.setProgress(panel.values[pos]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
