package app.frame.style;

import android.app.ProgressDialog;

import com.Telmera.PhotoFrame.DownloadFrameActivity;

public class FrameErrorListener implements c.c.b.o.a_2 {

	public final ProgressDialog dialog;

	public FrameErrorListener(DownloadFrameActivity activity,ProgressDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void a(c.c.b.s error) {
		// Only closes the progress dialog; the activity argument is not kept.
		dialog.dismiss();

	}
}
