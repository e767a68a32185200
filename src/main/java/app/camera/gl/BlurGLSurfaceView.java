/*
 * Draws a BlenderOverlayFilter that is given a frame path, an overlay path, a split position and a
 * vertical blur amount. onSurfaceCreated makes a fresh filter each time. loadFiles only stores the
 * two paths, and relayoutItems later resizes the filter and loads its textures on the GL thread.
 * splitV and blurV are copied into the filter on every draw, so setBlurV takes effect on the next
 * frame.
 */
package app.camera.gl;

import android.content.Context;
import android.opengl.GLES20;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gpu.filter.BlenderOverlayFilter;
import app.shape.blend.listener.ShapeListener;

public class BlurGLSurfaceView extends EditorBaseGLSurfaceView
{
    public float blurV;

    @Override
    public void drawContent()
    {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
        ((BlenderOverlayFilter)renderer).splitPosition = splitV;
        ((BlenderOverlayFilter)renderer).blurVertical = blurV;
        renderer.draw2();
    }

    public float getBlurV()
    {
        return blurV;
    }

    @Override
    public void loadFiles(final File[] paths)
    {
        // Any count other than exactly two leaves the paths unchanged; the first file is the
        // frame, the second the overlay.
        if (paths != null && paths.length == 2) {
            BlenderOverlayFilter filter = (BlenderOverlayFilter)renderer;
            filter.framePath = paths[0].getAbsolutePath();
            filter.overlayPath = paths[1].getAbsolutePath();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
        // Replaced on every surface creation and sized from the current view size.
        renderer = new BlenderOverlayFilter((int)viewWidth, (int)viewHeight);
        super.onSurfaceCreated(unused, config);
    }

    @Override
    public void relayoutItems()
    {
        queueEvent(new ItemRelayoutTask(this));
        // Queued after ItemRelayoutTask, so it runs on the GL thread only once that task has run.
        queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                renderer.setViewSize((int)viewWidth, (int)viewHeight);
                renderer.loadTexture();
                callback.onRefresh();
            }
        });
    }

    public void setBlurV(float blurV)
    {
        this.blurV = blurV;
    }

    public BlurGLSurfaceView(Context context, ShapeListener callback)
    {
        super(context, callback);
        splitV = 0.5f;
        blurV = 0.05f;
        fontTextureSize = 9;
    }
}
