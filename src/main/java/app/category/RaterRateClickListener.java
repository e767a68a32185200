/*
 * Handles the rating prompt's rate button: opens the app's store page through a market URI built
 * from the package name, sets dont_show_again, and closes the dialog and the rater.
 */
package app.category;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.Telmera.PhotoFrame.util.AppRater;

public class RaterRateClickListener implements android.content.DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final AppRater rater;
    public final Context context;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + rater.getApplicationContext().getPackageName())));

        if (editor != null) {
            editor.putBoolean("dont_show_again", true);
            editor.commit();
        }

        dialog.dismiss();
        rater.finish();
    }

    public RaterRateClickListener(AppRater rater, Context context, SharedPreferences.Editor editor) {
        this.rater = rater;
        this.context = context;
        this.editor = editor;
    }
}
