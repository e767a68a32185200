/*
 * Resizes each editor item to the current view size and reloads its texture, then tells the
 * callback to refresh; relayoutItems queues it on the render thread.
 */
package app.camera.gl;

import app.gpu.filter.OverlayBase;

public class ItemRelayoutTask implements Runnable {

    public final EditorBaseGLSurfaceView editor;

    @Override
    public void run() {
        for (Object item : editor.items) {
            ((OverlayBase) item).setViewSize((int) editor.viewWidth, (int) editor.viewHeight);
            ((OverlayBase) item).loadTexture();
        }
        editor.callback.onRefresh();
    }

    public ItemRelayoutTask(final EditorBaseGLSurfaceView camera) {
        editor = camera;
    }
}
