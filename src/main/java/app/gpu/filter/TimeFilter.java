/*
 * Wraps the shared external-texture fragment shader with the camera-dependent coordinate mapping.
 * It loads no textures, skips the superclass prepare, and pins iGlobalTime at 0.
 */
package app.gpu.filter;

import android.opengl.GLES20;
import app.gl.shader.ShaderSources;
import app.photo.PreferenceStore;

public class TimeFilter extends ImageOverlay {

    @Override public String getFragmentShader() {
        String plainVertex = ShaderSources.externalTextureFragmentShader;
        // Camera id 1 reverses both sampled axes; other ids reverse only the s-driven coordY.
        if(PreferenceStore.instance.getCameraId()==1){
            return plainVertex.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
                                                                "\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n");
        }else{
            return plainVertex.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
                                                                "\t float coordX= sY+ textureCoordinate.t*fH;\n");
        }

    }

    public TimeFilter(){
        super("", 2, 0, 0);
        translationEnabled= false;
        rotationEnabled= false;
        scaleEnabled= false;
    }

    @Override
    public void prepare() {
        //do not super.
    }

    @Override
    public void loadTexture(){
    }

    @Override public void setUniforms(){
        super.setUniforms();
        int timeLoc= GLES20.glGetUniformLocation(programId, "iGlobalTime");
        // Sent as a constant on every call, so anything driven by iGlobalTime stays at its
        // time-zero state.
        GLES20.glUniform1f(timeLoc, 0.0f);
    }
}
