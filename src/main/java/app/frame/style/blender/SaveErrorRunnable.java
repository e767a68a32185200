package app.frame.style.blender;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;

/** Run on the UI thread when a save task could not write its file: closes its dialog and says so. */
public class SaveErrorRunnable implements Runnable {
    public ProgressDialog progressDialog;

    public SaveErrorRunnable(BlenderMainActivity.SaveImageTask task) {
        this.progressDialog = task.progressDialog;
    }

    public SaveErrorRunnable(OverlayMainActivity.SaveImageTask task) {
        this.progressDialog = task.progressDialog;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
        Toast.makeText(progressDialog.getContext(), "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
    }
}
