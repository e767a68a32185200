/*
 * Keeps editor state shared across screens in static fields: the chosen pattern, frame, font,
 * ratio and tool, and up to 12 picked images. It also holds fixed tables of drawable ids, packed
 * ARGB colors and font names. Its helpers build bitmaps and drawables: a palette color placed
 * behind a foreground hint image, and a bitmap backed by a blurred black shadow of its own alpha.
 * Others act on views: clearing the active state of every sticker in the shared overlay layout,
 * showing or hiding the soft keyboard, and testing for an extra-large screen.
 */
package app.frame.style;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.sticker.FrameEffectSettings;
import app.sticker.StickerView;

import com.Telmera.PhotoFrame.MainActivity;
import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;

/**
 * Every field and method is static, so the class is used without instances.
 */
public class FrameUtils {
    static {
        // The instance is not kept.
        new Fragment();
    }

    /**
     * Shared handles to the main, blender and overlay screens; nothing in this class assigns them.
     */
    public static MainActivity mainActivity;
    public static BlenderMainActivity blenderActivity;
    public static OverlayMainActivity overlayActivity;

    /**
     * Layout holding sticker views; deactivateAllViews does nothing while it is null or empty.
     */
    public static RelativeLayout overlayLayout = null;
    public static int patternIndexA = 0;
    public static int patternIndexB = 0;
    /**
     * 33 full-size pattern drawables, indices 0 to 32, with the same length and order as the small
     * versions below.
     */
    public static final int[] patternResources = {R.drawable.bitmap_pattern_0, R.drawable.bitmap_pattern_1, R.drawable.bitmap_pattern_2,
            R.drawable.bitmap_pattern_3, R.drawable.bitmap_pattern_4, R.drawable.bitmap_pattern_5,
            R.drawable.bitmap_pattern_6, R.drawable.bitmap_pattern_7, R.drawable.bitmap_pattern_8,
            R.drawable.bitmap_pattern_9, R.drawable.bitmap_pattern_10, R.drawable.bitmap_pattern_11,
            R.drawable.bitmap_pattern_12, R.drawable.bitmap_pattern_13, R.drawable.bitmap_pattern_14,
            R.drawable.bitmap_pattern_15, R.drawable.bitmap_pattern_16, R.drawable.bitmap_pattern_17,
            R.drawable.bitmap_pattern_18, R.drawable.bitmap_pattern_19, R.drawable.bitmap_pattern_20,
            R.drawable.bitmap_pattern_21, R.drawable.bitmap_pattern_22, R.drawable.bitmap_pattern_23,
            R.drawable.bitmap_pattern_24, R.drawable.bitmap_pattern_25, R.drawable.bitmap_pattern_26,
            R.drawable.bitmap_pattern_27, R.drawable.bitmap_pattern_28, R.drawable.bitmap_pattern_29,
            R.drawable.bitmap_pattern_30, R.drawable.bitmap_pattern_31, R.drawable.bitmap_pattern_32};
    /**
     * -1 lies outside both pattern tables, so it cannot name a pattern.
     */
    public static int selectedPattern = -1;
    /**
     * Small versions of the 33 patterns, in the same order.
     */
    public static final int[] smallPatternResources = {R.drawable.s_pattern_0, R.drawable.s_pattern_1, R.drawable.s_pattern_2, R.drawable.s_pattern_3,
            R.drawable.s_pattern_4, R.drawable.s_pattern_5, R.drawable.s_pattern_6, R.drawable.s_pattern_7,
            R.drawable.s_pattern_8, R.drawable.s_pattern_9, R.drawable.s_pattern_10, R.drawable.s_pattern_11,
            R.drawable.s_pattern_12, R.drawable.s_pattern_13, R.drawable.s_pattern_14, R.drawable.s_pattern_15,
            R.drawable.s_pattern_16, R.drawable.s_pattern_17, R.drawable.s_pattern_18, R.drawable.s_pattern_19,
            R.drawable.s_pattern_20, R.drawable.s_pattern_21, R.drawable.s_pattern_22, R.drawable.s_pattern_23,
            R.drawable.s_pattern_24, R.drawable.s_pattern_25, R.drawable.s_pattern_26, R.drawable.s_pattern_27,
            R.drawable.s_pattern_28, R.drawable.s_pattern_29, R.drawable.s_pattern_30, R.drawable.s_pattern_31,
            R.drawable.s_pattern_32};
    public static Bitmap overlayBitmap = null;
    public static int selectedFrame = -1;
    public static float fadeLevel = 0.0f;
    public static StickerView activeView = null;

    public static Fragment currentFragment = null;
    /**
     * Holds 18 entries. Index i here pairs with index i in fontFileNames, so fontIndex must stay in 0
     * to 17 for both.
     */
    public static String[] fontNames = {"System Bold", "Acidic", "FreebooterScript", "Metropolis1920", "Angelina", "Infinity",
            "SoulMission", "Atreyu", "Inkburrow", "StraightBaller", "CheekyRabbit", "JoshHandwriting",
            "TheMockingBird", "Escuela", "Journal", "Tommaso", "FaracoHand", "MarcelleScript"};

    /**
     * Shared index into fontNames and fontFileNames; at 0 the matching file name is null.
     */
    public static int fontIndex = 0;
    /**
     * Twelve slots each for picked images and their thumbnails; valid indices are 0 to 11.
     */
    public static Bitmap[] thumbnails = new Bitmap[12];
    public static Uri[] imageUris = new Uri[12];
    public static boolean processing = false;
    public static float blurRatio = 0.02f;
    public static int frameIndex = 0;
    /**
     * Seven ratio selector drawables, indices 0 to 6.
     */
    public static final int[] ratioSelectors = {R.drawable.selector_ratio_1x1, R.drawable.selector_ratio_3x2, R.drawable.selector_ratio_2x3,
            R.drawable.selector_ratio_4x3, R.drawable.selector_ratio_3x4, R.drawable.selector_ratio_2x1,
            R.drawable.selector_ratio_1x2};
    /**
     * 41 colors as packed ARGB ints for Paint.setColor; createColorSwatchDrawable draws no color
     * for an index of 41 or more.
     */
    public static final int[] colorPalette = {-1, -2500135, -5723992, -11250604, -14277082, -16777216, -6094848, -65536, -43776, -29696, -23808,
            -25009, -12439, -256, -107, -3342545, -7667968, -16727803, -16017354, -16752098, -16758223, -10431616,
            -9708289, -16661505, -16741633, -16750849, -16761157, -16766287, -12255007, -12451712, -10747726,
            -6408449, -4325145, -3538782, -49447, -53388, -37999, -29256, -8820409, -9948416, -12574976};
    public static int ratioIndex = 0;
    public static float zoomLevel = 0.0f;
    public static float shadowSize = 0.0f;
    public static int toolIndex = 0;
    public static FrameEffectSettings effectSettings = null;
    public static int posX;
    public static int posY;
    // Index 0 (System Bold) has no font file.
    public static String[] fontFileNames = {null, "Acidic.TTF", "FreebooterScript.ttf", "Metropolis1920.otf", "Angelina.TTF",
            "Infinity.ttf", "SoulMission.ttf", "Atreyu.otf", "Inkburrow.ttf", "StraightBaller.ttf", "CheekyRabbit.ttf",
            "JoshHandwriting.ttf", "TheMockingBird.ttf", "Escuela.ttf", "Journal.TTF", "Tommaso.ttf", "FaracoHand.ttf",
            "MarcelleScript.ttf"};

    /**
     * Builds a swatch. A new bitmap the size of hint_fg gets the palette color as a filled
     * rectangle inset from its edges, then hint_fg is drawn over it so the color shows through its
     * transparent areas.
     */
    public static Drawable createColorSwatchDrawable(Resources resources, int i) {
        int i2 = i;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decodeResource = BitmapFactory.decodeResource(resources, R.drawable.hint_fg, options);
        // The + 0 terms change nothing, so the new bitmap has exactly the foreground's size.
        Bitmap createBitmap = Bitmap.createBitmap(decodeResource.getWidth() + 0, decodeResource.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        int[] iArr = colorPalette;
        if (i2 < iArr.length) {
            Paint paint = new Paint();
            paint.setColor(iArr[i2]);
            paint.setStyle(Paint.Style.FILL);
            // For a 90 × 94 foreground the rectangle runs from (13, 13) to (76, 60): left 90/9 +
            // 3, top 4·94/94 + 9, right 8·90/9 − 4, bottom 60·94/94. Integer division rounds other
            // sizes down.
            canvas.drawRect(new RectF((decodeResource.getWidth() / 9) + 0 + 3, ((decodeResource.getHeight() * 4) / 94) + 9, ((decodeResource.getWidth() * 8) / 9) + 0 + (-4), (decodeResource.getHeight() * 60) / 94), paint);
        }
        // Drawn second so the foreground sits on top of the color.
        canvas.drawBitmap(decodeResource, new Rect(0, 0, decodeResource.getWidth(), decodeResource.getHeight()), new RectF(0.0f, 0.0f, decodeResource.getWidth() + 0, decodeResource.getHeight()), (Paint) null);
        return new BitmapDrawable(resources, createBitmap);
    }

    /**
     * Returns a new bitmap the size of the source. The source's alpha, blurred with radius f, is
     * painted in opaque black, then the source is drawn unshifted over it. Blur that spreads past
     * the source edges is cut off at the output size.
     */
    public static Bitmap createBlurredShadow(Bitmap bitmap, float f) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
        int[] iArr = new int[2];
        // extractAlpha writes into iArr the offset at which the blurred mask must be drawn to line
        // up with the source; with blur it is negative because the mask is larger.
        Bitmap extractAlpha = bitmap.extractAlpha(paint, iArr);
        Paint paint2 = new Paint();
        // MEASURED_STATE_MASK has only the alpha bits set, which gives opaque black, and an
        // alpha-only bitmap is drawn in the paint's color.
        paint2.setColor(ViewCompat.MEASURED_STATE_MASK);
        canvas.drawBitmap(extractAlpha, iArr[0], iArr[1], paint2);
        // The mask is not needed once drawn, so its memory is freed at once.
        extractAlpha.recycle();
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        return createBitmap;
    }

    public static boolean isLargeScreen(Context context) {
        // 15 masks the screen-size bits and 4 is the extra-large size, so only extra-large screens
        // pass; a large screen, size 3, returns false.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 4;
    }

    public static void deactivateAllViews() {
        RelativeLayout relativeLayout = overlayLayout;
        // No overlay or no children means there are no stickers to clear.
        if (relativeLayout == null || relativeLayout.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < overlayLayout.getChildCount(); i++) {
            View childAt = overlayLayout.getChildAt(i);
            // Children that are not stickers are left alone.
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).setActive(false);
            }
        }
    }

    public static void setKeyboardVisible(Activity activity, View view, boolean z) {
        // A null view is ignored, so the keyboard is neither shown nor hidden.
        if (view == null) {
            return;
        }
        // "input_method" is the Context.INPUT_METHOD_SERVICE name.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (z) {
            // Flag 1 is SHOW_IMPLICIT; hiding uses the view's window token with no flags.
            inputMethodManager.showSoftInput(view, 1);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
