/*
 * Tracks a Universal Image Loader download of a frame image for MainActivity: a progress dialog is
 * shown when loading starts and dismissed when it completes, fails or is cancelled, and a
 * completed bitmap is set as the custom border bitmap on FrameUtils.effectSettings.
 */
package app.frame.style;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.Telmera.PhotoFrame.MainActivity;

public class FrameImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    /**
     * Created in onLoadingStarted. The dismiss calls in onLoadingComplete, onLoadingFailed and
     * onLoadingCancelled need onLoadingStarted to have run first, or they hit a null dialog.
     */
    public ProgressDialog dialog;
   	public final MainActivity activity;

    public FrameImageLoadListener(MainActivity activity) {
        this.activity = activity;

    }



    @Override
    public void onLoadingComplete(String imageUri, View frameImage, final Bitmap loadedImage) {
      
        FrameUtils.effectSettings.setCustomBorderBitmap(loadedImage);
        dialog.dismiss();

    }

    @Override
    public void onLoadingStarted(String imageUri, View frameImage) {
         // ProgressDialog.show creates and displays the dialog in one call, with a fixed English
         // title and message.
         dialog  = ProgressDialog.show(activity, "Please wait", "Frame is downloading");

    }

    @Override
    public void onLoadingFailed(String imageUri, View frameImage, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        dialog.dismiss();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View frameImage) {
    	 dialog.dismiss();

    }

}
