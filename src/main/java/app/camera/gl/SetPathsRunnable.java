/*
 * Fills the grid's empty layers with the given paths in list order. Layers that already have a
 * source are passed over, and extra paths are ignored.
 */
package app.camera.gl;

import app.gpu.filter.OverlayBase;

public class SetPathsRunnable implements Runnable {

    public final CollageGridRenderer view;
    public final String[] paths;

    public SetPathsRunnable(CollageGridRenderer view, String[] files) {
        this.view = view;
        this.paths = files;
    }

    public void run() {
        int fileIndex = 0;
        for (OverlayBase item : view.items) {
            // fileIndex advances only when a path is used: with layers [empty, filled, empty] and
            // paths [a, b, c], a goes to layer 0 and b to layer 2.
            if (item.getSource() == null && fileIndex < paths.length) {
                item.setSource(paths[fileIndex]);
                item.loadTexture();
                ++fileIndex;
            }
        }
    }
}
