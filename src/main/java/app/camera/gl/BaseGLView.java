/*
 * Sets up the shared render loop for the camera and collage GL views, with the view acting as its
 * own renderer. onSurfaceCreated records the GPU texture limits and onSurfaceChanged stores the
 * view size. onDrawFrame then runs drawContent, prepareFrame, finishFrame and deliverCapture in
 * that order; the first three are empty hooks here for subclasses to fill. A capture is requested
 * with requestCapture and served on the render thread after drawing, where readPixels turns the
 * framebuffer into a Bitmap for the ShapeListener. The very first frame only calls onCancel on the
 * listener and draws nothing.
 */
package app.camera.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gpu.filter.ImageOverlay;
import app.shape.blend.listener.ShapeListener;
import app.photo.PreferenceStore;
import app.util.CollageUtils;

public class BaseGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public float splitV;
    public String tag;
    public ShapeListener callback;
    /**
     * Set by requestCapture and cleared by deliverCapture once a frame has been read back.
     */
    public boolean captureRequested;
    /**
     * False until the first onDrawFrame call, which spends that whole frame on callback.onCancel.
     */
    public boolean initialized;
    public float viewHeight;
    public float viewWidth;
    /**
     * Becomes true in onSurfaceChanged; until then frames are skipped, since viewWidth and
     * viewHeight are still zero.
     */
    public boolean sizeKnown;
    public ImageOverlay renderer;
    /**
     * Count of texture image units reported by GL; subclasses choose their texture unit layout
     * from it.
     */
    public int maxNumOfText;
    public int maxTextureSize;

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] texi = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, texi, 0);
        maxNumOfText = texi[0];
        PreferenceStore store = PreferenceStore.instance;
        store.editor.putInt("PREF_MAX_NUM_OF_TEXTURE", maxNumOfText);
        store.editor.commit();
        // The same one-element array is reused for the second query.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, texi, 0);
        maxTextureSize = texi[0];
    }

    public BaseGLView(Context context, ShapeListener callback) {
        super(context);
        this.callback = callback;
        this.tag = this.getClass().getName();
    }

    public void deliverCapture() {
        if (this.captureRequested) {
            // This runs after drawing, so it reads the frame just rendered; if the GL read fails,
            // the listener receives a null bitmap.
            Bitmap bitmap = this.readPixels(0, 0, (int) this.viewWidth, (int) this.viewHeight);
            this.captureRequested = false;
            this.callback.onPreviewReady(bitmap);
        }

    }

    public Bitmap readPixels(int x, int y, int width, int height) {
        int[] pixels = new int[width * height];
        // A second buffer is needed because the vertical flip writes rows in the opposite order
        // from how they are read.
        int[] pixelsSwapped = new int[width * height];
        IntBuffer pixelBuffer = IntBuffer.wrap(pixels);
        pixelBuffer.position(0);

        try {
            GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        } catch (GLException e) {
            // Callers get null instead of an exception when glReadPixels fails.
            return null;
        }

        // GL rows start at the bottom: flip vertically and swap the red and blue channels
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                int pix = pixels[i * width + j];
                // Example: pix 0x11223344 gives pb 0x22, pr 0x440000 and pix1 0x11003300, so the
                // result is 0x11443322, with the low and third bytes exchanged while alpha and
                // green are kept.
                int pb = pix >> 16 & 255;
                int pr = pix << 16 & 16711680;
                int pix1 = pix & -16711936;
                // Row i goes to row height - i - 1, so with height 4, row 0 becomes row 3.
                pixelsSwapped[(height - i - 1) * width + j] = pix1 | pr | pb;
            }
        }

        return Bitmap.createBitmap(pixelsSwapped, width, height, Bitmap.Config.ARGB_8888);
    }

    public void drawContent() {
    }

    public void prepareFrame() {
    }

    public int getMaxNumOfText() {
        return maxNumOfText;
    }

    public float getSplitV() {
        return splitV;
    }

    public void finishFrame() {
    }

    public boolean isPlainView() {
        // False only for AdjustGLSurfaceView and its subclasses.
        return !(this instanceof AdjustGLSurfaceView);
    }

    public void requestCapture() {
        // The read-back itself happens in deliverCapture on the render thread, where the GL
        // context is current; requestRender makes sure a frame is drawn to serve it.
        this.captureRequested = true;
        this.requestRender();
    }

    public void onDrawFrame(GL10 gl) {
        if (!this.initialized) {
            this.callback.onCancel();
            this.initialized = true;
        } else {
            if (!this.sizeKnown) {
                return;
            }

            try {
                CollageUtils.log(this.tag + " onDrawFrame Starts.");
                this.drawContent();
                this.prepareFrame();
                this.finishFrame();
                // The capture comes last so that it reads the image produced by all three drawing
                // hooks.
                this.deliverCapture();
            } catch (Exception e) {
                // Failures are logged instead of propagated, so a failing frame does not stop
                // later frames.
                Log.e(this.tag, "onDrawFrame failed", e);
            }

        }
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = (float) width;
        this.viewHeight = (float) height;
        this.sizeKnown = true;
        GLES20.glViewport(0, 0, width, height);
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }
}
