/*
 * An ImageOverlay preset that passes 0 and 1 as fixed constructor arguments and switches off the
 * inherited translation, rotation and scale flags.
 */
package app.photo.filter.base;

import app.gpu.filter.ImageOverlay;

public class ShaderEffectBase extends ImageOverlay{

	public ShaderEffectBase(String idName, int maskRes, int shaderRes, int type){
		super(idName, 0,maskRes, shaderRes, type, 1);
		this.translationEnabled = false;
		this.rotationEnabled = false;
		this.scaleEnabled = false;
	}
}
