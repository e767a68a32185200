/*
 * Handles the rating prompt's never button: sets dont_show_again to true, then dismisses the
 * dialog and finishes the rater.
 */
package app.category;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.Telmera.PhotoFrame.util.AppRater;

public class RaterNeverClickListener implements android.content.DialogInterface.OnClickListener {
    public final AppRater rater;
    public final SharedPreferences.Editor editor;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null editor the flag is not saved, but the dialog still closes.
        if (editor != null) {
            editor.putBoolean("dont_show_again", true);
            editor.commit();
        }

        dialog.dismiss();
        rater.finish();
    }

    public RaterNeverClickListener(AppRater rater, SharedPreferences.Editor editor) {
        this.rater = rater;
        this.editor = editor;
    }
}
