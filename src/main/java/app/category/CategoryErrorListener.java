package app.category;

import android.app.ProgressDialog;

import c.c.b.o;
import c.c.b.s;

/**
 * On request failure, closes the dialog and loads categories through loadFromCache instead.
 */
public class CategoryErrorListener implements o.a_2 {
    public final CategoryLoader loader;
    public final ProgressDialog dialog;

    @Override
    public void a(s error) {
        dialog.dismiss();
        CategoryLoader.loadFromCache(loader);
    }

    public CategoryErrorListener(CategoryLoader loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }
}
