/*
 * Draws the editor scene into an offscreen framebuffer texture and then draws that texture to the
 * screen through fboItem, so the filters given to setOperation act on the whole composed picture.
 * onSurfaceCreated builds fboItem. onSurfaceChanged then (re)creates the framebuffer and a
 * surface-sized texture on textureUnit. drawContent renders in two passes, and images are loaded
 * as TransformFilter items.
 */
package app.camera.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import app.gpu.filter.ImageOverlay;
import app.gpu.filter.OverlayBase;
import app.gpu.filter.TransformFilter;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;
import app.util.CollageUtils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FboEditorView extends EditorBaseGLSurfaceView {

    /**
     * Holds one framebuffer id; it is null until the first surface change, which is what lets that
     * first change build it.
     */
    public IntBuffer framebuffer;
    /**
     * Texture unit used both for the framebuffer's colour texture and for fboItem, which samples
     * it.
     */
    public int textureUnit = 7;
    public int maxTextureUnit;

    public ImageOverlay fboItem;

    private int fboTexture;

    /**
     * The old framebuffer and its texture are deleted before the new ones are made, so each
     * rebuild keeps exactly one pair. fboItem is then sized to the surface.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only AdjustGLSurfaceView instances, square surfaces or the first surface build the
        // framebuffer; other sizes keep the old one.
        if ((Object) this instanceof AdjustGLSurfaceView || width == height || framebuffer == null) {
            super.onSurfaceChanged(gl, width, height);
            if (framebuffer != null){
                GLES20.glDeleteFramebuffers(1, framebuffer);
                GLES20.glDeleteTextures(1, new int[]{fboTexture}, 0);
            }
            // The unit is made active first so that the new texture is created on the unit that
            // fboItem reads.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            int texture = CollageUtils.createTexture(width, height, GLES20.GL_RGBA);
            fboTexture = texture;
            framebuffer = IntBuffer.allocate(1);
            GLES20.glGenFramebuffers(1, framebuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));

            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
            // The completeness check result is only written to the log.
            Log.d("FBOEditorBaseGLSV", GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE
                    ? "\tFBO setup successfully. " : "\tError to setup FBO. " );

            fboItem.contentHeight = height;
            fboItem.contentWidth = width;
            fboItem.setViewSize(width, height);
        }
    }

    /**
     * Filters go to fboItem rather than to an item, so they apply to the full frame; before
     * fboItem exists the call has no effect.
     */
    @Override
    public void setOperation(final BlenderItem[] blenderItems){
        Log.d("FBOEditorBaseGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(fboItem != null){
                    fboItem.setFilters(blenderItems);
                    requestRender();
                }
            }
        });
    }

    public FboEditorView(Context context, ShapeListener callback) {
        super(context, callback);
    }

    /**
     * Pass one binds the offscreen framebuffer, clears it and draws the background and items into
     * its texture. Pass two binds the default framebuffer 0, clears it and draws fboItem.
     * framebuffer must already have been created by onSurfaceChanged.
     */
    @Override
    public void drawContent() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundRenderer.draw2();
        for (Object item : items) {
            ((OverlayBase)item).draw2();
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        fboItem.draw2();
    }

    // load files in the storage as collage components
    @Override
    public void loadFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(files != null) {
                    // create collage components to handle selected files
                    for (File image : files) {
                        TransformFilter item = new TransformFilter(image.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, items.size(), 1);
                        items.add(item);
                    }
                }
            }
        });
    }

    /**
     * fboItem is made after the base setup, in the new context; GLSurfaceView calls this before
     * onSurfaceChanged, which then sizes fboItem.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        fboItem = new ImageOverlay("", 0,0, textureUnit);
    }
}
