/*
 * Shows the live camera preview as a GL texture, drawn through a filter renderer that is scaled to
 * fill the view. onSurfaceCreated makes an external OES texture, wraps it in a SurfaceTexture and
 * hands it to the camera. Each new frame calls onFrameAvailable, which requests a render because
 * the view draws only when asked. onSurfaceChanged picks the preview size closest to the view and
 * sets layoutDirty; drawContent then latches the frame and lets computeScaling derive the crop
 * once. setCamera must run before surface creation for the preview to be attached.
 */
package app.camera.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gpu.filter.TimeFilter;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;
import app.util.CollageUtils;

public class CameraGLSurfaceView extends BaseGLView implements SurfaceTexture.OnFrameAvailableListener
{
    /**
     * Fraction of the fitted preview that the view covers on each axis, where 1 means no crop on
     * that axis.
     */
    public float scaleWidth;
    public float scaleHeight;
    public int [] textureIds;
    public float offsetX;
    public float offsetY;
    /**
     * Chosen preview size in the camera's own axes: previewWidth is matched against the view
     * height.
     */
    public float previewWidth;
    public float previewHeight;
    public SurfaceTexture surfaceTexture;
    public Camera camera;
    public List operations;
    /**
     * Set by onSurfaceChanged; computeScaling does its work only while this is true, then clears
     * it.
     */
    public boolean layoutDirty;

    @Override
    public void drawContent()
    {
        float[] mtx = new float[16];

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Latches the newest camera frame into the external texture; this must run on the GL
        // thread that owns the texture.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mtx);
        computeScaling();
        renderer.startX = offsetX;
        renderer.startY = offsetY;
        renderer.heightFraction = scaleHeight;
        renderer.widthFraction = scaleWidth;
        renderer.draw2();
    }

    public void computeScaling()
    {
        float fW;
        float fH;
        float pW;
        float pH;

        // Skipped until a preview size is known, which also keeps the preview divisors below from
        // being zero.
        if (layoutDirty && previewWidth!=0 && previewHeight!=0) {
            fW = viewWidth;
            fH = viewHeight;

            // Example: a portrait view of 1080x2160 with a 1920x1080 preview. 2160/1080 = 2 is not
            // below 1920/1080 ≈ 1.78, so pH = 2160 and pW = 1080*2160/1920 = 1215. That gives
            // scaleWidth ≈ 0.889, scaleHeight = 1, offsetX ≈ 0.056 and offsetY = 0, so the sides
            // are cropped.
            if (fH >= fW) {
                // portrait view
                if (!(fH / fW >= previewWidth / previewHeight)) {
                    pH = previewWidth * fW / previewHeight;
                    pW = fW;
                }
                else {
                    pH = fH;
                    pW = previewHeight * fH / previewWidth;
                }
            }
            else {
                // landscape view
                if (fW / fH > previewHeight / previewWidth) {
                    pH = previewWidth * fW / previewHeight;
                    pW = fW;
                }
                else {
                    pH = fH;
                    pW = previewHeight * fH / previewWidth;
                }
            }
            scaleWidth = fW / pW;
            scaleHeight = fH / pH;
            // Half the unused fraction, so the visible part is centred.
            offsetX = (1.0f - scaleWidth) / 2.0f;
            offsetY = (1.0f - scaleHeight) / 2.0f;
            layoutDirty = false;
            Log.d("CameraGLSV", "sX: " + offsetX + " sY:" + offsetY +
                    " fW:" + scaleWidth + " fH:" + scaleHeight);
         }
    }

    public CameraGLSurfaceView(Context context, ShapeListener callback)
    {
        super(context, callback);
        Log.d("CameraGLSV", "CameraGLSurfaceView Start");
        operations = CollageUtils.createPatternList(0);
        setEGLContextClientVersion(2);
        // Requests 8 bits for each colour channel and alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st)
    {
        requestRender();
    }

    /**
     * collageLayoutId carries the surface width passed in by GLSurfaceView.
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int collageLayoutId, int height)
    {
        Log.d("CameraGLSV", "onSurfaceChanged Start: width " + collageLayoutId + " height " + height);
        super.onSurfaceChanged(unused, collageLayoutId, height);
        if (camera  != null) {
            try {
                camera.stopPreview();
                Camera.Parameters params = camera.getParameters();
                List<Camera.Size> sizes = params.getSupportedPreviewSizes();
                // Width and height are swapped so the view size can be compared with the camera's
                // own width and height.
                int width = (int) viewHeight;
                int height2 = (int) viewWidth;
                int i = 0;
                int searchIndex = 0;
                int searchResult = Integer.MAX_VALUE;
                // pick the preview size closest to the view size
                for (Camera.Size s : sizes) {
                    // Squared distance between the two sizes. For a 1080x1920 view, 1280x720
                    // scores 539200 and 1920x1080 scores 0, so 1920x1080 wins. On a tie the
                    // earlier size is kept.
                    int newResult = (s.width - width) * (s.width - width) + (s.height - height2)*(s.height - height2);
                    if (newResult < searchResult) {
                        searchIndex = i;
                        searchResult = newResult;
                    }
                    i++;
                }
                previewHeight = (float) sizes.get(searchIndex).height;
                previewWidth = (float) sizes.get(searchIndex).width;
                params.setPreviewSize((int)previewWidth, (int)previewHeight);
                camera.setParameters(params);
                camera.startPreview();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        layoutDirty = true;
        callback.onViewportChanged(collageLayoutId, height);

        try {
            // Holds the GL thread for 50 ms before returning; an interrupt is only printed.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d("CameraGLSV", "onSurfaceChanged End");
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
        Log.d("CameraGLSV", "onSurfaceCreated Start");
        super.onSurfaceCreated(unused, config);
        int[] texture = new int[1];

        GLES20.glGenTextures (1, texture, 0);
        GLES20.glBindTexture (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameterf (GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameterf (GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri (GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri (GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        textureIds = texture;
        GLES20.glBindTexture (GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);

        // The older SurfaceTexture is detached first so it stops requesting renders, then
        // released.
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureIds[0]);
        surfaceTexture.setOnFrameAvailableListener(this);

        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Subclasses that set renderer before calling this keep their own renderer and only
        // rebuild its buffers.
        if (renderer == null) {
            renderer = new TimeFilter();
        }
        else {
            renderer.initBuffers();
        }
        callback.onClear();
        Log.d("CameraGLSV", "onSurfaceCreated End");
    }

    public void setCamera(Camera camera)
    {
        this.camera = camera;
    }

    public void setOperation(final BlenderItem items[])
    {
        Log.d("CameraGLSV", "setOperation: ");
        // Queued so the filters change on the GL thread; they are dropped if no renderer exists by
        // then.
        queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                if (renderer != null) {
                    renderer.setFilters(items);
                }
            }
        });
    }
}
