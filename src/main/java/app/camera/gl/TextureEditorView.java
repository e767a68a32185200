/*
 * Draws the camera preview from surfaceTexture through an OES filter overlay, passing the offsets,
 * size fractions and split ratio that fit and split the preview.
 */
package app.camera.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.gpu.filter.OesFilterOverlay;
import app.shape.blend.listener.ShapeListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TextureEditorView extends CameraGLSurfaceView {

    public TextureEditorView(Context context, ShapeListener callback) {
        super(context, callback);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A fresh overlay on unit 7 is assigned on every context creation, before the base setup
        // runs.
        renderer = new OesFilterOverlay(7);
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void drawContent() {
        float[] transMatrix = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Latches the newest camera frame into the external texture before it is drawn.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transMatrix);
        // computeScaling refreshes the offsets and fractions that are then copied into the overlay
        // for this frame.
        computeScaling();
        renderer.startX = offsetX;
        renderer.startY = offsetY;
        renderer.heightFraction = scaleHeight;
        renderer.widthFraction = scaleWidth;
        ((OesFilterOverlay)renderer).splitRatio = splitV;
        renderer.draw2();
    }
}
