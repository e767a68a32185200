/*
 * Wraps the Universal Image Loader singleton, so callers get either a bitmap or a reset through a
 * BitmapCallback, and a progress dialog shows while the image loads. loadImage stores the activity
 * and listener in fields and clears the dialog field. The anonymous loading listener reads these
 * fields through ImageLoader.this when its callbacks fire. Each terminal callback goes through
 * dismissDialog before notifying the listener.
 */
package app.category;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import app.frame.callback.BitmapCallback;

public class ImageLoader {
    public ProgressDialog dialog;
    public BitmapCallback listener;
    public Activity activity;

    /**
     * Loads imageUrl and routes the loader's callbacks. onLoadingComplete delivers the bitmap,
     * onLoadingStarted shows a dialog with msg, and onLoadingFailed and onLoadingCancelled call
     * onReset.
     */
    public void loadImage(Activity activity, String imageUrl, ProgressDialog progressDialog, String msg, BitmapCallback listener) {
        try {
            this.activity = activity;
            // Reset per call; it stays null if onLoadingStarted never runs or ProgressDialog.show
            // throws, and dismissDialog then does nothing.
            this.dialog = null;
            this.listener = listener;

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    dismissDialog(ImageLoader.this);
                    ImageLoader.this.listener.onBitmapReady(loadedImage);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    try {
                        ImageLoader.this.dialog = ProgressDialog.show(activity, "Please wait...", msg);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    dismissDialog(ImageLoader.this);
                    ImageLoader.this.listener.onReset();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    dismissDialog(ImageLoader.this);
                    ImageLoader.this.listener.onReset();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only when the activity is not destroyed and a dialog exists and is showing, so
     * every terminal callback can call it whether or not the dialog appeared.
     */
    public static void dismissDialog(ImageLoader imageLoader) {
        if (!imageLoader.activity.isDestroyed())
            if (imageLoader.dialog != null && imageLoader.dialog.isShowing())
                imageLoader.dialog.dismiss();
    }
}
