/*
 * Handles a failed category request by dismissing the progress dialog, then parsing categories
 * from the stored response or the bundled asset instead.
 */
package app.category;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CategoryErrorListener implements Response.ErrorListener {
    public final CategoryLoader loader;
    public final ProgressDialog dialog;

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        CategoryLoader.loadFromCache(loader);
    }

    public CategoryErrorListener(CategoryLoader loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }
}
