/*
 * A blender item that also reports an integer position index.
 */
package app.overlay.indexed;

import app.shape.blend.model.BlenderItem;

public interface IndexedItem extends BlenderItem {
    int getIndex();
}
