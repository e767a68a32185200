/*
 * Makes process_tv in the collage helper's activity visible; posted to the UI thread before a
 * capture is requested, so progress shows during capture.
 */
package app.camera.capture;

import android.view.View;

import com.Telmera.PhotoFrame.R;

public class ShowProcessRunnable implements Runnable {

    public final CollageCameraHelper owner;

    public ShowProcessRunnable(CollageCameraHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity2.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
    }
}
