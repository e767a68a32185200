package app.gl.layer.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import overlay.SubOverlay;
import app.gl.shader.ShaderSources;
import app.photo.PreferenceStore;

/**
 * SubOverlay class for handling text layers
 * renders the text into an alpha-only bitmap
 */
public class TextLayer extends SubOverlay
{

    public Context context;
    public String text, fontFileName;
    public static String fragmentShader;
    static
    {
        StringBuilder fbld=new StringBuilder("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 textColor;\n uniform vec4 bgColor;\n");
        String externalShader = ShaderSources.externalTextureFragmentShader;
        fbld.append(" uniform sampler2D inputImageTexture1; //frame \n uniform sampler2D inputImageTexture2; \n uniform sampler2D inputImageTexture3; \n uniform sampler2D inputImageTexture4; \n uniform sampler2D inputImageTexture5; \n uniform sampler2D inputImageTexture6; \n uniform sampler2D inputImageTexture7; \n uniform float fW;  //sample proportionally \n uniform float fH; \n uniform float sX; // start of x and y. \n uniform float sY; \n vec3 texel; \n uniform float iGlobalTime; //for video \n float alpha=1.0; \n")
                .append("{SHADER_HEAD_PLACER}")
                .append("void main() { \n")
                .append("\tfloat coordX= sX+ textureCoordinate.s*fW;\n")
                .append("\tfloat coordY= sY+ textureCoordinate.t*fH;\n")
                .append(" alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n")
                .append(" if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n")
                .append(" gl_FragColor= vec4(texel, alpha); \n");
        fragmentShader=fbld.append("}\n").toString();
    }
    public float red, green, blue;

    /**
     * The base data string is empty; the text and font are kept here and only read when the clip
     * rect is built.
     */
    public TextLayer(Context context, String text, String fontName, int height, int type, int width, int layerIndex, int layerId) {
        super("", type, width, height, layerIndex, layerId);
        this.context = context;
        this.text = text;
        //set default text color to white and bg color to transparent
        setBackgroundColor(PreferenceStore.instance.preferences.getInt("PREF_TEXT_BG_COLOR", 0));
        setTextColor(PreferenceStore.instance.preferences.getInt("PREF_TEXT_COLOR", Color.WHITE));
        this.fontFileName = fontName;
    }

    /**
     * uses layer shader
     */
    @Override
    public String getFragmentShader()
    {
        return fragmentShader;
    }

    @Override
    public void setUniforms()
    {
        // glUniform writes to the program in use, so this relies on programId being the active
        // program once the base call returns.
        super.setUniforms();
        //set text color
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "textColor"), red, green, blue);
    }

    @Override
    public Rect getClipRect() {
        TextPaint textPaint = new TextPaint(TextPaint.LINEAR_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        // SRC replaces pixels instead of blending, so drawPaint with alpha 0 clears the bitmap and
        // the text draw writes its alpha directly.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Fixed 128 px size; the bitmap size follows from it and the text.
        textPaint.setTextSize(128);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(0);
        // Same folder FontListLayer lists, so fontFileName should be one of its entries.
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                new StringBuilder("fonts/").append(fontFileName).toString()));
        // Text wider than the view is laid out at viewWidth and wraps; e.g. 900 px of text in a
        // 720 px view becomes 720 px wide and taller.
        float textWidth = (float) Math.ceil(textPaint.measureText(text));
        //limit width to layout width
        if (textWidth > viewWidth)
            textWidth = viewWidth;
        //lay out text to get its height
        StaticLayout staticLayout = new StaticLayout(text, textPaint,
                (int) textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        //create alpha-only bitmap for the text with 16 pixel horizontal and 8 pixel vertical padding
        bitmap = Bitmap.createBitmap((int) textWidth + 32,
                staticLayout.getHeight() + 16, Bitmap.Config.ALPHA_8);
        // With textWidth 300 and layout height 150 the bitmap is 332x166, and translating by (16,
        // 8) centres the text in that padding.
        Canvas canvas = new Canvas(bitmap);
        //clear bitmap to zero alpha
        canvas.drawPaint(textPaint);
        //draw text with non-zero alpha, which the shader treats as text pixels
        textPaint.setColor(Color.BLACK);
        // Alpha 1 of 255 is enough, since the shader treats any alpha above zero as text colour.
        textPaint.setAlpha(1);
        // Restoring undoes the translation, so the clip bounds returned below start at (0, 0).
        canvas.save();
        canvas.translate(16, 8);
        staticLayout.draw(canvas);
        canvas.restore();
        //get bitmap clip rect dimensions
        return canvas.getClipBounds();
    }

    /**
     * prepare text color float values
     *
     * @param color ARGB int color
     */
    public void setTextColor(int color) {
        // The alpha byte is ignored; masking after each shift drops the sign bits. E.g. 0xFF336699
        // gives red 0x33 = 51, and 51/255 is 0.2.
        blue = (float) (color & 0xFF);
        green = (float) ((color >> 8) & 0xFF);
        red = (float) ((color >> 16) & 0xFF);
        blue /= 255.0f;
        green /= 255.0f;
        red /= 255.0f;
    }
}
