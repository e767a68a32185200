package app.frame.style.blender;

import android.app.Dialog;

import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;

/** "Share" of the save/share dialog: closes it, saves the picture and then offers to share it. */
public class ShareClickListener extends SaveClickListener {

    public ShareClickListener(BlenderMainActivity activity, Dialog dialog) {
        super(activity, dialog, true);
    }

    public ShareClickListener(OverlayMainActivity activity, Dialog dialog) {
        super(activity, dialog, true);
    }
}
