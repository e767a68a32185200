/*
 * Draws the shape-blend editor in two passes: every overlay in items goes into the first
 * framebuffer, then the default framebuffer is bound and the OesFilterOverlay renderer draws with
 * the stored split ratio. onSurfaceChanged creates that renderer, which the other methods cast or
 * use. setOperation and loadFiles defer their work through queueEvent.
 */
package app.camera.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.widget.Toast;

import app.gpu.filter.OesFilterOverlay;
import app.gpu.filter.OverlayBase;
import app.gpu.filter.TransformFilter;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;
import app.photo.PreferenceStore;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShapeBlendView extends FboEditorView {
	public Context context;

	public ShapeBlendView(Context context, ShapeListener shapeListener){
		super(context, shapeListener);
		// Starting split ratio from preferences, 0.8 when the key is unset; drawContent copies it
		// into the renderer on every frame.
		splitV = PreferenceStore.instance.preferences.getFloat("PREF_SHAPE_BG_TRANSPARENT", 0.8F);
		textureUnit = 3; maxTextureUnit = 7;
		this.context = context;
	}

	@Override
	public void drawContent(){
		GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(1f, 1f, 1f, 1f);/* draw filter items on first fbo */
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(1f, 1f, 1f, 1f);
		for (OverlayBase overlay : (List<OverlayBase>) items) overlay.draw2();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		/* draw back frame buffer on screen */
		((OesFilterOverlay)renderer).splitRatio = splitV;
		renderer.draw2();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// The renderer is rebuilt at the new size only for an AdjustGLSurfaceView instance or a
		// square surface; any other size returns at once, and the superclass is not told of the
		// change.
		if((Object) this instanceof AdjustGLSurfaceView || w == h){
			viewWidth = w; viewHeight = h;
			renderer = new OesFilterOverlay((int)viewWidth, (int)viewHeight, 1);
		}else return ;super.onSurfaceChanged(gl, w, h);
	}

	/**
	 * Any exception, such as the renderer not being an OesFilterOverlay, shows a short toast
	 * instead; if the toast itself fails, that failure is ignored.
	 */
	public void setClearColor(int color){try{
		// Colors are packed ARGB, and any nonzero alpha turns solid-color mode off. For example,
		// 0x00FF8000 gives R=1, G=128/255 and B=0.
		int alpha = 0xFF & (color >> 24); if(alpha == 0){
			/* a zero alpha byte selects the solid RGB color */
			OesFilterOverlay oesRenderer = (OesFilterOverlay)renderer;
			oesRenderer.patternR = (0xFF & (color >> 16)) / 255.0F;
			oesRenderer.patternG = (0xFF & (color >> 8)) / 255.0F;
			oesRenderer.patternB = (0xFF & color) / 255.0F;
			oesRenderer.isColor = 1.0F; return ;
		}
		((OesFilterOverlay)renderer).isColor = 0.0F;
	}catch(Exception ex){ try{
		String hint = "Failed to update, please try again...";
		Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
	}catch(Exception ignored){} }	}

	@Override
	public void setOperation(final BlenderItem[] blenders) {
		Log.d("ShapeGLSV", "setOperation: ");
		// The filters are applied and a render requested only if a renderer already exists;
		// otherwise the queued work does nothing.
		queueEvent(new Runnable(){
			@Override
			public void run(){
				if(renderer != null){
					renderer.setFilters(blenders);
					requestRender();
				}
			}
		});
	}

	@Override
	public void loadFiles(final File[] paths){
		queueEvent(new Runnable(){
			@Override
			public void run() {
				// A null array adds nothing; each file becomes a TransformFilter sized to the
				// current view and is appended to items.
				if(paths != null){
					for(File path : paths) {
						TransformFilter filter = new TransformFilter(
							path.getAbsolutePath(), 0,
							(int) viewWidth, (int) viewHeight,
							0,
							1);
						items.add(filter);
					}
				}
			}
		});
	}
}
