/*
 * Handles a successful category request: dismisses the progress dialog, then parses the body,
 * which notifies the loader's callback or shows a toast.
 */
package app.category;

import android.app.ProgressDialog;

import com.android.volley.Response;

public class CategoryResponseListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final CategoryLoader loader;

    @Override
    public void onResponse(String response) {
        try {
            dialog.dismiss();
            loader.parseCategories(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CategoryResponseListener(CategoryLoader loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }
}
