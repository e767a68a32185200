/*
 * Volley error handler for the sticker list request: it dismisses the progress dialog and then
 * calls DownloadStickerActivity.loadStickers for the activity, the same step
 * StickerResponseListener takes when a reply cannot be parsed.
 */
package app.frame.style;

import android.app.ProgressDialog;

import com.Telmera.PhotoFrame.DownloadStickerActivity;

public class StickerErrorListener implements com.android.volley.Response.ErrorListener {

    public final ProgressDialog dialog;
	public final DownloadStickerActivity activity;

    public StickerErrorListener(DownloadStickerActivity activity,ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        dialog.dismiss();
        DownloadStickerActivity.loadStickers(activity);

    }
}
