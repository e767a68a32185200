/*
 * Presents a font choice as a blender item whose only real output is a thumbnail drawn at call
 * time. Its name, order, params, paths and shader parts are empty, zero or null.
 */
package app.overlay.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import app.shape.blend.model.BlenderItem;

public class FontPreview implements BlenderItem {

    public String fontName;
    public Context context;

    public FontPreview(String fontName, Context context){
        this.fontName= fontName;
        this.context= context;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        // Each call loads the typeface again from fonts/<fontName> in the assets and returns a
        // new, opaque 120x120 RGB_565 bitmap. drawPaint fills it white, then the colour switches
        // to black for "Aa" at 60px, starting at x=20 with its baseline at y=60.
        Bitmap bitmap= Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas= new Canvas(bitmap);

        TextPaint textPaint= new TextPaint(Paint.ANTI_ALIAS_FLAG
                | Paint.LINEAR_TEXT_FLAG);
        Typeface typeface= Typeface.createFromAsset(context.getAssets(), "fonts/"+fontName);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(60);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.WHITE);
        canvas.drawPaint(textPaint);
        textPaint.setColor(Color.BLACK);
        canvas.drawText("Aa", 20, 60, textPaint);

        return bitmap;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        return null;
    }

    @Override
    public String getFunctions() {
        return null;
    }
}
