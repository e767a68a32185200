/*
 * Blend item whose effect and split behaviour can be switched separately.
 */
package app.shape.blend.model.blender;

import app.shape.blend.model.BlenderItem;

public interface ToggleableBlender extends BlenderItem {
	void setEffectEnabled(boolean enabled);
	void setSplitEnabled(boolean enabled);
}
