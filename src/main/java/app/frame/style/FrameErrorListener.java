/*
 * Volley error handler for the frame list request: it only dismisses the progress dialog and
 * leaves the activity's categories as they are.
 */
package app.frame.style;

import android.app.ProgressDialog;

import com.Telmera.PhotoFrame.DownloadFrameActivity;

public class FrameErrorListener implements com.android.volley.Response.ErrorListener {

	public final ProgressDialog dialog;

	public FrameErrorListener(DownloadFrameActivity activity,ProgressDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		dialog.dismiss();

	}
}
