/*
 * Handles the rating prompt's later button: stores the current time under running_count, then
 * dismisses the dialog and finishes the rater.
 */
package app.category;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.Telmera.PhotoFrame.util.AppRater;

public class RaterLaterClickListener implements android.content.DialogInterface.OnClickListener {
    public final AppRater rater;
    public final SharedPreferences.Editor editor;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null editor skips the write; commit writes synchronously before the rater finishes.
        if (editor != null) {
            editor.putLong("running_count", System.currentTimeMillis());
            editor.commit();
        }

        dialog.dismiss();
        rater.finish();
    }

    public RaterLaterClickListener(AppRater rater, SharedPreferences.Editor editor) {
        this.rater = rater;
        this.editor = editor;
    }
}
