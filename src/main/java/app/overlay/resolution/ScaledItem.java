/*
 * A blender item that also exposes a floating-point scale factor.
 */
package app.overlay.resolution;

import app.shape.blend.model.BlenderItem;

public interface ScaledItem extends BlenderItem {
    float getScale();
}
