/*
 * Camera preview variant that draws through a BlenderOverlayFilter and also sets horizontal and
 * vertical deltas derived from splitV. It installs its renderer before the parent's setup, so the
 * parent rebuilds that filter's buffers instead of creating a TimeFilter.
 */
package app.camera.gl;

import android.content.Context;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gpu.filter.BlenderOverlayFilter;
import app.shape.blend.listener.ShapeListener;

public class ToneGLSurfaceView extends CameraGLSurfaceView
{
    @Override
    public void drawContent()
    {
        float[] mtx = new float[16];

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mtx);
        computeScaling();
        renderer.startX = offsetX;
        renderer.startY = offsetY;
        renderer.heightFraction = scaleHeight;
        renderer.widthFraction = scaleWidth;
        ((BlenderOverlayFilter)renderer).deltaH = 30*splitV/viewWidth;
        ((BlenderOverlayFilter)renderer).deltaV = 30*splitV/viewHeight;
        renderer.draw2();
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
        renderer = new BlenderOverlayFilter();
        super.onSurfaceCreated(unused, config);
    }

    public ToneGLSurfaceView(Context context, ShapeListener callback)
    {
        super(context, callback);
        splitV = 0.2f;
    }
}
