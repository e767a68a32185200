/*
 * Volley error callback for the category download. It logs the error, then parses the last
 * successful response that PipDownloadSuccess stored under the "new_pip_found" preference, or
 * shows a toast when nothing is stored.
 */
package app.pip.download;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.util.Utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.Telmera.PhotoFrame.effect.pip.CategoryPIPImagesActivity;

public class PipDownloadError implements Response.ErrorListener {
    public final CategoryPIPImagesActivity activity;
    public final ProgressDialog dialog;

    public PipDownloadError(CategoryPIPImagesActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            Log.d("CategoryPIPImages", "Error: " + error.getMessage());
            // Falls back to the stored JSON so the categories can still be shown after a failed
            // request; null means no download has been stored yet.
            String jsonString = Utils.getStringPref(activity, "new_pip_found");
            if (jsonString != null) {
                CategoryPIPImagesActivity.parseCategories(activity, jsonString);
            } else {
                Toast.makeText(activity, "Something goes wrong, Please try again", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
