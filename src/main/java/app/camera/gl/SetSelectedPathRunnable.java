/*
 * Loads one file into the stencil collage piece stored in selectedIndex and reloads its texture.
 */
package app.camera.gl;

import app.gpu.filter.OverlayBase;

import java.io.File;

public class SetSelectedPathRunnable implements Runnable {
    public final StencilCollageRenderer view;
    public final File path;

    public SetSelectedPathRunnable(StencilCollageRenderer view, File file) {
        this.view = view;
        this.path = file;
    }

    public void run() {
        // An index of -1 or an index past the list makes this do nothing, so it is harmless when
        // no piece is selected.
        if (view.selectedIndex >= 0 && view.selectedIndex < view.items.size()) {
            OverlayBase item = view.items.get(view.selectedIndex);
            if (item != null) {
                item.setSource(path.getAbsolutePath());
                item.loadTexture();
            }
        }
    }
}
