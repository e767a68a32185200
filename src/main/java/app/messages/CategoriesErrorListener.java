/*
 * Handles a failed messages request by only dismissing the progress dialog; no toast is shown and
 * the activity's message list stays unchanged.
 */
package app.messages;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.Telmera.PhotoFrame.quotes.MessagesActivity;

public class CategoriesErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }

    public CategoriesErrorListener(MessagesActivity messagesActivity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }
}
