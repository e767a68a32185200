/*
 * Middle step of the tap chain. After PipImagesAdapter asks for the full image, this listener
 * frees that bitmap and starts loading the thumbnail URL with a PipImageLoadListener that shares
 * the same dialog. A failed or cancelled load ends the chain with only the dialog closed.
 */
package app.pip.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

public class PipThumbLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    public final PipImagesAdapter adapter;
    public final ProgressDialog dialog;
    public final String thumbUrl;

    public PipThumbLoadListener(PipImagesAdapter adapter, ProgressDialog dialog, String thumbUrl) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // The full-size bitmap is recycled here and never displayed; with disk caching on by
            // default, a later tap can find the file through getDiskCache().get in
            // PipImagesAdapter.
            if (loadedImage != null && !loadedImage.isRecycled()) {
                loadedImage.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if recycling threw, because the call sits outside the try.
        adapter.imageLoader.loadImage(thumbUrl, new PipImageLoadListener(adapter, dialog));
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // onLoadingFailed and onLoadingCancelled only close the dialog. The isShowing check skips a
        // dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
