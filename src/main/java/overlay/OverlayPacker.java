/*
 * Packs overlay bitmaps into one shared texture row by row and finds which overlay lies under a
 * touch point. resize must run first: it allocates the texture and resets the cursor, after which
 * layoutOverlays restarts packing and uploads each placed bitmap. Every overlay must be a
 * SubOverlay for layoutOverlays and an ImageOverlay for releaseAll, since both cast.
 */
package overlay;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Rect;

import app.util.CollageUtils;

import app.gpu.filter.ImageOverlay;
import app.gpu.filter.OverlayBase;
import app.editor.touch.MultiTouchController;

import java.util.ArrayList;
import java.util.List;

/**
 * Texture atlas.
 */
public class OverlayPacker {

    public int textureUnit, textureId, textureFormat;
    public int textureWidth, textureHeight;
    public int canvasWidth, canvasHeight;
    public int cursorX, cursorY;
    public int rowHeight;
    public Context context;

    public List<OverlayBase> overlays;


    public OverlayBase findOverlayAt(MultiTouchController.TouchPoint p) {
        if (overlays == null) {
            return null;
        }
        OverlayBase t;
        // Walks from the last overlay to the first, so a later-added overlay wins where several
        // contain the point. The touch is shifted to a center origin: on a 1080x1920 canvas, (540,
        // 960) becomes (0, 0).
        for (int i = overlays.size(); --i >= 0; ) {
            t = overlays.get(i);
            //p is made relative to view center.
            if (t.containsPoint(p.centerX - canvasWidth / 2, p.centerY - canvasHeight / 2)) {
                return t;
            }
        }
        return null;
    }

    public void layoutOverlays() {

        cursorX = 0;
        cursorY = 0;
        rowHeight = 0;
        SubOverlay t;
        Rect rect;

        for (OverlayBase o : overlays) {
            t = (SubOverlay) o;
            rect = t.getClipRect();
            // A null clip rect, as SubOverlay itself returns, means the overlay is neither resized
            // nor placed; a rect that does not fit is not uploaded. The view size is set before
            // the upload because uploadAt divides the content size by it.
            if (rect != null) {
                o.viewHeight = canvasHeight;
                o.viewWidth = canvasWidth;
                if (placeRect(rect)) {
                    t.uploadAt(textureId, rect.left, rect.top);
                }
            }
        }
    }

    public OverlayPacker(int textureUnit, Context context) {
        this.textureUnit = textureUnit;
        this.context = context;
        overlays = new ArrayList<>();
    }

    /**
     * Put rect into texture.
     *
     * @param wantedRect rect of the wanted size; its position is set when placed.
     * @return true - place ok false - failed.
     */
    public boolean placeRect(Rect wantedRect) {
        // Tries the rest of the current row, then a new row below the tallest item so far; if
        // neither fits, the rect keeps its position and false is returned. In a 1024 texture with
        // cursor (900, 0) and row height 200, a 300x100 rect goes to a new row at (0, 200),
        // leaving cursorX 300 and rowHeight 100.
        int wantedWidth = wantedRect.width();
        int wantedHeight = wantedRect.height();
        boolean ok = false;
        if (textureWidth - cursorX >= wantedWidth && textureHeight - cursorY >= wantedHeight) {
            // Place at current row.
            wantedRect.left = cursorX;
            wantedRect.top = cursorY;
            cursorX += wantedWidth;
            if (wantedHeight > this.rowHeight) {
                this.rowHeight = wantedHeight;
            }
            ok = true;
        } else if (textureWidth - 0 >= wantedWidth && textureHeight - this.cursorY - this.rowHeight >= wantedHeight) {
            // New row.
            wantedRect.left = 0;
            wantedRect.top = this.cursorY + this.rowHeight;
            this.cursorX = wantedWidth;
            this.cursorY = wantedRect.top;
            this.rowHeight = wantedHeight;
            ok = true;
        }
        return ok;
    }

    public void refreshAll() {
        for (OverlayBase o : overlays) {
            o.draw2();
        }
    }

    public void releaseAll() {
        for (OverlayBase o : overlays) {
            ((ImageOverlay) o).initBuffers();
        }
    }

    public void resize(int viewWidth, int viewHeight, int canvasSize) {
        // Use half of canvasSize at first, the full size if the view does not fit.
        textureWidth = textureHeight = canvasSize / 2;
        if (textureWidth < viewWidth || textureHeight < viewHeight) {
            // For canvasSize 2048 and a 1080x1920 view, 1024 is too small, so the texture becomes
            // 2048 square.
            textureWidth = textureHeight = canvasSize;
        }
        canvasWidth = viewWidth;
        canvasHeight = viewHeight;

        // New texture.
        if (textureId != 0) {
            glDeleteTextures(1, new int[]{textureId}, 0);
        }
        glActiveTexture(GL_TEXTURE0 + textureUnit);
        textureId = CollageUtils.createTexture(textureWidth, textureHeight, textureFormat);
        cursorX = 0;
        cursorY = 0;
    }

}
