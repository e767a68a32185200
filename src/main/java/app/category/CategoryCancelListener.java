/*
 * Cancelling the category progress dialog falls back to parsing categories from the stored
 * response or the bundled asset.
 */
package app.category;

import android.content.DialogInterface;

public class CategoryCancelListener implements DialogInterface.OnCancelListener {
    public final CategoryLoader loader;

    public CategoryCancelListener(CategoryLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        CategoryLoader.loadFromCache(loader);
    }
}
