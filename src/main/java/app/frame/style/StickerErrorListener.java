package app.frame.style;

import android.app.ProgressDialog;

import com.Telmera.PhotoFrame.DownloadStickerActivity;

public class StickerErrorListener implements c.c.b.o.a_2 {

    public final ProgressDialog dialog;
	public final DownloadStickerActivity activity;

    public StickerErrorListener(DownloadStickerActivity activity,ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void a(c.c.b.s error) {
        dialog.dismiss();
        // Even after a request error, the sticker list is still loaded through loadStickers.
        DownloadStickerActivity.loadStickers(activity);

    }
}
