package app.frame.style;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Callbacks for a frame download. onLoadingStarted opens a progress dialog and the other callbacks
 * close it. onLoadingComplete also shows the frames panel and applies the bitmap as the custom
 * border.
 */
public class FrameLoadListener  extends SimpleImageLoadingListener
{
	public final StyleFragment styleFragment;

	public ProgressDialog progressDialog;
	
	public FrameLoadListener(StyleFragment styleFragment)
	{
		this.styleFragment = styleFragment;
	}
	
	@Override
	public void onLoadingComplete(String imageUri , View view , Bitmap loadedImage)
	{
		styleFragment.showFramesPanel();
		FrameUtils.effectSettings.setCustomBorderBitmap(loadedImage);
		progressDialog.dismiss();
	}
	
	@Override
	public void onLoadingStarted(String imageUri , View view)
	{
		progressDialog=ProgressDialog.show(styleFragment.getActivity(), "Please wait", "Frame is downloading");
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason)
	{
		progressDialog.dismiss();
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		progressDialog.dismiss();
	}
}
