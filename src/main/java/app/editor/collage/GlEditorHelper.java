/*
 * Sets up an editor whose layer view is the inner FboRenderer. It draws the background and every
 * photo layer into an offscreen framebuffer, then draws that image to the screen through one
 * full-view ImageOverlay. onSurfaceChanged creates both the overlay and the framebuffer, so
 * drawContent relies on it having run first. loadFiles adds a TransformFilter layer per file on
 * the GL thread. pickObject turns a touch into a selected layer and reports it to the helper
 * through onShapeAdded.
 */
package app.editor.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.camera.capture.BaseEditorHelper;
import app.editor.base.BaseActivity;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.shape.blend.listener.ShapeListener;
import app.editor.touch.MultiTouchController;
import app.gpu.filter.ImageOverlay;
import app.gpu.filter.OverlayBase;
import app.gpu.filter.TransformFilter;
import app.util.CollageUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GlEditorHelper extends BaseEditorHelper {

    public GlEditorHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void createLayerView(EditorBaseGLSurfaceView view) {
        super.createLayerView(new FboRenderer(activity, this));
    }

    public class FboRenderer extends EditorBaseGLSurfaceView implements GLSurfaceView.Renderer, MultiTouchController.TouchListener {

        public IntBuffer fboIds;
        private int fboTextureId;
        public FboRenderer(Context context, ShapeListener callback) {
            super(context, callback);
            this.fontTextureSize = 8;
        }

        @Override
        public void loadFiles(final File[] files) {
            // The work is queued so that layer creation and changes to items happen on the GL
            // thread. Each layer gets the list size at the moment it is added as its index, so a
            // third file gets 2.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (files != null){
                        for (File file : files) {
                            TransformFilter layer = new TransformFilter(file.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, items.size(), 1);
                            items.add(layer);
                        }
                    }
                }
            });
        }

        @Override
        public void drawContent() {
            // The background is first drawn to whichever framebuffer is bound, and then the
            // offscreen framebuffer is bound, cleared, and drawn into again with the background
            // and all layers.
            GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            backgroundRenderer.draw2();

            // render the layers into the offscreen framebuffer
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            backgroundRenderer.draw2();

            for (OverlayBase item : (List<OverlayBase>) items) {
                item.draw2();
            }

            // The origin is set to zero and both fractions to 1, so the final overlay covers the
            // whole viewport. Its setUniforms override rebinds framebuffer 0 before drawing, so
            // the result lands on screen.
            renderer.startX = 0;
            renderer.startY = 0;
            renderer.widthFraction = 1;
            renderer.heightFraction = 1;
            renderer.draw2();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            super.onSurfaceChanged(gl, width, height);

            // The overlay is rebuilt on every surface change so that it matches the new view size.
            renderer = new ImageOverlay("", 0, (int) viewWidth, (int) viewHeight, 7, 1){
                @Override
                public void setUniforms(){
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    super.setUniforms();
                }
            };


            // Deletes the previous framebuffer and its colour texture, so each surface change does not add another one.
            if (fboIds != null) {
                GLES20.glDeleteFramebuffers(1, fboIds);
                GLES20.glDeleteTextures(1, new int[]{fboTextureId}, 0);
            }
            // The colour texture is made at the surface's width and height in RGBA and attached as
            // colour attachment 0. The completeness check only writes a log line.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            int imageTextureId = CollageUtils.createTexture(width, height, GLES20.GL_RGBA);
            fboTextureId = imageTextureId;

            fboIds = IntBuffer.allocate(1);
            GLES20.glGenFramebuffers(1, fboIds);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, imageTextureId, 0);
            
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            String msg = status == GLES20.GL_FRAMEBUFFER_COMPLETE ? "FBO setup successfully. " : "Error to setup FBO. ";
            Log.d("EditorGLSV", msg);
        }

        @Override
        public OverlayBase pickObject(MultiTouchController.TouchPoint point) {
            OverlayBase res = fontLayer.findOverlayAt(point);
            if(res == null && pathLayer != null) res = pathLayer.findOverlayAt(point);
            // When neither the font layer nor the path layer is hit, the first item is chosen,
            // which throws when items is empty. The callback fires and a render is requested only
            // when the selection actually changes.
            if(res == null) res = (OverlayBase) items.get(0);
            if(res != selectedItem){
                selectedItem = res;
                callback.onShapeAdded(selectedItem);
                requestRender();
            }
            return selectedItem;
        }

    }
}
