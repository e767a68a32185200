/*
 * Adds an image layer for a file path to the editor's path atlas. It reserves a rectangle in the
 * shared texture, uploads there and registers the layer, and if the first placement fails it
 * re-packs the atlas and retries once. editor.pathLayer must exist, and onSurfaceChanged creates
 * it only when maxNumOfText exceeds 8. A null clip rectangle adds nothing, but a frame is
 * requested in every case.
 */
package app.camera.gl;

import android.graphics.Rect;
import android.util.Log;

import app.gl.layer.image.BitmapLayer;

public class PathLoadTask implements Runnable {

    public final EditorBaseGLSurfaceView editor;
    public final String path;

    @Override
    public void run() {
        Log.i("EditorBaseGLSV", "run: path = " + path);
        BitmapLayer layer = new BitmapLayer(path, editor.pathLayer.canvasWidth, editor.pathLayer.canvasHeight,
                editor.pathLayer.textureUnit, editor.pathLayer.textureWidth, editor.pathLayer.textureHeight);
        Rect rect = layer.getClipRect();
        if (rect != null) {
            if (!editor.pathLayer.placeRect(rect)) { // no enough space for new path, re-layout everything
                editor.pathLayer.layoutOverlays();
                if(editor.pathLayer.placeRect(rect)){
                    layer.uploadAt(editor.pathLayer.textureId, rect.left, rect.top);
                    editor.pathLayer.overlays.add(layer);
                }
            } else {
                layer.uploadAt(editor.pathLayer.textureId, rect.left, rect.top);
                editor.pathLayer.overlays.add(layer);
            }
        }
        editor.requestRender();
    }

    public PathLoadTask(final EditorBaseGLSurfaceView camera, final String path) {
        this.editor = camera;
        this.path = path;
    }
}
