/*
 * Shows a short toast with the absolute path of the helper's outputFile; posted to the UI thread
 * after onPreviewReady saves an image.
 */
package app.camera.capture;

import android.widget.Toast;

public class ShowSavedToastRunnable implements Runnable {


    public final CameraHelper helper;

    public ShowSavedToastRunnable(CameraHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Toast.makeText(helper.host, "Image is saved at location " + helper.outputFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }
}
