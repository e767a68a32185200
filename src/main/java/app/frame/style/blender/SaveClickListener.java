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

    public SaveClickListener(BlenderMainActivity activity, Dialog dialog) {
        this.blenderActivity = activity;
        this.dialog = dialog;
    }

    public SaveClickListener(OverlayMainActivity activity, Dialog dialog) {
        this.overlayActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (blenderActivity != null) {
            blenderActivity.new SaveImageTask(false).execute();
        } else {
            overlayActivity.new SaveImageTask(false).execute();
        }
    }
}
