/*
 * Builds a fragment-shader filter in one of two variants: the no-argument constructor picks an
 * overlay variant that samples an external OES texture, and the size constructor picks a plain
 * variant that blends two decoded bitmaps. getFragmentShader returns the chosen source,
 * loadTexture uploads the plain variant's images and centre-crops each to the view, and
 * setUniforms sends the uniforms the chosen shader declares. All three branch on useOverlayShader,
 * which the constructors set.
 */
package app.gpu.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;
import app.gl.shader.ShaderSources;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;

public class BlenderOverlayFilter extends ImageOverlay {
    /**
     * Plain variant: inputImageTexture is sampled through sampleCoord1 and inputImageTexture7
     * through sampleCoord2, each as origin .xy plus coordinate times size .zw, so {0,0,1,1} maps
     * the whole texture. Code at the body placeholder can read srcTexel and desTexel, and texel is
     * then written with alpha 1.0.
     */
    public static String plainShader = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " uniform float blurV;\n" +
            " uniform vec4 sampleCoord1;\n" +
            " uniform vec4 sampleCoord2;\n" +
            " uniform sampler2D inputImageTexture1; //frame \n" +
            " uniform sampler2D inputImageTexture2; \n" +
            " uniform sampler2D inputImageTexture3; \n" +
            " uniform sampler2D inputImageTexture4; \n" +
            " uniform sampler2D inputImageTexture5; \n" +
            " uniform sampler2D inputImageTexture6; \n" +
            " uniform sampler2D inputImageTexture7; \n" +
            " uniform float fW;  //sample proportionally \n" +
            " uniform float fH; \n" +
            " uniform float sX; // start of x and y. \n" +
            " uniform float sY; \n" +
            " vec3 texel; \n" +
            " uniform float iGlobalTime; //for video \n" +
            " float alpha=1.0; \n"+
            "{SHADER_HEAD_PLACER}"+
            " vec3 blurPixel(){return texel;}\n"+
            "void main() { \n"+
            "float s=textureCoordinate.x;\n"+
            "float t=textureCoordinate.y;\n"+
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\n"+
            "float t1=sampleCoord1.y + t*sampleCoord1.w;\n"+
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\n"+
            "float t2=sampleCoord2.y + t*sampleCoord2.w;\n"+
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n"+
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n"+
            "{SHADER_BODY_PLACER} " +
            "gl_FragColor= vec4(texel, 1.0); \n" +
            "}\n";

    /**
     * Overlay variant: main uses coordX and coordY, which are declared by the text
     * getFragmentShader substitutes for {SHADER_PART_PLACER}. The sampled alpha is carried into
     * the output.
     */
    public static String overlayShader = "#extension GL_OES_EGL_image_external : require\n" +
                            " precision highp float;\n" +
                            " precision highp int;\n" +
                            " varying vec2 textureCoordinate;\n" +
                            " uniform samplerExternalOES inputImageTexture;\n" +
                            " const highp float C=0.00390625; //1/256 \n" +
                            " uniform highp float deltaV;\n" +
                            " uniform highp float deltaH;\n" +
                            " float kernel[5];\n" +
                            " float channelR;\n" +

                            " uniform sampler2D inputImageTexture1; //frame \n" +
                            " uniform sampler2D inputImageTexture2; \n" +
                            " uniform sampler2D inputImageTexture3; \n" +
                            " uniform sampler2D inputImageTexture4; \n" +
                            " uniform sampler2D inputImageTexture5; \n" +
                            " uniform sampler2D inputImageTexture6; \n" +
                            " uniform sampler2D inputImageTexture7; \n" +
                            " uniform float fW;  //sample proportionally \n" +
                            " uniform float fH; \n" +
                            " uniform float sX; // start of x and y. \n" +
                            " uniform float sY; \n" +
                            " vec3 texel; \n" +
                            " uniform float iGlobalTime; //for video \n" +
                            " float alpha=1.0; \n"+
                            "{SHADER_HEAD_PLACER}"+
                            ShaderSources.blurFragmentShader+
                            "void main() { \n"+
                            "{SHADER_PART_PLACER}"+
                            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                            "{SHADER_BODY_PLACER} " +
                            "gl_FragColor= vec4(texel, alpha); \n" +
                            "}\n";

    public boolean useOverlayShader;
    public String framePath;
    public String overlayPath;
    /**
     * Sampling rectangles {x origin, y origin, width, height} in texture coordinates for the plain
     * variant. The default covers the whole texture until loadTexture replaces it.
     */
    public float[] sampleCoord1 = { 0.0f, 0.0f, 1.0f, 1.0f}, sampleCoord2= { 0.0f, 0.0f, 1.0f, 1.0f};
    /**
     * splitPosition and blurVertical feed splitV and blurV in the plain variant, and deltaV and
     * deltaH feed the same-named uniforms in the overlay variant.
     */
    public float splitPosition, deltaV, deltaH, blurVertical;

    public BlenderOverlayFilter(){
        super("", 2, 0, 0);
        useOverlayShader = true;
        translationEnabled= false;
        rotationEnabled= false;
        scaleEnabled= false;
    }

    public BlenderOverlayFilter(int textureWidth, int textureHeight){
        super(null, textureWidth, textureHeight, 0);
        useOverlayShader = false;
        translationEnabled= false;
        rotationEnabled= false;
        scaleEnabled= false;
    }

    /**
     * Fills only the coordinate placeholders of the overlay source, so the head and body
     * placeholders stay in the text. The plain source is returned unchanged.
     */
    @Override public String getFragmentShader() {
        if(useOverlayShader){
            String shader= overlayShader;
            // Both mappings swap axes, with textureCoordinate.s driving coordY and .t driving
            // coordX, and both reverse s: s=0 gives coordY=1-sX. For camera id 1, t is reversed
            // too, so t=0 gives coordX=1-sY. Each search pattern includes its closing brace, so
            // the first replace leaves {SHADER_PART_PLACER2} intact for its diffH/diffV version.
            if(PreferenceStore.instance.getCameraId()==1){
                return shader.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
                        "\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n")
                        .replace("{SHADER_PART_PLACER2}", "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                                "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");

            }else{
                // Other camera ids: t runs forward, so t=0 gives coordX=sY.
                return shader.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
                        "\t float coordX= sY+ textureCoordinate.t*fH;\n")
                        .replace("{SHADER_PART_PLACER2}", "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                                "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
        }else{
            return plainShader;
        }
    }

    /**
     * Centre-crops a texture to the view's aspect ratio and returns {sX, sY, fW, fH} as fractions
     * of the texture. When the view is relatively taller than the texture, the full height is kept
     * and the width is trimmed; otherwise the full width is kept. Example: view 1080x1920 and
     * texture 1000x1000 keep fH=1000 and give fW=1080*1000/1920=562.5, so fW=0.5625, fH=1,
     * sX=0.21875 and sY=0, which selects the middle 56.25% of the width.
     */
    public final float[] computeTextureRect(float textureWidth, float textureHeight){
        float fW= textureWidth, fH= textureHeight;
        float sX=0, sY=0;
        if(viewHeight>=viewWidth){
            float ratio= viewHeight/viewWidth;
            float targetRatio=textureHeight/textureWidth;
            if(ratio>=targetRatio){
                fH= textureHeight;
                fW= viewWidth*fH/viewHeight;
            }else{
                fW= textureWidth;
                fH= viewHeight*fW/viewWidth;
            }
        }else{
            float ratio= viewWidth/viewHeight;
            float targetRatio=textureWidth/textureHeight;
            if(ratio>=targetRatio){
                fW= textureWidth;
                fH= viewHeight*fW/viewWidth;
            }else{
                fH= textureHeight;
                fW= viewWidth*fH/viewHeight;
            }
        }

        // Pixel sizes become texture fractions, and each origin is half the trimmed remainder,
        // which centres the crop.
        fW= fW/textureWidth;
        fH= fH/textureHeight;
        sX= (1-fW)/2;
        sY= (1-fH)/2;

        Log.d("BlenderOverlay", "sX:"+sX+" sY:"+sY+" fW:"+fW+" fH:"+fH);
        return new float[]{sX, sY, fW, fH};
    }

    /**
     * Empty, so a reset leaves splitPosition, the deltas and the rectangles unchanged.
     */
    @Override public void reset(){
    }

    @Override
    public void loadTexture(){
        // Plain variant only. Each image is decoded with the view size as the sampling target,
        // uploaded, given its rectangle from the decoded size, and then recycled. framePath goes
        // with GL_TEXTURE0 and sampleCoord1, and overlayPath with GL_TEXTURE7 and sampleCoord2. A
        // null decode skips that image and keeps its previous rectangle, and refreshPosition still
        // runs.
        if(!useOverlayShader){
            Bitmap bitmap= PhotoManager.decodeSampledBitmap(framePath, (int) viewWidth, (int) viewHeight);
            if(bitmap!=null){
                app.util.CollageUtils.loadTexture(GLES20.GL_TEXTURE0, bitmap);
                sampleCoord1= computeTextureRect(bitmap.getWidth(), bitmap.getHeight());
                bitmap.recycle();
            }

            bitmap= PhotoManager.decodeSampledBitmap(overlayPath, (int) viewWidth, (int) viewHeight);
            if(bitmap!=null){
                sampleCoord2= computeTextureRect(bitmap.getWidth(), bitmap.getHeight());
                app.util.CollageUtils.loadTexture(GLES20.GL_TEXTURE7, bitmap);
                bitmap.recycle();
            }
            refreshPosition();
        }
    }

    /**
     * Superclass uniforms are set first, then only those of the selected variant.
     * glGetUniformLocation returns -1 for a name the program lacks, and a glUniform call with
     * location -1 is ignored, so a mismatch writes nothing.
     */
    @Override public void setUniforms(){
        super.setUniforms();
        if(useOverlayShader){
            int deltaVLoc= GLES20.glGetUniformLocation(programId, "deltaV");
            GLES20.glUniform1f(deltaVLoc, deltaV);

            int deltaHLoc= GLES20.glGetUniformLocation(programId, "deltaH");
            GLES20.glUniform1f(deltaHLoc, deltaH);
        }else{
            int sampleCoordLoc= GLES20.glGetUniformLocation(programId, "splitV");
            GLES20.glUniform1f(sampleCoordLoc, splitPosition);

            int blurVLoc=GLES20.glGetUniformLocation(programId, "blurV");
            GLES20.glUniform1f(blurVLoc, blurVertical);

            int sampleCoordLoc1= GLES20.glGetUniformLocation(programId, "sampleCoord1");
            GLES20.glUniform4f(sampleCoordLoc1, sampleCoord1[0], sampleCoord1[1], sampleCoord1[2], sampleCoord1[3]);

            int sampleCoordLoc2= GLES20.glGetUniformLocation(programId, "sampleCoord2");
            GLES20.glUniform4f(sampleCoordLoc2, sampleCoord2[0], sampleCoord2[1], sampleCoord2[2], sampleCoord2[3]);
        }

    }
}
