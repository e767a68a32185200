package app.messages;

import android.app.ProgressDialog;

import c.c.b.o;
import c.c.b.s;

import com.Telmera.PhotoFrame.quotes.MessagesActivity;

public class CategoriesErrorListener implements o.a_2 {
    public final ProgressDialog dialog;

    /**
     * On any request error only the progress dialog is closed; activity.messages is left as it
     * was.
     */
    @Override
    public void a(s error) {
        dialog.dismiss();
    }

    public CategoriesErrorListener(MessagesActivity messagesActivity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }
}
