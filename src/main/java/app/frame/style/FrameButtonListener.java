/*
 * Handles taps on StyleFragment's frame buttons by each button's Integer tag: tag -2 opens
 * DownloadFrameActivity for a result when the network is available, and any other tag becomes the
 * custom border id on FrameUtils.effectSettings.
 */
package app.frame.style;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.util.Utils;

import com.Telmera.PhotoFrame.DownloadFrameActivity;

public final class FrameButtonListener implements View.OnClickListener {

	public final StyleFragment panel;

	public FrameButtonListener(StyleFragment panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		final Fragment obj = this.panel;	
		
        try {
        	int id=(Integer) ((ImageButton)v).getTag();     
            if (id == -2) {
            	 // With no network, a tap on the -2 button does nothing.
            	 if (Utils.isNetworkAvailable(obj.getActivity())) {
                 Intent intent = new Intent(obj.getActivity(), DownloadFrameActivity.class);
                 // Started from the fragment rather than its activity, so the result for request
                 // code 89 is delivered to the fragment's onActivityResult.
                 obj.startActivityForResult(intent, 89);
            	 }
            }else{
            	FrameUtils.effectSettings.setCustomBorderId(id);
            }
        } catch (Exception e) {
            // A view that is not an ImageButton, or that has no Integer tag, ends here and is only
            // printed.
            e.printStackTrace();
        }

	}
}
