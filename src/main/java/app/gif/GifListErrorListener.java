package app.gif;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.Telmera.PhotoFrame.gif.GifActivity;

/**
 * On any request error only the progress dialog is closed; activity.gifs is left as it was.
 */
public class GifListErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }

    public GifListErrorListener(GifActivity gifActivity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }
}
