/*
 * Gives the stencil collage's empty layers the given paths in order. Filled layers are skipped,
 * and paths beyond the number of empty layers are unused.
 */
package app.camera.gl;

import app.gpu.filter.OverlayBase;

public class SetStencilPathsRunnable implements Runnable {
    public final StencilCollageRenderer view;
    public final String[] paths;

    public SetStencilPathsRunnable(StencilCollageRenderer view, String[] files) {
        this.view = view;
        this.paths = files;
    }

    public void run() {
        int i = 0;
        for (OverlayBase item : view.items) {
            // The path index moves on only when a layer takes a path: two empty layers and three
            // paths use the first two paths.
            if (item.getSource() == null && i < paths.length) {
                item.setSource(paths[i]);
                item.loadTexture();
                ++i;
            }
        }
    }
}
