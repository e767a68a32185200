/*
 * Edits a collage of image layers. drawContent first paints the background to the screen. It then
 * renders the background and every layer into an offscreen framebuffer, outlining the selected
 * layer. Finally it binds framebuffer 0 and draws fboItem. loadFiles, relayoutItems and the two
 * filter setters defer their work with queueEvent, so layers and filters change on the render
 * thread between frames. onSurfaceCreated chooses the texture unit and layer index bases from the
 * GPU's unit count before the parent's setup runs.
 */
package app.camera.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.File;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gpu.filter.ImageOverlay;
import app.gpu.filter.OverlayBase;
import filter.shader.BorderOutlineFixed;
import filter.shader.ImageLayer;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;
import app.util.CollageUtils;

public class CollageEditorGLView extends FboEditorView {
    /**
     * Outline renderer for the selected layer; it is created after the parent's surface setup and
     * cast to BorderOutlineFixed when drawn.
     */
    public OverlayBase copyRenderer;

    @Override
    public void drawContent() {
        GLES20.glViewport(0, 0, (int) this.viewWidth, (int) this.viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.backgroundRenderer.draw2();
        // The background is drawn again into the offscreen framebuffer so that the layers
        // composite over it there.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.backgroundRenderer.draw2();

        // Layers draw in list order, so later entries appear on top.
        for (int i = 0; i < this.items.size(); ++i) {
            OverlayBase overlayBase = (OverlayBase) this.items.get(i);
            overlayBase.draw2();
            // Outline the selected item unless a capture is pending
            if (!this.captureRequested && this.selectedItem == overlayBase) {
                // The selected layer's full transform is copied so the outline lines up exactly
                // with the layer.
                this.copyRenderer.viewHeight = this.viewHeight;
                this.copyRenderer.viewWidth = this.viewWidth;
                this.copyRenderer.translateX = this.selectedItem.translateX;
                this.copyRenderer.translateY = this.selectedItem.translateY;
                this.copyRenderer.userScaleX = this.selectedItem.userScaleX;
                this.copyRenderer.userScaleY = this.selectedItem.userScaleY;
                this.copyRenderer.rotation = this.selectedItem.rotation;
                this.copyRenderer.scaleRatioX = this.selectedItem.scaleRatioX;
                this.copyRenderer.scaleRatioY = this.selectedItem.scaleRatioY;
                this.copyRenderer.contentWidth = this.selectedItem.contentWidth;
                this.copyRenderer.contentHeight = this.selectedItem.contentHeight;
                BorderOutlineFixed borderOutlineFixed = (BorderOutlineFixed) this.copyRenderer;
                // Dividing by the scaled content size keeps the outline thickness constant:
                // content width 500 at user scale 2 gives 10 / 1000 = 0.01.
                borderOutlineFixed.borderWidth = 10f / (borderOutlineFixed.contentWidth * borderOutlineFixed.userScaleX);
                borderOutlineFixed.borderHeight = 10f / (borderOutlineFixed.contentHeight * borderOutlineFixed.userScaleY);
                this.copyRenderer.draw2();
            }
        }

        GLES20.glBindFramebuffer(36160, 0);
        this.fboItem.draw2();
    }

    public void setBgOperation(final BlenderItem[] operations) {
        Log.d("CollageEditorFGLSV", "setOperation: ");
        this.queueEvent(new Runnable() {
            public void run() {
                // Only fboItem receives these filters; the layers are left unchanged.
                CollageEditorGLView.this.fboItem.setFilters(operations);
                CollageEditorGLView.this.requestRender();
            }
        });
    }

    public void setOperation(final BlenderItem[] operations) {
        Log.d("CollageEditorFGLSV", "setOperation: ");
        this.queueEvent(new Runnable() {
            public void run() {
                // Every layer receives the same filter array.
                for (int i = 0; i < CollageEditorGLView.this.items.size(); i++) {
                    ((ImageOverlay) CollageEditorGLView.this.items.get(i)).setFilters(operations);
                }

                CollageEditorGLView.this.requestRender();
            }
        });
    }

    public CollageEditorGLView(Context context, ShapeListener callback) {
        super(context, callback);
        this.operations = CollageUtils.createPatternList(0);
    }

    public void loadFiles(final File[] imageURIs) {
        this.queueEvent(new Runnable() {
            public void run() {
                // A null array adds nothing; a null entry still adds a layer, with a null path.
                if (imageURIs != null) {
                    for (int i = 0; i < imageURIs.length; ++i) {
                        String imageURI = null;
                        File file = imageURIs[i];
                        if (file != null) {
                            imageURI = imageURIs[i].getAbsolutePath();
                        }

                        // Each new layer takes the next index after the existing ones, offset by
                        // layerIndex; with layerIndex 4 and two layers present, the next gets 6.
                        int index = items.size() + layerIndex;
                        ImageLayer item = new ImageLayer(imageURI, (int) viewWidth, (int) viewHeight, index);
                        items.add(item);
                        // renderer always points at the first layer, whichever layer was just
                        // added.
                        renderer = (ImageOverlay) items.get(0);
                    }
                }

            }
        });
    }

    public void relayoutItems() {
        this.queueEvent(new Runnable() {
            public void run() {
                Iterator it = items.iterator();

                while (it.hasNext()) {
                    OverlayBase item = (OverlayBase) it.next();
                    // Layers are resized to the current view and their textures are reloaded
                    // before the listener is told to refresh.
                    item.setViewSize((int) viewWidth, (int) viewHeight);
                    item.loadTexture();
                }

                // Runs on the render thread, after every layer has been reloaded.
                callback.onRefresh();
            }
        });
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] texi = new int[1];
        // The unit count is read here because textureUnit and layerIndex must be set before the
        // parent's setup.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, texi, 0);
        this.maxNumOfText = texi[0];
        // With 8 or fewer units, layers start at index 4 above texture unit 3; otherwise they
        // start at 11 above unit 7.
        if (this.maxNumOfText <= 8) {
            this.textureUnit = 3;
            this.layerIndex = 4;
        } else {
            this.textureUnit = 7;
            this.fontTextureSize = 8;
            this.fontTextureSize = 9;
            this.pathTextureSize = 10;
            this.layerIndex = 11;
        }

        super.onSurfaceCreated(gl, config);
        this.copyRenderer = new BorderOutlineFixed();
    }
}
