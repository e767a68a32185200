/*
 * Image overlay whose model matrix is rebuilt from its translation, rotation and scale flags and
 * drawn with the mirrored fragment shader.
 */
package app.gpu.filter;

import android.opengl.Matrix;
import app.gl.shader.ShaderSources;

public class TransformFilter extends ImageOverlay {

    public TransformFilter(String framePath, int textureWidth, int textureHeight, int angle, int width, int height){
        super(framePath, textureWidth, textureHeight, angle, width, height);
    }

    @Override
    public void updateMatrix(){
        Matrix.setIdentityM(modelMatrix, 0);
        // Pixel offsets become clip-space units: an offset of half the view width moves 1.0, since
        // clip space spans 2.
        if(translationEnabled) Matrix.translateM(modelMatrix, 0, 2 * translateX / viewWidth, 2 * translateY / viewHeight, 0);
        if(rotationEnabled) {
            // Radians are converted to degrees and subtracted from 180, with the turn about -Z, so
            // a rotation of 0 gives a 180-degree turn.
            Matrix.setRotateM(rotationMatrix, 0, (float) (180 - rotation * 180 / Math.PI), 0, 0, -1.0f);
            // multiplyMM needs a copy, because its result must not overlap its inputs.
            savedMatrix = modelMatrix.clone();
            Matrix.multiplyMM(modelMatrix, 0, savedMatrix, 0, rotationMatrix, 0);
        }
        if(scaleEnabled) Matrix.scaleM(modelMatrix, 0, userScaleX*scaleRatioX, userScaleY*scaleRatioY, 1.0f);
    }

    @Override public String getFragmentShader() {
        return ShaderSources.mirroredFragmentShader;
    }
}
