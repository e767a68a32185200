/*
 * Renders a live camera preview into the cells of a collage layout, which are shot one by one.
 * Each frame draws a patterned background across the whole view. For every cell it then sets a
 * viewport from the cell's rectangle, draws through a SplitModeFilter given that cell's crop,
 * split mode and texture unit, and overlays a rounded-corner border. setOperation chooses the
 * layout. Each capture request stores the current cell's pixels as a GL texture until the last
 * cell, when the whole view is read and handed to the listener. dispatchOperation changes the
 * color or pattern of the background and the border together.
 */
package app.camera.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gpu.filter.SplitModeFilter;
import filter.shader.PatternFilter;
import filter.shader.RoundedCornerFilter;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;
import app.ui.pattern.PatternShape;
import app.photo.PreferenceStore;
import app.util.DisplayUtils;
import app.util.CollageUtils;

public class CameraGLView extends CameraGLSurfaceView {
    public PatternFilter backgroundRenderer;
    public PatternShape collage;
    public RoundedCornerFilter borderRenderer;
    /**
     * Cell being drawn in the current pass; computeScaling reads it.
     */
    public int currentIndex;
    /**
     * Number of cells already shot, which is also the index of the next cell to capture.
     */
    public int capturedCount;
    /**
     * Corner radius as a fraction of the view width; drawContent rescales it to each cell's width.
     */
    public float borderRadius;
    /**
     * Texture unit offset for each cell, filled in onSurfaceCreated; slots that are not filled
     * stay 0.
     */
    public int[] textureIds = new int[20];
    /**
     * GL texture names holding the captured cell images, indexed like textureIds; 0 means no
     * texture.
     */
    public int[] textureIds2 = new int[20];
    /**
     * Captured cell bitmaps in capture order; setOperation rebinds them to units by that order.
     */
    public List bitmaps;
    public SplitModeFilter currentRenderer;
    /**
     * Pattern list that case 1 of dispatchOperation indexes with the low 24 bits of its argument.
     */
    public List operations;

    public CameraGLView(Context context, ShapeListener callback) {
        super(context, callback);
        this.capturedCount = 0;
        this.bitmaps = new ArrayList();
        this.operations = CollageUtils.createPatternList(0);
        this.borderRadius = PreferenceStore.instance.preferences.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);
    }

    public void drawContent() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Pulls the newest camera frame into the external texture before any cell samples it.
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        backgroundRenderer.draw2();
        // collage is only assigned by setOperation, so that must have run before frames are drawn.
        for (int i = 0; i < collage.getPathCount(); i++) {
            RectF rect = collage.getRect(i);
            currentIndex = i;
            computeScaling();
            currentRenderer.startX = offsetX;
            currentRenderer.startY = offsetY;
            currentRenderer.widthFraction = scaleWidth;
            currentRenderer.heightFraction = scaleHeight;
            // Negative for cells already captured, 0 for the cell being shot now, positive for
            // cells still to come.
            currentRenderer.splitMode = currentIndex - capturedCount;
            currentRenderer.textureSplitUnit = textureIds[currentIndex];
            // rect.right and rect.bottom are used as the width and height fractions of the cell,
            // not as its far edges.
            float vpw = rect.right * viewWidth;
            float vph = rect.bottom * viewHeight;
            GLES20.glViewport((int) (rect.left * viewWidth), (int) (rect.top * viewHeight), (int) vpw, (int) vph);
            currentRenderer.draw2();
            if (vpw > vph) {
                // The shorter side becomes the unit: a 500 by 200 pixel cell gives cornerWidth 0.4
                // and cornerHeight 1.
                borderRenderer.cornerWidth = vph / vpw;
                borderRenderer.cornerHeight = 1;
            } else {
                borderRenderer.cornerWidth = 1;
                borderRenderer.cornerHeight = vpw / vph;
            }
            // Converts the view-relative radius to the cell: 0.02 in a 1000-pixel-wide view with a
            // 500-pixel cell gives 0.04.
            borderRenderer.cornerRadius = borderRadius * viewWidth / vpw;
            borderRenderer.draw2();
        }

    }

    public void applyBorderWidth() {
        float progress = PreferenceStore.instance.preferences.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        // Applies the stored border width, defaulting to 0.02, to the newly chosen layout.
        collage.setProgress(progress);
        collage.reset();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CameraGLSV", "surfaceDestroyed Start");
        // Bitmaps are released before the parent tears the surface down.
        this.recycleBitmaps();
        super.surfaceDestroyed(holder);
        Log.d("CameraGLSV", "surfaceDestroyed End");
    }

    public void deliverCapture() {
        if (this.captureRequested) {
            Bitmap bitmap;
            // Every cell but the last is stored and shown as a texture; only the last capture
            // produces the finished image.
            if (this.capturedCount != this.collage.getPathCount() - 1) {
                // Capture the current cell and keep it as a texture until the last cell is shot
                RectF rect = collage.getRect(capturedCount);
                bitmap = this.readPixels((int) (rect.left * viewWidth), (int) (rect.top * viewHeight), (int) (rect.right * viewWidth), (int) (rect.bottom * viewHeight));
                if (this.textureIds2[this.capturedCount] != 0) {
                    // Frees a texture left in this slot by an earlier capture before a new one
                    // replaces it.
                    GLES20.glDeleteTextures(1, this.textureIds2, this.capturedCount);
                }
                // Uploads the cell image to the unit reserved for this cell so the split filter
                // can sample it in later frames.
                this.textureIds2[this.capturedCount] = CollageUtils.loadTexture(GLES20.GL_TEXTURE0 + this.textureIds[this.capturedCount], bitmap);
                this.bitmaps.add(bitmap);
                this.captureRequested = false;
                // A null bitmap tells the listener that an intermediate cell was taken.
                this.callback.onPreviewReady(null);
                ++this.capturedCount;
            } else {
                bitmap = this.readPixels(0, 0, (int) this.getWidth(), (int) this.getHeight());
                this.captureRequested = false;
                this.callback.onPreviewReady(bitmap);
                // The intermediate bitmaps are not needed once the full image is delivered.
                this.recycleBitmaps();
            }

        }
    }

    public float getBorderRadius() {
        return this.borderRadius;
    }

    public String getCurIndexLabel() {
        // Shows the next cell number over the cell count, for example 2/4 after one capture in a
        // four-cell layout.
        return DisplayUtils.newBuilder(" ").append(this.capturedCount + 1).append("/").append(this.collage.getPathCount()).toString();
    }

    /**
     * Center-crops the preview to the aspect ratio of cell currentIndex and sets scale and offset
     * fractions. For example, with a 720 by 1280 preview and a 500 by 500 cell, the first branch
     * runs; 1 is below 1280/720, so adjH becomes 720. That gives scaleWidth 1, scaleHeight 0.5625
     * and offsetY 0.21875. Indexes at or past the cell count leave the old values.
     */
    public void computeScaling() {
        if (this.currentIndex < this.collage.getPathCount()) {
            RectF rect = this.collage.getRect(this.currentIndex);
            float vpw = this.viewWidth * rect.right;
            float vph = this.viewHeight * rect.bottom;
            float adjH;
            float adjW;
            if (vph >= vpw) {
                adjW = this.previewWidth;
                adjH = this.previewHeight;
                if (vph / vpw >= adjH / adjW) {
                    adjW = vpw * adjH / vph;
                } else {
                    adjH = vph * adjW / vpw;
                }
            } else {
                adjW = this.previewWidth;
                adjH = this.previewHeight;
                if (vpw / vph >= adjW / adjH) {
                    adjH = vph * adjW / vpw;
                } else {
                    adjW = vpw * adjH / vph;
                }
            }

            this.scaleWidth = adjW / this.previewWidth;
            this.scaleHeight = adjH / this.previewHeight;
            this.offsetX = (1.0F - this.scaleWidth) / 2.0F;
            this.offsetY = (1.0F - this.scaleHeight) / 2.0F;
        }
    }

    /**
     * Recycles every non-null bitmap and empties the list; this runs on surface loss, on a layout
     * change and after the final capture.
     */
    public final void recycleBitmaps() {
        Iterator it = this.bitmaps.iterator();

        while (it.hasNext()) {
            Bitmap bitmap = (Bitmap) it.next();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        this.bitmaps.clear();
    }

    public void dispatchOperation(final int operation) {
        // Ignored until onSurfaceCreated has built the renderers; types other than 0 and 1 are
        // ignored too.
        if (this.backgroundRenderer != null) {
            // The high byte selects the kind of operation, the rest is its value
            int type = operation >> 24 & 255;
            switch (type) {
                case 0:
                    // Type 0 passes the whole value as a color to both background and border, on
                    // the calling thread.
                    this.backgroundRenderer.setColor(operation);
                    this.borderRenderer.setColor(operation);
                    this.requestRender();
                    break;
                case 1:
                    // Type 1, for example 0x01000003, picks pattern 3 and applies it to both
                    // renderers on the render thread.
                    this.queueEvent(new Runnable() {
                        public void run() {
                            CameraGLView.this.backgroundRenderer.setFilters(new BlenderItem[] { (BlenderItem) CameraGLView.this.operations.get(operation & 0xffffff) });
                            CameraGLView.this.borderRenderer.setFilters(new BlenderItem[] { (BlenderItem) CameraGLView.this.operations.get(operation & 0xffffff) });
                            CameraGLView.this.requestRender();
                        }
                    });
            }

        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.backgroundRenderer = new PatternFilter();
        this.borderRenderer = new RoundedCornerFilter();
        this.currentRenderer = new SplitModeFilter();
        // The split filter is made the view's renderer before the parent's surface setup is
        // called.
        this.renderer = this.currentRenderer;
        super.onSurfaceCreated(gl, config);
        // Texture names from an earlier GL context are no longer valid.
        Arrays.fill(this.textureIds2, 0);
        // With 8 or fewer units, cells 0 to 5 get offsets 2 to 7; otherwise cells 0 to 10 get
        // offsets 7 to 17.
        if (this.maxNumOfText <= 8) {
            this.textureIds[0] = 2;
            this.textureIds[1] = 3;
            this.textureIds[2] = 4;
            this.textureIds[3] = 5;
            this.textureIds[4] = 6;
            this.textureIds[5] = 7;
        } else {
            this.textureIds[0] = 7;
            this.textureIds[1] = 8;
            this.textureIds[2] = 9;
            this.textureIds[3] = 10;
            this.textureIds[4] = 11;
            this.textureIds[5] = 12;
            this.textureIds[6] = 13;
            this.textureIds[7] = 14;
            this.textureIds[8] = 15;
            this.textureIds[9] = 16;
            this.textureIds[10] = 17;
        }
    }

    public void setBorderRadius(float radius) {
        this.borderRadius = radius;
    }

    public void setOperation(final BlenderItem[] operations) {
        // Only a different layout at index 1 resets the captures; index 1 must hold a
        // PatternShape.
        if (operations != null && this.collage != operations[1]) {
            this.recycleBitmaps();
            this.capturedCount = 0;
            this.collage = (PatternShape) operations[1];
            this.applyBorderWidth();
        }

        if (this.currentRenderer != null) {
            this.queueEvent(new Runnable() {
                public void run() {
                    // Filters, scaling and texture bindings are changed on the render thread,
                    // where the GL context is current.
                    CameraGLView.this.currentRenderer.setFilters(operations);
                    CameraGLView.this.computeScaling();
                    int i = 0;

                    for (Iterator it = CameraGLView.this.bitmaps.iterator(); it.hasNext(); ) {
                        Bitmap bitmap = (Bitmap) it.next();
                        if (bitmap != null) {
                            // i counts only non-null bitmaps, so the k-th stored bitmap is bound
                            // on cell k's unit with cell k's texture.
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + CameraGLView.this.textureIds[i]);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, CameraGLView.this.textureIds2[i]);
                            i++;
                        }
                    }

                }
            });
        }

    }
}
