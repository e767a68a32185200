package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import app.frame.style.FrameUtils;

/**
 * A mask image placed by centre and size (fractions of the target) in a MaskShape. The factors
 * move each side by the gap width; mode 0 scales the box by the shorter side of the target.
 */
public class MaskBitmap {
    // Mask images decoded once per resource id.
    public static final SparseArray<Bitmap> cache = new SparseArray<>();

    public Bitmap bitmap;
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    public float leftFactor;
    public float topFactor;
    public float rightFactor;
    public float bottomFactor;
    public int mode = 1;

    public MaskBitmap(int resId, float centerX, float centerY, float width, float height) {
        this.bitmap = decode(resId);
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    public MaskBitmap(int resId, float centerX, float centerY, float width, float height, int mode) {
        this(resId, centerX, centerY, width, height);
        this.mode = mode;
    }

    public MaskBitmap(int resId, float centerX, float centerY, float width, float height, float leftFactor, float topFactor, float rightFactor, float bottomFactor) {
        this(resId, centerX, centerY, width, height);
        this.leftFactor = leftFactor;
        this.topFactor = topFactor;
        this.rightFactor = rightFactor;
        this.bottomFactor = bottomFactor;
    }

    public static Bitmap decode(int resId) {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(FrameUtils.mainActivity.getResources(), resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }
}
