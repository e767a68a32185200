/*
 * Parses the downloaded category JSON into the activity and stores it under "new_pip_found" for
 * PipDownloadError's fallback. It then rebuilds the category pager and binds the tab strip to it;
 * on any exception the stack trace is printed and only the dialog is dismissed.
 */
package app.pip.download;

import android.app.ProgressDialog;
import android.util.TypedValue;

import app.util.Utils;

import com.android.volley.Response;

import com.Telmera.PhotoFrame.effect.pip.CategoryPIPImagesActivity;

/**
 * Handles a successful category response, a JSON string.
 */
public class PipDownloadSuccess implements Response.Listener<String> {
    public final CategoryPIPImagesActivity activity;
    public final ProgressDialog dialog;

    public PipDownloadSuccess(CategoryPIPImagesActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        final String jsonString = response;
        try {
            CategoryPIPImagesActivity.parseCategories(activity, jsonString);
            dialog.dismiss();
            // This runs only after parseCategories returned without throwing, so the fallback
            // never reads JSON that failed to parse here.
            Utils.putStringPref(activity, "new_pip_found", jsonString);

            activity.pagerAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity.categories);
            activity.viewPager.setAdapter(activity.pagerAdapter);

            // Converts 4 dp to pixels for the current density: at density 2.0 that is 8 px, and
            // the cast truncates any fraction.
            final int pageMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f,
                    activity.getResources().getDisplayMetrics());
            activity.viewPager.setPageMargin(pageMargin);

            activity.tabStrip.setViewPager(activity.viewPager);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
