/*
 * Handles the Volley reply to the frame list request: it dismisses the progress dialog, reads the
 * JSON status and gives DownloadFrameActivity category data, either the new reply, which is cached
 * in preferences with its datetime, or the reply cached earlier.
 */
package app.frame.style;

import android.app.ProgressDialog;

import app.util.Utils;

import com.Telmera.PhotoFrame.DownloadFrameActivity;

import org.json.JSONObject;

public class FrameResponseListener implements com.android.volley.Response.Listener<String> {
	
	public final DownloadFrameActivity activity;
	public final ProgressDialog dialog;

	public FrameResponseListener(DownloadFrameActivity activity,ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		String jsonString = response;
		try {
			// Dismissed first, so the dialog closes even when the reply is not valid JSON.
			dialog.dismiss();

            JSONObject jsonRootObject = new JSONObject(jsonString);
            String status = jsonRootObject.optString("status");
            // optString returns an empty string for a missing key, so a reply with no status
            // parses nothing.
            if (status != null && !status.equals("")) {
                if (status.equals("Changed")) {
                    //get Value from key
                    String datetime = jsonRootObject.optString("datetime");
                    // A Changed reply without a datetime is neither cached nor parsed.
                    if (datetime != null && !datetime.equals("")) {
                        //Save Last Fetch Date time in Preferences
                        Utils.putStringPref(this.activity, "datetimeFrame", datetime);
                        // The whole reply is cached under FrameJsonResponce, the same key
                        // DownloadFrameCancelListener reads when the dialog is cancelled.
                        Utils.putStringPref(this.activity, "FrameJsonResponce", jsonString);
                        //Binding Data
                        this.activity.parseCategories(jsonString);
                    }
                } else {
                    // Any other non-empty status reuses the reply saved by the last Changed
                    // response that had a datetime.
                    String userResponse = Utils.getStringPref(this.activity, "FrameJsonResponce");
                    this.activity.parseCategories(userResponse);

                }
            }

        }catch (Exception e){
            // Invalid JSON, and any exception thrown from parseCategories, is only printed.
            e.printStackTrace();
        }


	}
}
