/*
 * Defines an image overlay layer whose picture comes from a web address or a local asset, together
 * with the fragment shader used to draw it. getClipRect loads the picture into the inherited
 * bitmap field and reports its size, so the bitmap is set up as a side effect of asking for the
 * clip rectangle. The shader samples a sub-window of the packed texture and paints fully
 * transparent texels with the background colour instead.
 */
package app.gl.layer.image;

import android.graphics.Rect;

import overlay.SubOverlay;
import app.gl.shader.ShaderSources;
import app.photo.PhotoManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * SubOverlay class for a bitmap loaded from a URL or a local source
 */
public class BitmapLayer extends SubOverlay {

    public static String fragmentShader;
    static{
        // The head declares the sampler, the window uniforms and the background colour; the
        // "{SHADER_HEAD_PLACER}" token stays in the string as built.
        StringBuilder fbld=new StringBuilder("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec4 bgColor;\n");
        String externalShader = ShaderSources.externalTextureFragmentShader;
        // Each output coordinate is sX + s*fW, so with sX=0.5 and fW=0.25 the fragment at s=1
        // reads texture x=0.75.
        fbld.append(" uniform sampler2D inputImageTexture1; //frame \n uniform sampler2D inputImageTexture2; \n uniform sampler2D inputImageTexture3; \n uniform sampler2D inputImageTexture4; \n uniform sampler2D inputImageTexture5; \n uniform sampler2D inputImageTexture6; \n uniform sampler2D inputImageTexture7; \n uniform float fW;  //sample proportionally \n uniform float fH; \n uniform float sX; // start of x and y. \n uniform float sY; \n vec3 texel; \n uniform float iGlobalTime; //for video \n float alpha=1.0; \n")
                .append("{SHADER_HEAD_PLACER}")
                .append("void main() { \n")
                .append("\tfloat coordX= sX+ textureCoordinate.s*fW;\n")
                .append("\tfloat coordY= sY+ textureCoordinate.t*fH;\n")
                .append(" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n")
                .append(" alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n")
                .append(" if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n")
                .append(" gl_FragColor= vec4(texel, alpha); \n");
        // Only an alpha of exactly 0.0 switches to bgColor; partly transparent texels keep their
        // own colour and alpha.
        fragmentShader=fbld.append("}\n").toString();
    }

    public BitmapLayer(String data, int type, int width, int height, int layerIndex, int layerId) {
        super(data, type, width, height, layerIndex, layerId);
    }

    @Override
    public void uploadAt(int textureRegionNumber, int extraWidth,int extraHeight) {
        super.uploadAt(textureRegionNumber, extraWidth, extraHeight);
        // Both scales are forced to 2.0 after the superclass upload runs, whatever that call left
        // in them.
        this.userScaleY = 2.0f;
        this.userScaleX = 2.0f;
    }

    @Override
    public Rect getClipRect() {
        if (source != null && !source.equals("")) {
            // Any source containing "http" anywhere is fetched through the image loader;
            // everything else is treated as an asset name.
            if (source.contains("http")) {
                // The 240x240 ImageSize is the target size the loader decodes to, not a crop.
                bitmap = ImageLoader.getInstance()
                        .loadImageSync(source, new ImageSize(240, 240));
            } else {
                bitmap = PhotoManager.instance.loadAsset(source);
            }
            // A failed load leaves bitmap null and falls through to return null, as an empty or
            // null source does.
            if(bitmap!=null)
                return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return null;
    }

    @Override
    public String getFragmentShader()
    {
        return fragmentShader;
    }

}
