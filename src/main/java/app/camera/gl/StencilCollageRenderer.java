/*
 * Draws a collage whose pieces are shapes from a PatternDrawable rather than rectangles.
 * setCollage draws the pieces into an 8-bit alpha bitmap, uploads it to markRenderer and keeps a
 * CPU copy in pixelBuffer; it must have run before drawing or picking, since it creates the
 * bitmap, canvas, buffer and piece count. drawContent first writes piece numbers into the stencil
 * buffer from that mask, then draws each layer only where the stencil holds its number. Taps read
 * pixelBuffer to find the piece, and drawBorderMark redraws the mask so that the selected piece is
 * marked.
 */
package app.camera.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;

import app.ui.indicator.shapes.PatternDrawable;
import app.gpu.filter.OverlayBase;
import filter.shader.AlphaThresholdFilter;
import filter.shader.PatternFilter;
import filter.shader.ResourceImageLayer;
import app.shape.blend.listener.ShapeListener;
import app.photo.PreferenceStore;
import app.editor.touch.MultiTouchController;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StencilCollageRenderer extends EditorBaseGLSurfaceView {
    /**
     * The collage's piece shapes are drawn through canvas into bitmap, which is uploaded to
     * markRenderer as the mask texture.
     */
    public PatternDrawable collage;
    public Canvas canvas;
    public float borderWidth;
    /**
     * stencilCount is the number of pieces, set by setCollage; markLevels is passed to the
     * AlphaThresholdFilter constructor.
     */
    public int stencilCount, markLevels;
    public AlphaThresholdFilter markRenderer;
    public PatternFilter colorRenderer;
    /**
     * Index of the selected piece, or -1 when none.
     */
    public int selectedIndex;
    /**
     * One byte per pixel, row by row, with a row length of viewWidth; pickObject reads it.
     */
    public ByteBuffer pixelBuffer;
    public Bitmap bitmap;

    public StencilCollageRenderer(Context context, ShapeListener callback) {
        super(context, callback);
        this.borderWidth = PreferenceStore.instance.preferences.getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
        operations = app.util.CollageUtils.createPatternList(0);
        selectedIndex = -1;
    }

    @Override
    public void drawContent() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        backgroundRenderer.draw2();

        // Enable the stencil test. Unless explicitly enabled, no stencil test takes place.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);

        // The stencil buffer is cleared to zero.
        GLES20.glClearStencil(0);
        // Clear the stencil buffer.
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // Disable writing to the screen. We will write stencils but we don't want to draw them.
        GLES20.glColorMask(false, false, false, false);
        // Disable writing to the depth buffer.
        GLES20.glDepthMask(false);

        // Now we write stencils:
        // - the pixels of piece i receive stencil value i.
        for (int i = 1; i <= stencilCount; i++) {
            // GL_ALWAYS with REPLACE for all three outcomes writes the value i at every fragment
            // markRenderer produces, so a later piece overwrites an earlier one where they
            // overlap.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE,
                    GLES20.GL_REPLACE, GLES20.GL_REPLACE);

            // The threshold is the piece number over 256: piece 3 uses 3/256.
            markRenderer.threshold = i * 1.0f / 256.0f;
            markRenderer.draw2();
        }

        // The selected piece's border is marked with stencil value 10.
        if (selectedIndex != -1 && !captureRequested) {
            // Drawn after all pieces, so value 10 overwrites piece numbers wherever the mask
            // produces fragments at 10/256.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE,
                    GLES20.GL_REPLACE, GLES20.GL_REPLACE);

            markRenderer.threshold = 10 / 256.0f;
            markRenderer.draw2();
        }

        // Re-enable writing to the screen.
        GLES20.glColorMask(true, true, true, true);
        // Re-enable writing to depth buffer.
        GLES20.glDepthMask(true);

        // Now each piece is only drawn where the stencil holds its value
        colorRenderer.setColor(Color.GRAY);
        // Each piece first gets a gray base, then its fill color, then its image if it has a
        // source; pieces without a layer stay gray.
        for (int i = 1; i <= stencilCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP,
                    GLES20.GL_KEEP, GLES20.GL_KEEP);
            colorRenderer.setColor(Color.GRAY);
            colorRenderer.draw2();

            // Stencil value i belongs to items[i - 1], so the order of items decides which layer
            // fills which piece.
            if (i - 1 < items.size()) {
                ResourceImageLayer item = (ResourceImageLayer) items.get(i - 1);
                colorRenderer.setColor(item.fillColor);
                colorRenderer.draw2();
                if (item.source != null)
                    item.draw2();
            }
        }

        // Pixels marked 10 are painted red to show the selection, but only when a piece is
        // selected and no capture is requested.
        if (selectedIndex != -1 && !captureRequested) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP,
                    GLES20.GL_KEEP, GLES20.GL_KEEP);
            colorRenderer.setColor(Color.RED);
            colorRenderer.draw2();
        }

        // Disable the stencil test.
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    @Override
    public OverlayBase pickObject(MultiTouchController.TouchPoint point) {
        // Text and path overlays take priority; hitting one clears any piece selection and redraws
        // the mask without the mark.
        OverlayBase selected = fontLayer.findOverlayAt(point);
        if (selected == null && pathLayer != null)
            selected = pathLayer.findOverlayAt(point);
        if (selected != null) {
            if (selectedIndex != -1) {
                selectedIndex = -1;
                drawBorderMark();
            }
        } else {
            // The touch point is cut down to a whole pixel and looked up in the CPU mask copy: on
            // a 1080-wide view, the point (10, 2) reads byte 2 * 1080 + 10 = 2170.
            int x = (int) point.centerX;
            int y = (int) point.centerY;
            // The mask stores each piece's index plus one at its pixels.
            int color = (pixelBuffer.get(y * (int) viewWidth + x) & 0xff) - 1;
            // A byte of 0 gives -1, meaning background, and so does a value past the number of
            // layers; either one clears the selection.
            if (color >= 0 && color < items.size()) {
                selected = (OverlayBase) items.get(color);
                // The mask is redrawn only when the selected piece actually changes.
                if (selectedIndex != color) {
                    selectedIndex = color;
                    drawBorderMark();
                }
            } else {
                if (selectedIndex != -1) {
                    selectedIndex = -1;
                    drawBorderMark();
                }
            }
        }

        // The listener is told only about a change; the chosen layer's alignMode gets the piece
        // index.
        if (selected != selectedItem) {
            selectedItem = selected;
            if (selected instanceof ResourceImageLayer)
                ((ResourceImageLayer) selected).alignMode = selectedIndex;
            callback.onShapeAdded(selected);
            requestRender();
        }
        return selected;
    }

    /**
     * Queued so that it redraws the full collage into the shared bitmap, draws the selected piece
     * over it with drawPiece, and uploads the result again. pixelBuffer is not copied here, so
     * picking keeps using the copy made in setCollage.
     */
    public final void drawBorderMark() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                final int widthS = (int) StencilCollageRenderer.this.viewWidth;
                final int heightS = (int) StencilCollageRenderer.this.viewHeight;
                Log.d("CollageSGLSV", "drawBorderMark-> width:" + widthS + " height:" + heightS);
                StencilCollageRenderer.this.collage.draw(StencilCollageRenderer.this.canvas);
                if (StencilCollageRenderer.this.selectedIndex != -1) {
                    StencilCollageRenderer.this.collage.drawPiece(StencilCollageRenderer.this.canvas, StencilCollageRenderer.this.selectedIndex);
                }
                StencilCollageRenderer.this.markRenderer.setViewSize(widthS, heightS);
                StencilCollageRenderer.this.markRenderer.bitmap = StencilCollageRenderer.this.bitmap;
                StencilCollageRenderer.this.markRenderer.loadTexture();
                requestRender();
            }
        });
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Counts layers with no source; an empty list gives 0.
     */
    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (OverlayBase item : items) {
            if (item.getSource() == null) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void loadFiles(final File[] files) {

        queueEvent(new Runnable() {
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String path = null;
                        if (files[i] != null)
                            path = files[i].getAbsolutePath();

                        int layerID = layerIndex + i;

                        // Every layer is the full view size, because the stencil, not the
                        // viewport, limits it to its piece.
                        ResourceImageLayer item = new ResourceImageLayer(path, (int) viewWidth, (int) viewHeight, layerID);
                        items.add(item);
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        int[] size = new int[1];

        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, size, 0);
        maxNumOfText = size[0];

        // The fixed overlay count (4, or 5 when more than 8 texture units are available) becomes
        // the starting layer ID for loadFiles.
        int fixedOverlays = 4;
        markLevels = 2;
        fontTextureSize = 1;

        if (maxNumOfText > 8) {
            fixedOverlays = 5;
            pathTextureSize = 4;
        }
        layerIndex = fixedOverlays;
        // markRenderer and colorRenderer are created here, before the base setup, and drawContent
        // uses both.
        markRenderer = new AlphaThresholdFilter(markLevels);
        colorRenderer = new PatternFilter();
        super.onSurfaceCreated(unused, config);
    }

    @Override
    public void swapItems(int index, int toIndex) {
        // Only the list order changes, which alters the piece each layer is drawn into; no resize
        // is needed because every layer covers the full view.
        Collections.swap(items, index, toIndex);
    }

    /**
     * collage is assigned at once, while the bitmap, canvas, texture, pixel copy and piece count
     * are rebuilt on the queue in the order drawing needs them.
     */
    public void setCollage(final PatternDrawable collection) {
        collage = collection;
        queueEvent(new Runnable() {
            public void run() {
                int widthS = (int) StencilCollageRenderer.this.viewWidth;
                int heightS = (int) StencilCollageRenderer.this.viewHeight;

                // ALPHA_8 keeps a single byte per pixel, so the bitmap fits the widthS * heightS
                // buffer allocated below.
                bitmap = Bitmap.createBitmap(widthS, heightS,
                        Bitmap.Config.ALPHA_8);
                bitmap.setHasAlpha(true);
                canvas = new Canvas(bitmap);

                collection.setProgress(borderWidth);
                collection.setSize(widthS, heightS);
                collection.draw(canvas);

                // An existing selection is kept and drawn into the new mask as well.
                if (selectedIndex != -1) {
                    collection.drawPiece(canvas, selectedIndex);
                }

                markRenderer.setViewSize(widthS, heightS);
                markRenderer.bitmap = bitmap;
                markRenderer.loadTexture();

                // The CPU copy is taken from the same bitmap that was just uploaded, so taps match
                // what is drawn.
                pixelBuffer = ByteBuffer.allocate(widthS * heightS);
                bitmap.copyPixelsToBuffer(pixelBuffer);
                // stencilCount is set last; until then drawContent loops over the previous count.
                stencilCount = collection.getPathCount();
            }
        });
    }
}
