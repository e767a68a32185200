/*
 * When the frame download dialog is cancelled, fills DownloadFrameActivity's categories from the
 * frame JSON last saved in preferences or, if none is saved, from the frames.txt asset.
 */
package app.frame.style;

import android.content.DialogInterface;

import app.util.Utils;

import com.Telmera.PhotoFrame.DownloadFrameActivity;

public class DownloadFrameCancelListener implements DialogInterface.OnCancelListener {
	
	public final DownloadFrameActivity activity;
	

	public DownloadFrameCancelListener(DownloadFrameActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        String userResponse = Utils.getStringPref(activity, "FrameJsonResponce");

        // A null or empty preference counts as nothing saved, so the asset copy is used instead.
        if (userResponse != null && !userResponse.equals("")) {
           this.activity.parseCategories(userResponse);
        } else {
            try {
                String jsonResponse = Utils.readFromAssets(activity, "frames.txt");
                // An empty asset leaves the categories unparsed, and read or parse errors are only
                // printed.
                if (jsonResponse != null && !jsonResponse.equals("")) {
                    this.activity.parseCategories(jsonResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		
	}

}
