package app.frame.style.blender;

import android.app.Dialog;
import android.view.View;

import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;

/** "Share" of the save/share dialog: closes it, saves the picture and then offers to share it. */
public class ShareClickListener implements View.OnClickListener {
    public BlenderMainActivity blenderActivity;
    public OverlayMainActivity overlayActivity;
    public Dialog dialog;

    public ShareClickListener(BlenderMainActivity activity, Dialog dialog) {
        this.blenderActivity = activity;
        this.dialog = dialog;
    }

    public ShareClickListener(OverlayMainActivity activity, Dialog dialog) {
        this.overlayActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (blenderActivity != null) {
            blenderActivity.new SaveImageTask(true).execute();
        } else {
            overlayActivity.new SaveImageTask(true).execute();
        }
    }
}
