/*
 * Handles the Volley reply to the sticker list request in the same way as frame replies: after the
 * progress dialog is dismissed, a Changed status with a datetime caches the datetime and the reply
 * in preferences and parses the reply, any other non-empty status parses the cached reply, and
 * exceptions fall back to DownloadStickerActivity.loadStickers.
 */
package app.frame.style;

import android.app.ProgressDialog;

import app.util.Utils;

import com.Telmera.PhotoFrame.DownloadStickerActivity;

import org.json.JSONObject;

public class StickerResponseListener implements com.android.volley.Response.Listener<String> {
    public final DownloadStickerActivity activity;
    public final ProgressDialog dialog;

    public StickerResponseListener(DownloadStickerActivity activity,ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        String jsonString = response;
        try {
            // Dismissed before parsing, so the dialog also closes on the exception path.
            dialog.dismiss();

            JSONObject jsonRootObject = new JSONObject(jsonString);
            String status = jsonRootObject.optString("status");
            // A missing status key gives an empty string from optString, so nothing is parsed and
            // loadStickers is not called either.
            if (status != null && !status.equals("")) {
                if (status.equals("Changed")) {
                    //get Value from key
                    String datetime = jsonRootObject.optString("datetime");
                    // A Changed reply without a datetime is dropped entirely.
                    if (datetime != null && !datetime.equals("")) {
                        //Save Last Fetch Date time in Preferences
                        Utils.putStringPref(activity, "datetimeCollage", datetime);
                        // Stored under its own key, apart from FrameJsonResponce, so the sticker
                        // and frame caches do not overwrite each other.
                        Utils.putStringPref(activity, "StickerJsonResponce", jsonString);
                        //Binding Data
                        this.activity.parseCategories(jsonString);
                    }
                } else {
                    // Reuses the reply saved by the last Changed response that had a datetime.
                    String userResponse = Utils.getStringPref(activity, "StickerJsonResponce");
                    this.activity.parseCategories(userResponse);

                }
            }

        }catch (Exception e){
            // Exceptions thrown from parseCategories also land here, not just JSON errors.
            e.printStackTrace();
            // A reply that cannot be parsed falls back as a failed request does.
            DownloadStickerActivity.loadStickers(activity);
        }


    }
}
