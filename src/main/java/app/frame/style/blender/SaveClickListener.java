/*
 * Closes the dialog, then starts the SaveImageTask of whichever screen opened it, handing over the
 * share flag. Each constructor sets just one of the two activity fields and leaves the other null,
 * which is how onClick tells the screens apart. The package-private constructors let
 * ShareClickListener reuse this click path with share set to true.
 */
package app.frame.style.blender;

import android.app.Dialog;
import android.view.View;

import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;

/** "Save" of the save/share dialog: closes it and saves the picture of the screen that opened it. */
public class SaveClickListener implements View.OnClickListener {
    public BlenderMainActivity blenderActivity;
    public OverlayMainActivity overlayActivity;
    public Dialog dialog;
    /** Whether the saved picture is then offered for sharing (ShareClickListener). */
    public final boolean share;

    public SaveClickListener(BlenderMainActivity activity, Dialog dialog) {
        this(activity, dialog, false);
    }

    public SaveClickListener(OverlayMainActivity activity, Dialog dialog) {
        this(activity, dialog, false);
    }

    /**
     * Used by ShareClickListener with share true; the public constructors pass false.
     */
    SaveClickListener(BlenderMainActivity activity, Dialog dialog, boolean share) {
        this.blenderActivity = activity;
        this.dialog = dialog;
        this.share = share;
    }

    SaveClickListener(OverlayMainActivity activity, Dialog dialog, boolean share) {
        this.overlayActivity = activity;
        this.dialog = dialog;
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A null blenderActivity means the overlay constructor was used.
        if (blenderActivity != null) {
            // SaveImageTask is an inner class of the activity, so it is created on that instance.
            blenderActivity.new SaveImageTask(share).execute();
        } else {
            overlayActivity.new SaveImageTask(share).execute();
        }
    }
}
