package app.frame.style.sticker;

import android.content.Context;
import android.graphics.Canvas;

import app.sticker.FrameEffectSettings;

/**
 * The frame canvas without photo cells: it only carries the overlay layout of stickers and text
 * over the blender and overlay screens' picture.
 */
public class EffectLayout extends FrameEffectSettings {

    public EffectLayout(Context context) {
        super(context);
    }

    // No background, cells or border: the picture under it stays visible.
    @Override
    public void drawFrame(Canvas canvas, int width, int height) {
    }
}
