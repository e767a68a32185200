/*
 * Builds the item lists the camera and collage editors choose from, and wraps camera, view-sizing,
 * OpenGL texture and shader calls and a bitmap blur. Each list builder creates new objects on
 * every call and stamps each one with its list position: setIndex for effects, setLevel for
 * layouts and patterns. The GL helpers need a current GL context on the calling thread, and
 * loadTexture and createTexture leave the new texture bound with linear filtering and edge
 * clamping. blur reads the pixels once and runs two one-dimensional passes, across then down.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.camera.filter.splitlayout.*;
import app.filter.effect.*;
import app.overlay.frame.FrameItem;
import app.overlay.pattern.PatternItem;
import app.overlay.shape.ShapeItem;
import app.pager.layout.fivepane.FivePaneLayout;
import app.pager.layout.sixpane.*;
import app.photo.PreferenceStore;
import app.shape.blend.model.BlenderItem;
import app.shape.blend.model.OriginalBlenderItem;
import app.ui.indicator.shapes.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers of the camera and collage editors: item lists (effects, frames, patterns, shapes,
 * layouts), camera open/release, view aspect ratio, GL textures and shaders, and a bitmap blur.
 */
public class CollageUtils {

    public static void log(String message) {
        Log.d("CollageUtils", message);
    }

    /** Opens the camera with this id, or returns null when it cannot be opened. */
    public static Camera openCamera(int cameraId) {
        try {
            // Camera.open throws a RuntimeException when the camera cannot be connected, for
            // example when it is in use; callers must check for the null.
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            log("openCamera " + cameraId + ": " + e);
            return null;
        }
    }

    public static void releaseCamera(Camera camera) {
        // Null is ignored, so this can follow a failed openCamera; the preview is stopped before
        // the camera is released.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }

    /** Fits the view inside its parent at ratio = width / height (1 is square). */
    public static void applyResolution(Activity activity, View view, float ratio) {
        // The parent must already be laid out; before layout its size is 0, which would size the
        // view to 0.
        View parent = (View) view.getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        // Height limits the view when the full width would be too tall. Parent 1080x1200 at ratio
        // 0.75: 1080 / 0.75 = 1440 > 1200, so width becomes 900. Parent 1080x1920: 1440 fits, so
        // height becomes 1440.
        if (width / ratio > height) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** The grid filters of app.filter.effect, indexed in list order. */
    public static List<BlenderItem> createEffectList(boolean useVertexCoords) {
        // List order fixes each effect's index, so inserting or moving an entry shifts every later
        // index.
        List<BlenderItem> effects = Arrays.asList(new PassthroughFilter(), new LeftRightMirrorFilter(),
                new RowMirrorFilter(), new LeftMiddleRightMirror(), new UpMiddleDownMirrorFilter(),
                new QuadRepeatShader(), new HorizontalRepeat4Filter(), new UpDownMirror(), new DualMirrorFilter(),
                new QuadrantRotateFilter(), new RotatedCenterFilter(), new MirrorRotateFilter(),
                new RepeatRotateFilter(), new FlipDiagonalFilter(), new DiagonalFlipShader(),
                new LeftRightRepeatFilter(), new UpDownRepeatFilter(), new Repeat4Filter(),
                new ThreeByTwoRepeatFilter(), new TwoByThreeRepeatFilter(), new Repeat9Filter(), new Repeat16Filter());
        // Every entry must be a FilterOption or the cast throws; PassthroughFilter gets index 0.
        for (int i = 0; i < effects.size(); i++) {
            ((FilterOption) effects.get(i)).setIndex(i);
            ((FilterOption) effects.get(i)).setUseVertexCoords(useVertexCoords);
        }
        // Arrays.asList has a fixed size; the ArrayList copy lets callers add or remove items.
        return new ArrayList<>(effects);
    }

    /** "No frame" first, then the frames named in assets/frames.txt. */
    public static List<BlenderItem> createFrameList() {
        List<BlenderItem> frames = new ArrayList<>();
        // The empty-path entry stays at position 0 even when reading fails, so the list always has
        // at least one item.
        frames.add(new OriginalBlenderItem(""));
        try {
            // Expected layout: an object whose "category" array holds objects with a
            // "sub_category" array of objects with a "preview" string; each preview becomes one
            // FrameItem, in file order.
            JSONArray categories = new JSONObject(Utils.readFromAssets(PreferenceStore.instance.context, "frames.txt")).getJSONArray("category");
            for (int i = 0; i < categories.length(); i++) {
                JSONArray subCategories = categories.getJSONObject(i).getJSONArray("sub_category");
                for (int j = 0; j < subCategories.length(); j++) {
                    frames.add(new FrameItem(subCategories.getJSONObject(j).getString("preview")));
                }
            }
        } catch (Exception e) {
            // Any read or parse error is logged and stops reading; frames added before the error
            // are kept.
            log("createFrameList: " + e);
        }
        return frames;
    }

    /** The background patterns (thumbs/patterns/0..32.jpg), sampled from texture unit channel. */
    public static List<BlenderItem> createPatternList(int channel) {
        List<BlenderItem> patterns = new ArrayList<>();
        for (int i = 0; i < 33; i++) {
            patterns.add(new PatternItem(i, channel));
        }
        return patterns;
    }

    /** count shape masks of thumbs/shapes/folder, numbered from 0. */
    public static List<BlenderItem> createShapeList(String folder, String label, int count, int layer, boolean invertSplit) {
        List<BlenderItem> shapes = new ArrayList<>();
        // A count of 0 or less gives an empty list.
        for (int i = 0; i < count; i++) {
            shapes.add(new ShapeItem(folder, label, i, layer, invertSplit));
        }
        return shapes;
    }

    /** The split layouts with one cell per photo. */
    public static List<SplitLayoutBase> createLayouts(int count) {
        List<SplitLayoutBase> layouts = new ArrayList<>();
        // Counts outside 1..6 add no fixed layouts; any count above 1 still gets the generated
        // ones below.
        switch (count) {
            case 1:
                layouts.addAll(Arrays.asList(new SingleBottomLayout(), new SingleCornerLayout(), new SingleHalfLayout(),
                        new SingleRightLayout()));
                break;
            case 2:
                layouts.addAll(Arrays.asList(new DualStackLayout(), new TwoRectLayoutA(), new TwoRectLayoutB(),
                        new TwoRectLayoutC(), new TwoRectLayoutD(), new TwoRectLayoutE()));
                break;
            case 3:
                layouts.addAll(Arrays.asList(new RectLayout3a(), new RectLayout3b(), new RectLayout3c(),
                        new RectLayout3d(), new RectLayout3e(), new ThreeRectLayoutA(), new ThreeRectLayoutB(),
                        new ThreeRectLayoutC(), new ThreeRectLayoutD(), new ThreeRectLayoutE(), new ThreeRectLayoutF(),
                        new ThreeRectLayoutG()));
                break;
            case 4:
                layouts.addAll(Arrays.asList(new FourRectLayoutA(), new FourRectLayoutB(), new FourRectLayoutC(),
                        new QuadBlockLayout(), new QuadColumnLayout(), new QuadCornerLayout(), new QuadLedgeLayout(),
                        new QuadSplitLayout(), new QuadStaggeredLayout(), new QuadStepLayout(), new QuadStripLayout(),
                        new RectLayout4a()));
                break;
            case 5:
                layouts.addAll(Arrays.asList(new FivePaneLayout(), new FiveRectLayoutA(), new FiveRectLayoutB(),
                        new FiveRectLayoutC(), new FiveRectLayoutD(), new FiveRectLayoutE(), new FiveRectLayoutF(),
                        new FiveRectLayoutG(), new FiveRectLayoutH(), new RectLayout5a(), new RectLayout5b(),
                        new RectLayout5c(), new RectLayout5d()));
                break;
            case 6:
                layouts.addAll(Arrays.asList(new BlrSixLayout(), new BrrSixLayout(), new L2M2R2Layout(),
                        new TlrSixLayout(), new TrrSixLayout(), new U2M2D2Layout(), new RectLayout6a(),
                        new RectLayout6b(), new RectLayout6c(), new SixBandLayout(), new SixOffsetLayout(),
                        new SixSplitLayout(), new SixStaggeredLayout(), new SixZigzagLayout()));
                break;
        }
        // Any count: the photos in two columns (mirrored too when the columns differ), and in one.
        if (count > 1) {
            // For 5 the columns are {2, 3}; 5 is odd, so ReversedRowsLayout is also added with {2,
            // 3}, then the single column {5}. For 4 only {2, 2} and {4} are added.
            int[] columns = {count / 2, count - count / 2};
            layouts.add(new RowsSplitLayout(columns));
            if (count % 2 == 1) {
                layouts.add(new ReversedRowsLayout(columns));
            }
            layouts.add(new RowsSplitLayout(new int[]{count}));
        }
        // Levels are set after the generated layouts are appended, so their levels follow the
        // fixed ones: count 5 gives levels 0 to 15.
        return withLevels(layouts);
    }

    /** Each shape's level is its place in its group: the template index the collage editors read back. */
    private static <T extends app.ui.pattern.PatternShape> List<T> withLevels(List<T> group) {
        // Changes the given list in place and returns that same list.
        for (int i = 0; i < group.size(); i++) {
            group.get(i).setLevel(i);
        }
        return group;
    }

    /** The shapes of app.ui.indicator.shapes with one piece per photo. */
    public static List<PatternDrawable> createPatterns(int count) {
        // Each case builds a new list, so levels restart at 0 for every count; any other count, 6
        // included, returns an empty list.
        switch (count) {
            case 1:
                return withLevels(new ArrayList<>(Arrays.asList(new CirclePattern(), new CrossPattern())));
            case 2:
                return withLevels(new ArrayList<>(Arrays.asList(new ArcPair(), new CircleDuo(), new CircleDuoAlt(),
                        new HexagonDiagonalPattern(), new HexagonPairPattern(), new SplitDuo(), new SplitDuoAlt(),
                        new StarPairPattern())));
            case 3:
                return withLevels(new ArrayList<>(Arrays.asList(new CircleSquarePattern(), new CrossStrokeTriad(),
                        new CrossStrokeTriadAlt(), new DiagonalStrokeTriad(), new DiagonalStrokeTrio(), new PetalTriad(),
                        new SplitTriad(), new WedgeTriad())));
            case 4:
                return withLevels(new ArrayList<>(Arrays.asList(new ColumnQuadFour(), new ColumnQuadFourAlt(),
                        new CornerCirclePattern(), new ParallelogramPattern(), new QuadPetalFour(), new QuadWedgeFour(),
                        new SlantedBarPattern(), new StripeFour(), new StripeFourAlt(), new TrianglePattern(),
                        new WedgeFourAlt(), new WedgePattern())));
            case 5:
                return withLevels(new ArrayList<>(Arrays.asList(new FiveShapeCircle(), new FiveShapeCircleAlt(),
                        new QuadrantCrossPattern(), new QuadrantFanPattern(), new QuadrantStarPattern())));
            default:
                return new ArrayList<>();
        }
    }

    /** Uploads the bitmap as a new texture on the given unit (GL_TEXTURE0 + n); -1 without one. */
    public static int loadTexture(int textureUnit, Bitmap bitmap) {
        // -1 marks "no texture" without any GL call.
        if (bitmap == null) {
            return -1;
        }
        int[] texture = new int[1];
        // glActiveTexture takes the unit constant itself (GL_TEXTURE0 + n), not n; the new texture
        // is bound on that unit.
        GLES20.glActiveTexture(textureUnit);
        GLES20.glGenTextures(1, texture, 0);
        bindTexture(texture[0]);
        // Only level 0 is uploaded, with format and type taken from the bitmap. The non-mipmap
        // GL_LINEAR min filter set in bindTexture keeps the texture complete; a mipmap filter
        // would not.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture[0];
    }

    /** An empty width x height texture of the given format, e.g. for a frame buffer. */
    public static int createTexture(int width, int height, int format) {
        int[] texture = new int[1];
        // Unlike loadTexture, no unit is selected here, so the texture binds on whichever unit is
        // active.
        GLES20.glGenTextures(1, texture, 0);
        bindTexture(texture[0]);
        // Null data allocates storage without contents. OpenGL ES 2.0 requires the internal and
        // external formats to match, so format is passed as both.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        return texture[0];
    }

    /**
     * The texture is left bound, so the caller's upload that follows goes to it.
     */
    private static void bindTexture(int texture) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // OpenGL ES 2.0 samples non-power-of-two textures only with clamp-to-edge wrapping and no
        // mipmaps, so these settings allow bitmaps of any size.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile is only logged, along with the source; the handle is still returned,
        // and callers get no failure signal from here.
        if (status[0] == 0) {
            Log.e("CollageUtils", "Shader error: " + GLES20.glGetShaderInfoLog(shader) + "\n" + source);
        }
        return shader;
    }

    /** A copy of the bitmap with a box blur of the given radius, run across then down. */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = boxBlur(boxBlur(pixels, w, h, 1, w, radius), h, w, w, 1, radius);
        // The result is a new ARGB_8888 bitmap; the source bitmap is only read.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    // Averages each pixel with up to radius neighbours on both sides along one axis: lines lines of
    // length pixels, step apart inside a line and lineStep apart between lines.
    private static int[] boxBlur(int[] in, int length, int lines, int step, int lineStep, int radius) {
        // Writing to a separate array makes every average use only input values, not pixels
        // already blurred in this pass.
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int[] sum = new int[4];
                int n = 0;
                // The window is clipped at the line ends, so edge pixels average fewer neighbours,
                // and n counts them: radius 2 at i 0 covers k 0 to 2, so n is 3. Radius must be 0
                // or more; a negative one leaves n at 0.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = in[line * lineStep + k * step];
                    for (int s = 0; s < 4; s++) {
                        // The four 8-bit channels of the packed ARGB int are summed separately,
                        // blue at shift 0 up to alpha at 24, so they never carry into each other.
                        sum[s] += (c >>> (s * 8)) & 0xff;
                    }
                }
                int c = 0;
                for (int s = 0; s < 4; s++) {
                    // Integer division truncates: channel values 10, 10 and 11 give 31 / 3 = 10.
                    // Averages stay within 0..255, so each fits back in its 8 bits.
                    c |= (sum[s] / n) << (s * 8);
                }
                out[line * lineStep + i * step] = c;
            }
        }
        return out;
    }
}
