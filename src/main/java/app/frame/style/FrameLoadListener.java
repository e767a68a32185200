package app.frame.style;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import c.i.a.b.n.b_2;
import c.i.a.b.s.c_2;

/**
 * Callbacks for a frame download. b opens a progress dialog and the other callbacks close it. a
 * also shows the frames panel and applies the bitmap as the custom border.
 */
public class FrameLoadListener  extends c_2
{
	public final StyleFragment styleFragment;

	public ProgressDialog progressDialog;
	
	public FrameLoadListener(StyleFragment styleFragment)
	{
		this.styleFragment = styleFragment;
	}
	
	@Override
	public void a(String imageUri , View view , Bitmap loadedImage)
	{
		styleFragment.showFramesPanel();
		FrameUtils.effectSettings.setCustomBorderBitmap(loadedImage);
		progressDialog.dismiss();
	}
	
	@Override
	public void b(String imageUri , View view)
	{
		progressDialog=ProgressDialog.show(styleFragment.getActivity(), "Please wait", "Frame is downloading");
	}
	
	@Override
	public void c(String imageUri, View view, b_2 reason)
	{
		progressDialog.dismiss();
	}
	
	@Override
	public void d(String imageUri, View view)
	{
		progressDialog.dismiss();
	}
}
