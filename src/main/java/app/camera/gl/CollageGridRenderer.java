/*
 * Draws a grid collage in which each image layer fills one rectangular cell of the current split
 * layout. drawContent clears the view and paints the background, then for each cell narrows the GL
 * viewport to the cell and draws a fill color, the image and a rounded-corner pass in that order;
 * when nothing is being captured it then outlines the selected cell. Taps are checked against text
 * and path overlays before the grid cells, and the chosen cell is kept in curIndex. Loading,
 * resizing and filter changes are queued with queueEvent, and UpdateSizesRunnable resizes layers
 * after layout or order changes.
 */
package app.camera.gl;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import app.shape.blend.model.BlenderItem;
import app.ui.pattern.PatternShape;
import app.camera.filter.splitlayout.RowsSplitLayout;
import app.camera.filter.splitlayout.SplitLayoutBase;
import app.gpu.filter.OverlayBase;
import app.gpu.filter.ImageOverlay;
import filter.shader.BorderOutline;
import filter.shader.ContentLayer;
import filter.shader.PatternFilter;
import filter.shader.RoundedCornerFilter;
import app.shape.blend.listener.ShapeListener;
import app.photo.PreferenceStore;
import app.editor.touch.MultiTouchController;

import java.io.File;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageGridRenderer extends EditorBaseGLSurfaceView {
    /**
     * Border width as a fraction, passed to the layout through setProgress, which shifts the cell
     * rectangles.
     */
    public float borderWidth;
    public PatternFilter colorRenderer;
    /**
     * Index of the selected cell, or -1 when none; pickObject and SetCurrentPathRunnable read it.
     */
    public int curIndex;
    /**
     * Corner radius as a fraction of the whole view width; drawContent rescales it for each cell.
     */
    public float borderRadius;
    public RoundedCornerFilter imageRenderer;
    public PatternShape layout;

    public CollageGridRenderer(Context context, ShapeListener callback) {
        super(context, callback);
        // Both border values come from preferences and default to 0.02 when unset.
        this.borderWidth = PreferenceStore.instance.preferences.getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
        this.borderRadius = PreferenceStore.instance.preferences.getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);
        // Starts with a single-row, single-cell layout until setLayout replaces it.
        layout = new RowsSplitLayout(new int[]{1});
        this.operations = app.util.CollageUtils.createPatternList(0);
        this.curIndex = -1;
    }

    @Override
    public void drawContent() {
        int w = (int) this.viewWidth;
        int h = (int) this.viewHeight;

        GLES20.glViewport(0, 0, w, h);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        backgroundRenderer.draw2();

        for (int i = 0; i < this.items.size(); i++) {
            ContentLayer item = (ContentLayer)this.items.get(i);
            RectF rect = this.layout.getRect(i);
            // The layout rect's right and bottom are used as the cell's width and height
            // fractions, not as edges: rect (0.5, 0, 0.5, 1) on a 1000x800 view gives a 500x800
            // viewport starting at x = 500.
            float cellWidth = rect.right * this.viewWidth;
            float cellHeight = rect.bottom * this.viewHeight;

            // Cells of zero width or height are skipped, so their layers are not drawn.
            if (cellWidth > 0.0F && cellHeight > 0.0F) {
                GLES20.glViewport((int)(rect.left * this.viewWidth), (int)(rect.top * this.viewHeight), (int)cellWidth, (int)cellHeight);

                // The fill color goes down first, the image goes over it, and the rounded-corner
                // pass is drawn last so it covers the cell's corners.
                this.colorRenderer.setColor(item.fillColor);
                this.colorRenderer.draw2();
                item.draw2();

                // The corner shape is scaled by the cell's aspect ratio: a 500x800 cell gives
                // cornerWidth 1 and cornerHeight 0.625.
                if(cellWidth > cellHeight){
                    this.imageRenderer.cornerWidth = cellHeight / cellWidth;
                    this.imageRenderer.cornerHeight = 1.0f;
                } else {
                    this.imageRenderer.cornerWidth = 1.0f;
                    this.imageRenderer.cornerHeight = cellWidth / cellHeight;
                }
                // Dividing by the cell width keeps the radius the same size in view pixels: 0.02 *
                // 1000 / 500 = 0.04 of a 500-pixel cell, which is 20 pixels, the same as 0.02 of
                // the 1000-pixel view.
                this.imageRenderer.cornerRadius = this.borderRadius * this.viewWidth / cellWidth;
                this.imageRenderer.draw2();
            }
        }

        // The selection outline is left out while a capture is requested, so it does not appear in
        // the captured frame.
        if(!captureRequested)
        if(curIndex >= 0) {
            RectF rect = this.layout.getRect(curIndex);
            float cellWidth = rect.right * this.viewWidth;
            float cellHeight = rect.bottom * this.viewHeight;

            if (cellWidth > 0.0F && cellHeight > 0.0F) {
                // The viewport grows by 10 pixels on every side so that the 9-pixel border can
                // surround the cell: a cell at (500, 0) of size 500x800 gets the viewport (490,
                // -10, 520, 820).
                GLES20.glViewport((int)(rect.left * this.viewWidth) - 10, (int)(rect.top * this.viewHeight) - 10, (int)cellWidth + 20, (int)cellHeight + 20);
                // The preview item's translation, scale and rotation are reset so that it fills
                // the enlarged viewport, whatever was set on it earlier.
                previewItem.viewHeight = this.viewHeight;
                previewItem.viewWidth = this.viewWidth;
                previewItem.contentWidth = cellWidth;
                previewItem.contentHeight = cellHeight;
                previewItem.translateX = 0.0F;
                previewItem.translateY = 0.0F;
                previewItem.userScaleX = 1.0f;
                previewItem.userScaleY = 1.0f;
                previewItem.rotation = 0.0F;
                previewItem.scaleRatioX = 1.0f;
                previewItem.scaleRatioY = 1.0f;
                ((BorderOutline)previewItem).setBorderSize(9);
                previewItem.draw2();
            }
        }
    }

    @Override
    public OverlayBase pickObject(MultiTouchController.TouchPoint point) {
        // Text overlays are checked first, then path overlays, then grid cells; curIndex is reset
        // so it stays -1 unless a cell is hit.
        OverlayBase selected = null;
        curIndex = -1;
        selected = fontLayer.findOverlayAt(point);
        if(selected == null && pathLayer != null)
            selected = pathLayer.findOverlayAt(point);
        if(selected  == null) {
            // hitTest takes coordinates normalized to 0..1 by the view size and returns a negative
            // index on a miss.
            curIndex = layout.hitTest(point.centerX / this.viewWidth,point.centerY / this.viewHeight);
            if (this.curIndex >= 0)
                selected = (OverlayBase) this.items.get(this.curIndex);
        }
        // The callback and a redraw happen only when the selection changes; a content layer's
        // alignMode gets the cell index, which is -1 if the selection came from an overlay.
        if(selected != selectedItem){
            this.selectedItem = selected;
            if(selected instanceof ContentLayer)
                ((ContentLayer)selected).alignMode = curIndex;
            this.callback.onShapeAdded(selected);
            requestRender();
        }
        return selected;
    }

    @Override
    public void updateObject(Object selected, MultiTouchController.TouchPoint point) {
        OverlayBase item = (OverlayBase) selected;
    }

    @Override
    public void onItemPressed(OverlayBase selected, MultiTouchController.TouchPoint point) {

    }

    public float getBorderRadius() {
        return this.borderRadius;
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Counts layers that have no source yet, such as those created from null files; an empty item
     * list gives 0.
     */
    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (OverlayBase item : this.items) {
            if (item.getSource() == null) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void loadFiles(final File[] files) {
        // The layers are built inside queueEvent, so they are added later, in queue order, not on
        // the calling thread.
        queueEvent(new Runnable() {
            public void run() {
                if(files  == null)
                    return;

                for(int i = 0; i < files.length; i++) {
                    String path = null;
                    // A null entry still creates a layer, with a null path, so cell i stays empty
                    // but keeps its place.
                    if(files[i] != null)
                        path = files[i].getAbsolutePath();

                    // Layer IDs start after the fixed overlays counted in layerIndex: with
                    // layerIndex 3, file 2 gets ID 5.
                    int layerID = CollageGridRenderer.this.layerIndex + i;
                    RectF rect = CollageGridRenderer.this.layout.getRect(i);

                    // Layer i gets the pixel size of cell i, using the same right/bottom-as-size
                    // rule as drawContent.
                    ContentLayer item = new ContentLayer(path, (int)(rect.right * CollageGridRenderer.this.viewWidth), (int)(rect.bottom * CollageGridRenderer.this.viewHeight), layerID);
                    CollageGridRenderer.this.items.add(item);

                    // renderer is set to the first layer in the list on each pass, so it ends on
                    // items.get(0).
                    CollageGridRenderer.this.renderer = (ImageOverlay) CollageGridRenderer.this.items.get(0);
                }
            }
        });
    }

    @Override
    public void relayoutItems() {
        queueEvent(new UpdateSizesRunnable(this));
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // The texture unit count decides how many fixed overlay slots come before the image
        // layers: 2 by default, or 3 with a path texture size of 2 when more than 8 units are
        // available.
        int[] size = new int[1];

        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, size, 0);
        maxNumOfText = size[0];

        int fixedOverlays = 2;
        fontTextureSize = 1;

        if(maxNumOfText > 8){
            fixedOverlays = 3;
            pathTextureSize = 2;
        }
        // loadFiles takes its layer IDs from layerIndex, so they depend on this having run.
        layerIndex = fixedOverlays;

        // Both cell renderers are created before the base class surface setup runs.
        imageRenderer = new RoundedCornerFilter();
        colorRenderer = new PatternFilter();
        super.onSurfaceCreated(unused, config);
    }

    @Override
    public void selectOperation(final int position) {
        // The top byte selects the kind of operation, the lower bytes carry its value.
        int shader = 0xff & position >> 24;
        // Kind 0 passes the whole packed value as a color to both the background and corner
        // renderers and redraws at once.
        if (shader == 0) {
            backgroundRenderer.setColor(position);
            imageRenderer.setColor(position);
            requestRender();
        } else if (shader == 1) {
            queueEvent(new Runnable() {
                public void run() {
                    try {
                        // Kind 1 uses the low 24 bits as an index into operations: 0x01000003
                        // selects entry 3 for both renderers. Any exception is caught, and the
                        // request then ends without a redraw.
                        backgroundRenderer.setFilters(new BlenderItem[]{(BlenderItem)operations.get(0xffffff & position)});
                        imageRenderer.setFilters(new BlenderItem[]{(BlenderItem)operations.get(0xffffff & position)});
                        requestRender();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void setBorderRadius(float size) {
        this.borderRadius = size;
    }

    /**
     * A new width moves the cell rectangles, but the layers are not resized here; relayoutItems or
     * updateOverlaySizes does that.
     */
    public void setBorderWidth(float size) {
        this.borderWidth = size;
        this.layout.setProgress(this.borderWidth);
        this.layout.reset();
    }

    public void setCurIndex(int i) {
        this.curIndex = i;
    }

    /**
     * The pack must be a SplitLayoutBase or the cast throws; the current border width is applied
     * so the new cells match it.
     */
    public void setLayout(BlenderItem pack) {
        this.layout = (SplitLayoutBase) pack;
        this.layout.setProgress(this.borderWidth);
        this.layout.reset();
    }

    public void updateOverlaySizes() {
        // Runs only when there is exactly one layer per layout cell; it sets sizes without
        // reloading textures, unlike UpdateSizesRunnable.
        if(this.items != null && this.items.size() == this.layout.getPathCount()) {
            for (int i = 0; i < this.layout.getPathCount(); i++) {
                RectF rect = this.layout.getRect(i);
                items.get(i).setViewSize((int) (viewWidth * rect.right), (int) (viewHeight * rect.bottom));
            }
        }
    }

    /**
     * Every item must be a ContentLayer; each one is flagged for a first draw and has its position
     * recomputed.
     */
    public void markAllDirty(){
        if(items != null)
            for(OverlayBase item : this.items) {
                ContentLayer i = (ContentLayer) item;
                i.firstDraw = true;
                i.refreshPosition();
            }
    }

    @Override
    public void swapItems(int index, int toIndex) {
        // The layers trade places, and their sizes are then recomputed on the queue because the
        // two cells may differ in size.
        Collections.swap(this.items, index, toIndex);

        queueEvent(new UpdateSizesRunnable(this));
    }
}
