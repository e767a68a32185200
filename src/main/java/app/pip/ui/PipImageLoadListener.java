/*
 * Runs after PipThumbLoadListener, once the thumbnail URL has loaded. If the load fails or is
 * cancelled, it only closes the dialog, so the picker stays open and nothing is recorded.
 */
package app.pip.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.Telmera.PhotoFrame.effect.pip.PIPActivity;

/**
 * Last link of the tap chain. It records the image, passes the bitmap to getDiskCache().save,
 * closes the dialog and returns the URLs as the result.
 */
public class PipImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    public final PipImagesAdapter adapter;
    public final ProgressDialog dialog;

    public PipImageLoadListener(PipImagesAdapter adapter, ProgressDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // savePipImage reads originalUrl, thumbUrl and name as last set by the adapter's click
            // handler, and it skips the add when that originalUrl is already saved.
            PipImagesAdapter.savePipImage(adapter);
            adapter.imageLoader.getDiskCache().save(imageUri, loadedImage);
            // Recycling comes after getDiskCache().save has received the bitmap.
            if (loadedImage != null && !loadedImage.isRecycled()) {
                loadedImage.recycle();
            }
            // The dialog is dismissed only after both writes (the saved list and the bitmap) have
            // been attempted, and only then is the result set and the activity finished, so the
            // caller gets the URLs only when loading completed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Unlike the cached-file path in PipImagesAdapter, this result carries no
            // "pipImagePath" extra, only the two URLs.
            Intent intent = new Intent(adapter.activity, PIPActivity.class);
            intent.putExtra("original_url", adapter.originalUrl);
            intent.putExtra("thumb_url", adapter.thumbUrl);
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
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
