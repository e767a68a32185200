/*
 * Re-places an existing text layer in the editor's text atlas. If its rectangle fits, the layer is
 * uploaded at that spot; otherwise the whole atlas is re-packed instead. The layer is not added to
 * the overlay list, and the editor's fontLayer must already exist.
 */
package app.camera.gl;

import android.graphics.Rect;

import app.gl.layer.text.FontListLayer;
import app.gl.layer.text.TextLayer;

public class ItemPlaceTask implements Runnable {

    public final EditorBaseGLSurfaceView editor;
    public final TextLayer item;

    @Override
    public void run() {
        FontListLayer fontLayer = editor.fontLayer;
        Rect rect = item.getClipRect();
        if (rect != null) {
            if (fontLayer.placeRect(rect)) {
                item.uploadAt(fontLayer.textureId, rect.left, rect.top);
            } else {
                fontLayer.layoutOverlays();
            }
        }
    }

    public ItemPlaceTask(final EditorBaseGLSurfaceView camera, final TextLayer layer) {
        this.editor = camera;
        this.item = layer;
    }
}
