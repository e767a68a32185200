/*
 * Loads one file into the grid cell currently selected, as given by the view's curIndex, and
 * reloads that layer's texture.
 */
package app.camera.gl;

import app.gpu.filter.OverlayBase;

import java.io.File;

public class SetCurrentPathRunnable implements Runnable {
    public final CollageGridRenderer view;
    public final File path;

    public SetCurrentPathRunnable(CollageGridRenderer view, File file) {
        this.view = view;
        this.path = file;
    }

    public void run() {
        // curIndex must be a valid index into items when this runs; a null item at that index is
        // skipped.
        OverlayBase item = view.items.get(view.curIndex);
        if (item != null) {
            item.setSource(path.getAbsolutePath());
            item.loadTexture();
        }
    }
}
