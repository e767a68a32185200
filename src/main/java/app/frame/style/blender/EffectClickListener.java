package app.frame.style.blender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "Add Picture" of the save/share dialog: closes it and picks an image from the gallery with
 * request 501, whose result the screen hands back to its caller.
 */
public class EffectClickListener implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;

    public EffectClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 501);
    }
}
