package app.category;

import android.app.ProgressDialog;

import c.c.b.o;

/**
 * Dismisses the dialog, then hands the raw response string to parseCategories. That method catches
 * its own parse errors.
 */
public class CategoryResponseListener implements o.b_2 {
    public final ProgressDialog dialog;
    public final CategoryLoader loader;

    @Override
    public void a(Object response) {
        String str = (String) response;

        try {
            dialog.dismiss();
            loader.parseCategories(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CategoryResponseListener(CategoryLoader loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }
}
