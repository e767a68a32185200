/*
 * Builds and renders the mask parts for layouts. createShapes picks a layout by index and
 * assembles MaskShape parts from fractional polygon points (MaskPoint) and drawable masks
 * (MaskBitmap); some parts are added directly and others come through DisplayUtils helpers that
 * receive the shared result list. createRectPoints, createBitmap and createBitmapWithMode supply
 * the common rectangle and bitmap pieces. draw scales a part to a destination size, paints its
 * fill pieces and then cuts its clear pieces out with DST_OUT, shrinking fills and growing
 * cut-outs by a margin derived from FrameUtils.blurRatio. getBounds repeats the fill geometry
 * against FrameUtils.toolIndex and FrameUtils.fontIndex and caches the rectangle until any of
 * those three statics changes.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import app.frame.style.FrameUtils;

import app.util.DisplayUtils;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One mask part made of up to four optional piece lists: fill pieces add coverage and clear pieces
 * remove it. Each instance also keeps its own cached bounding rectangle for getBounds.
 */
public class MaskShape {
    /**
     * Polygon vertices as fractions of the destination. draw adds each offset times the margin,
     * which moves a vertex inward when the vertex comes from createRectPoints. A null or empty
     * list means no fill polygon.
     */
    public List<MaskPoint> fillPoints = null;
    /**
     * Polygon erased with DST_OUT after all fills. draw subtracts the offsets instead of adding
     * them, so the same factors push the vertices outward and the hole grows by the margin.
     */
    public List<MaskPoint> clearPoints = null;
    /**
     * Mask bitmaps stretched into computed rectangles and drawn with the caller's paint. When any
     * exist and the margin is positive, draw also erases a margin-wide band along all four edges.
     */
    public List<MaskBitmap> fillBitmaps = null;
    /**
     * Mask bitmaps drawn with DST_OUT, with their rectangles grown by the margin factors rather
     * than shrunk.
     */
    public List<MaskBitmap> clearBitmaps = null;
    public static Canvas sharedCanvas;
    public static Bitmap sharedBitmap;
    public static Paint sharedPaint = new Paint();
    /**
     * These three fields hold the FrameUtils.blurRatio, toolIndex and fontIndex seen at the last
     * recomputation in getBounds. Starting all three at -1 makes the first call recompute unless
     * all three statics are also -1.
     */
    public float cachedBlurRatio = -1;
    public int cachedToolIndex = -1;
    public int cachedFontIndex = -1;
    /**
     * getBounds reuses this rectangle and returns the same instance each time, so a caller that
     * edits it also edits the cache.
     */
    public RectF bounds = new RectF();

    /**
     * Keeps the four lists by reference, not as copies, so items the caller appends to them later
     * are seen by draw and getBounds. Any of the four may be null; both methods skip null or empty
     * lists.
     */
    public MaskShape(List<MaskPoint> fillPoints, List<MaskPoint> clearPoints, List<MaskBitmap> fillBitmaps, List<MaskBitmap> clearBitmaps) {
        this.fillPoints = fillPoints;
        this.clearPoints = clearPoints;
        this.fillBitmaps = fillBitmaps;
        this.clearBitmaps = clearBitmaps;
    }

    /**
     * Both square roots are computed once in the static block below: sqrt2 ≈ 1.4142 and sqrt5 ≈
     * 2.2361. createShapes uses them for the inset offsets of vertices on diagonal or sloped
     * seams.
     */
    public static float sqrt2 = 0;
    public static double sqrt5 = 0;

    static {
        sqrt2 = (float) Math.sqrt(2);
        sqrt5 = Math.sqrt(5);
    }

    // Builds the mask parts for the layout with the given index.
    public static List<MaskShape> createShapes(int index) {
        // Every case adds its parts to this list, either directly or by handing the list to a
        // DisplayUtils helper, and then returns it.
        List<MaskShape> result = new ArrayList<>();
        switch (index) {
            // Parts are chained through DisplayUtils.addPath: the list returned by each call
            // receives the next part's points, and the last list goes to createPolygonShape with
            // result. The centre vertex (0.5, 0.5) has x offset -0.5 in the first list and +0.5 in
            // the second, so the two parts move to opposite sides of their shared seam by half a
            // margin each. Both copies share the y offset -0.5 * (sqrt2 - 1) ≈ -0.2071.
            case 0: {
                List<MaskPoint> start = new ArrayList<MaskPoint>();
                start.add(MaskPoint.preset(0));
                start.add(MaskPoint.preset(16));
                start.add(new MaskPoint(0.5, 0.5, -0.5, -0.5 * (sqrt2 - 1)));
                start.add(MaskPoint.preset(14));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(17));
                middle.add(MaskPoint.preset(1));
                middle.add(MaskPoint.preset(8));
                middle.add(new MaskPoint(0.5, 0.5, 0.5, -0.5 * (sqrt2 - 1)));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                shapes3.add(DisplayUtils.createPolygonShape(12, end, 10, 11, end, null, null, null));
                return result;
            }
            // Starts from an empty list passed to createPolygonShape; that shape goes to addShape
            // together with result. The list addShape returns takes the next points, then goes to
            // addPath, whose returned list goes to addFinalPath. The two centre vertices have x
            // offsets -0.5 and +0.5 and a shared y offset of +0.2071, which is case 0's seam with
            // the sign of the y offset reversed.
            case 1: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(6, points1, 4, 5, points1, null, null, null));
                points2.add(MaskPoint.preset(21));
                points2.add(MaskPoint.preset(3));
                points2.add(MaskPoint.preset(13));
                points2.add(new MaskPoint(0.5, 0.5, -0.5, 0.5 * (sqrt2 - 1)));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addPath(points2, null, null, null, shapes2);
                points3.add(MaskPoint.preset(2));
                points3.add(MaskPoint.preset(20));
                points3.add(new MaskPoint(0.5, 0.5, 0.5, 0.5 * (sqrt2 - 1)));
                points3.add(MaskPoint.preset(7));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points3, null, null, null, shapes3);
                return result;
            }
            // Same chain as case 1, but here the centre vertices differ in their y offsets, -0.5
            // in the first list and +0.5 in the second. They share the x offset -0.5 * (sqrt2 - 1)
            // ≈ -0.2071, so the seam is transposed.
            case 2: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(9, points1, 7, 8, points1, null, null, null));
                points2.add(MaskPoint.preset(23));
                points2.add(MaskPoint.preset(0));
                points2.add(MaskPoint.preset(5));
                points2.add(new MaskPoint(0.5, 0.5, -0.5 * (sqrt2 - 1), -0.5));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addPath(points2, null, null, null, shapes2);
                points3.add(MaskPoint.preset(3));
                points3.add(MaskPoint.preset(22));
                points3.add(new MaskPoint(0.5, 0.5, -0.5 * (sqrt2 - 1), 0.5));
                points3.add(MaskPoint.preset(10));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points3, null, null, null, shapes3);
                return result;
            }
            // Same chain as case 2, with the shared x offset positive (+0.2071) and the y offsets
            // in the order +0.5 then -0.5.
            case 3: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(15, points1, 13, 14, points1, null, null, null));
                points2.add(MaskPoint.preset(19));
                points2.add(MaskPoint.preset(2));
                points2.add(MaskPoint.preset(11));
                points2.add(new MaskPoint(0.5, 0.5, 0.5 * (sqrt2 - 1), 0.5));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addPath(points2, null, null, null, shapes2);
                points3.add(MaskPoint.preset(1));
                points3.add(MaskPoint.preset(18));
                points3.add(new MaskPoint(0.5, 0.5, 0.5 * (sqrt2 - 1), -0.5));
                points3.add(MaskPoint.preset(4));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points3, null, null, null, shapes3);
                return result;
            }
            // The first part is built directly from four presets and handed to addShape; the lists
            // returned by addShape and addPath then take the further points. The centre vertices
            // use x offsets -(0.5 + sqrt2 * 0.5) ≈ -1.2071 and +1.2071, which is more than a full
            // margin, with y offset +0.5.
            case 4: {
                List<MaskPoint> start = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                start.add(MaskPoint.preset(0));
                start.add(MaskPoint.preset(1));
                start.add(MaskPoint.preset(18));
                start.add(MaskPoint.preset(23));
                List<MaskPoint> middle = DisplayUtils.addShape(shapes1, new MaskShape(start, null, null, null));
                middle.add(MaskPoint.preset(22));
                middle.add(new MaskPoint(0.5, 0.5, -0.5 - sqrt2 * 0.5, 0.5));
                middle.add(MaskPoint.preset(14));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(new MaskPoint(0.5, 0.5, 0.5 + sqrt2 * 0.5, 0.5));
                end.add(MaskPoint.preset(19));
                end.add(MaskPoint.preset(8));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> result2 = DisplayUtils.addPath(end, null, null, null, shapes3);
                List<MaskShape> shapes4 = (List<MaskShape>) result;
                shapes4.add(DisplayUtils.createPolygonShape(12, result2, 10, 11, result2, null, null, null));
                return result;
            }
            // Mirror of case 4 in y: the centre vertices have y offset -0.5 and x offsets of about
            // ±1.2071. The last list becomes a plain MaskShape added directly instead of going
            // through createPolygonShape.
            case 5: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(4, points1, 5, 6, points1, null, null, null));
                points2.add(MaskPoint.preset(13));
                points2.add(new MaskPoint(0.5, 0.5, -0.5 - sqrt2 * 0.5, -0.5));
                points2.add(MaskPoint.preset(23));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addPath(points2, null, null, null, shapes2);
                points3.add(new MaskPoint(0.5, 0.5, 0.5 + sqrt2 * 0.5, -0.5));
                points3.add(MaskPoint.preset(7));
                points3.add(MaskPoint.preset(18));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> points4 = DisplayUtils.addPath(points3, null, null, null, shapes3);
                points4.add(MaskPoint.preset(22));
                points4.add(MaskPoint.preset(19));
                points4.add(MaskPoint.preset(2));
                points4.add(MaskPoint.preset(3));
                List<MaskShape> shapes4 = (List<MaskShape>) result;
                shapes4.add(new MaskShape(points4, null, null, null));
                return result;
            }
            // The first two lists wrap around the rectangle (0.2, 0.25)–(0.8, 0.75) from the left
            // and from the right, meeting at x = 0.5. Their vertices on the rectangle move away
            // from it by half a margin. The last list fills the rectangle with offsets pointing
            // inward, so each side of the rectangle ends up one margin from its neighbour.
            case 6: {
                List<MaskPoint> start = new ArrayList<MaskPoint>();
                start.add(MaskPoint.preset(0));
                start.add(MaskPoint.preset(16));
                start.add(new MaskPoint(0.5, 0.25, -0.5, -0.5));
                start.add(new MaskPoint(0.2f, 0.25, -0.5, -0.5));
                start.add(new MaskPoint(0.2f, 0.75, -0.5, 0.5));
                start.add(new MaskPoint(0.5, 0.75, -0.5, 0.5));
                start.add(MaskPoint.preset(21));
                start.add(MaskPoint.preset(3));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(2));
                middle.add(MaskPoint.preset(20));
                middle.add(new MaskPoint(0.5, 0.75, 0.5, 0.5));
                middle.add(new MaskPoint(0.8f, 0.75, 0.5, 0.5));
                middle.add(new MaskPoint(0.8f, 0.25, 0.5, -0.5));
                middle.add(new MaskPoint(0.5, 0.25, 0.5, -0.5));
                middle.add(MaskPoint.preset(17));
                middle.add(MaskPoint.preset(1));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(new MaskPoint(0.2f, 0.25, 0.5, 0.5));
                end.add(new MaskPoint(0.8f, 0.25, -0.5, 0.5));
                end.add(new MaskPoint(0.8f, 0.75, -0.5, -0.5));
                end.add(new MaskPoint(0.2f, 0.75, 0.5, -0.5));
                DisplayUtils.addFinalPath(end, null, null, null, result);
                return result;
            }
            // Three parts, all added directly. Worked example with a 200×100 destination and
            // margin 10: shape1's fill (0, 0)–(1, 0.5) becomes (10, 10)–(190, 45), and its clear
            // rectangle (0.2, 0.25)–(0.8, 0.75) grows to (35, 20)–(165, 80). shape3 fills the same
            // rectangle, shrunk to (45, 30)–(155, 70), leaving one margin between the hole and the
            // centre part.
            case 7: {
                MaskShape shape1 = new MaskShape(createRectPoints(0, 0, 1, 0.5f), createRectPoints(0.2f, 0.25f, 0.8f, 0.75f), null, null);
                result.add(shape1);
                MaskShape shape2 = new MaskShape(createRectPoints(0, 0.5f, 1, 1), createRectPoints(0.2f, 0.25f, 0.8f, 0.75f), null, null);
                result.add(shape2);
                MaskShape shape3 = new MaskShape(createRectPoints(0.2f, 0.25f, 0.8f, 0.75f), null, null, null);
                result.add(shape3);
                return result;
            }
            // The side strips (0, 0)–(0.2, 1) and (0.8, 0)–(1, 1) each carry two createBitmap
            // pieces covering the top and bottom quarters. The left pieces span x 0 to 0.53 and
            // the right ones 0.47 to 1. The list addShape returns receives the right pieces, and
            // the centre rectangle is added last. For example, createBitmap(..., 0, 0.75, 0.53, 1)
            // yields centre (0.265, 0.875), span 0.53×0.25 and factors 1, 0.5, -0.5, -1.
            case 8: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmap(R.drawable.mask_sp8_1, 0, 0, 0.53f, 0.25f));
                bitmaps1.add(createBitmap(R.drawable.mask_sp8_1, 0, 0.75f, 0.53f, 1));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 0.2f, 1), null, bitmaps1, null));
                bitmaps2.add(createBitmap(R.drawable.mask_sp8_2, 0.47f, 0, 1, 0.25f));
                bitmaps2.add(createBitmap(R.drawable.mask_sp8_2, 0.47f, 0.75f, 1, 1));
                MaskShape shape1 = new MaskShape(createRectPoints(0.8f, 0, 1, 1), null, bitmaps2, null);
                result.add(shape1);
                MaskShape shape2 = new MaskShape(createRectPoints(0.2f, 0.25f, 0.8f, 0.75f), null, null, null);
                result.add(shape2);
                return result;
            }
            // The halves (0, 0)–(0.5, 1) and (0.5, 0)–(1, 1) each clear the same centred circle,
            // and the last part fills it. With mode 0 both spans scale by min(width, height). On
            // 200×100 with margin 10 the cut-out is (70, 20)–(130, 80) and the filled circle is
            // (80, 30)–(120, 70): round in a wide frame, with one margin between fill and hole.
            case 9: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 0.5f, 1), null, null, bitmaps1));
                bitmaps2.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps3 = DisplayUtils.addShape(shapes2, new MaskShape(createRectPoints(0.5f, 0, 1, 1), null, null, bitmaps2));
                bitmaps3.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                shapes3.add(new MaskShape(null, null, bitmaps3, null));
                return result;
            }
            // Two triangles from presets each clear the centred circle, and a third part fills the
            // circle. All three are added directly, so result holds exactly three parts.
            case 10: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(13));
                points1.add(MaskPoint.preset(10));
                points1.add(MaskPoint.preset(3));
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                shapes1.add(new MaskShape(points1, null, null, bitmaps1));

                List<MaskPoint> points2 = new ArrayList<MaskPoint>();
                points2.add(MaskPoint.preset(4));
                points2.add(MaskPoint.preset(1));
                points2.add(MaskPoint.preset(8));
                List<MaskBitmap> bitmaps2 = new ArrayList<MaskBitmap>();
                bitmaps2.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                shapes2.add(new MaskShape(points2, null, null, bitmaps2));

                List<MaskBitmap> bitmaps3 = new ArrayList<MaskBitmap>();
                bitmaps3.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                shapes3.add(new MaskShape(null, null, bitmaps3, null));
                return result;
            }
            // Two parts split by a zigzag that alternates between x = 0.45 and 0.55 at y 0.1, 0.3,
            // 0.5, 0.7, 0.9. The zigzag vertices have x offset -0.5 in the left list and +0.5 in
            // the right one, so the sides separate horizontally by one margin. The y offsets 0.8,
            // 0.4, 0, -0.4, -0.8 grow toward the ends.
            case 11: {
                List<MaskPoint> start = new ArrayList<MaskPoint>();
                start.add(MaskPoint.preset(0));
                start.add(MaskPoint.preset(16));
                start.add(new MaskPoint(0.45, 0.1, -0.5, 0.5 * 1.6));
                start.add(new MaskPoint(0.55, 0.3, -0.5, 0.5 * 0.8));
                start.add(new MaskPoint(0.45, 0.5, -0.5, 0));
                start.add(new MaskPoint(0.55, 0.7, -0.5, -0.5 * 0.8));
                start.add(new MaskPoint(0.45, 0.9, -0.5, -0.5 * 1.6));
                start.add(MaskPoint.preset(21));
                start.add(MaskPoint.preset(3));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(1));
                middle.add(MaskPoint.preset(17));
                middle.add(new MaskPoint(0.45, 0.1, 0.5, 0.5 * 1.6));
                middle.add(new MaskPoint(0.55, 0.3, 0.5, 0.5 * 0.8));
                middle.add(new MaskPoint(0.45, 0.5, 0.5, 0));
                middle.add(new MaskPoint(0.55, 0.7, 0.5, -0.5 * 0.8));
                middle.add(new MaskPoint(0.45, 0.9, 0.5, -0.5 * 1.6));
                middle.add(MaskPoint.preset(20));
                middle.add(MaskPoint.preset(2));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(middle, null, null, null, shapes2);
                return result;
            }
            // Transposed form of case 11. The zigzag alternates between y = 0.55 and 0.45 at x 0.1
            // to 0.9, and the lists differ in y offset (-0.5 and +0.5). The x offsets run 0.8,
            // 0.4, 0, -0.4, -0.8.
            case 12: {
                List<MaskPoint> start = new ArrayList<MaskPoint>();
                start.add(MaskPoint.preset(0));
                start.add(MaskPoint.preset(23));
                start.add(new MaskPoint(0.1, 0.55, 0.5 * 1.6, -0.5));
                start.add(new MaskPoint(0.3, 0.45, 0.5 * 0.8, -0.5));
                start.add(new MaskPoint(0.5, 0.55, 0, -0.5));
                start.add(new MaskPoint(0.7, 0.45, -0.5 * 0.8, -0.5));
                start.add(new MaskPoint(0.9, 0.55, -0.5 * 1.6, -0.5));
                start.add(MaskPoint.preset(18));
                start.add(MaskPoint.preset(1));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(3));
                middle.add(MaskPoint.preset(22));
                middle.add(new MaskPoint(0.1, 0.55, 0.5 * 1.6, 0.5));
                middle.add(new MaskPoint(0.3, 0.45, 0.5 * 0.8, 0.5));
                middle.add(new MaskPoint(0.5, 0.55, 0, 0.5));
                middle.add(new MaskPoint(0.7, 0.45, -0.5 * 0.8, 0.5));
                middle.add(new MaskPoint(0.9, 0.55, -0.5 * 1.6, 0.5));
                middle.add(MaskPoint.preset(19));
                middle.add(MaskPoint.preset(2));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(middle, null, null, null, shapes2);
                return result;
            }
            // Two mask bitmaps via createBitmapShape, the first spanning x 0 to 0.56 and the
            // second 0.4466667 to 1, so their rectangles overlap in a middle band. The list
            // addShape returns is passed into the second call.
            case 13: {
                List<MaskBitmap> points1 = new ArrayList<MaskBitmap>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createBitmapShape(R.drawable.mask_sp13_1, 0, 0, 0.56f, 1, points1, null, null, points1, null));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_sp13_2, 0.4466667f, 0, 1, 1, points2, null, null, points2, null));
                return result;
            }
            // Case 13 turned vertical: the spans are y 0 to 0.56 and 0.4466667 to 1.
            case 14: {
                List<MaskBitmap> points1 = new ArrayList<MaskBitmap>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createBitmapShape(R.drawable.mask_sp14_1, 0, 0, 1, 0.56f, points1, null, null, points1, null));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_sp14_2, 0, 0.4466667f, 1, 1, points2, null, null, points2, null));
                return result;
            }
            // Four parts in a pinwheel around the inner points (0.4, 0.25), (0.75, 0.4), (0.6,
            // 0.75) and (0.25, 0.6), with presets 24 to 27 between them. Each inner point appears
            // in two neighbouring lists with one offset component flipped. For instance, (0.4,
            // 0.25) has x offset -0.5 in the first list and +0.5 in the second, so neighbours
            // separate by one margin along that axis.
            case 15: {
                List<MaskPoint> start = new ArrayList<MaskPoint>();
                start.add(MaskPoint.preset(0));
                start.add(MaskPoint.preset(16));
                start.add(new MaskPoint(0.4, 0.25, -0.5, 0.5));
                start.add(MaskPoint.preset(24));
                start.add(new MaskPoint(0.25, 0.6, 0.5, -0.5));
                start.add(MaskPoint.preset(23));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(1));
                middle.add(MaskPoint.preset(18));
                middle.add(new MaskPoint(0.75, 0.4, -0.5, -0.5));
                middle.add(MaskPoint.preset(25));
                middle.add(new MaskPoint(0.4, 0.25, 0.5, 0.5));
                middle.add(MaskPoint.preset(17));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> middle2 = DisplayUtils.addPath(middle, null, null, null, shapes2);
                middle2.add(MaskPoint.preset(2));
                middle2.add(MaskPoint.preset(20));
                middle2.add(new MaskPoint(0.6, 0.75, 0.5, -0.5));
                middle2.add(MaskPoint.preset(26));
                middle2.add(new MaskPoint(0.75, 0.4, -0.5, 0.5));
                middle2.add(MaskPoint.preset(19));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> middle3 = DisplayUtils.addPath(middle2, null, null, null, shapes3);
                middle3.add(MaskPoint.preset(3));
                middle3.add(MaskPoint.preset(22));
                middle3.add(new MaskPoint(0.25, 0.6, 0.5, 0.5));
                middle3.add(MaskPoint.preset(27));
                middle3.add(new MaskPoint(0.6, 0.75, -0.5, -0.5));
                middle3.add(MaskPoint.preset(21));

                List<MaskShape> shapes4 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(middle3, null, null, null, shapes4);
                return result;
            }
            // Four pieces from separate drawables at (0, 0)–(0.5, 0.63), (0.37, 0)–(1, 0.5), (0.5,
            // 0.37)–(1, 1) and (0, 0.5)–(0.63, 1). Each reaches 0.13 past the centre line into its
            // neighbour, and they are chained through addShape.
            case 16: {
                List<MaskBitmap> points1 = new ArrayList<MaskBitmap>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createBitmapShape(R.drawable.mask_sp16_1, 0, 0, 0.5f, 0.63f, points1, null, null, points1, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskBitmap> points3 = DisplayUtils.addShape(shapes2, DisplayUtils.createBitmapShape(R.drawable.mask_sp16_2, 0.37f, 0, 1, 0.5f, points2, null, null, points2, null));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskBitmap> points4 = DisplayUtils.addShape(shapes3, DisplayUtils.createBitmapShape(R.drawable.mask_sp16_3, 0.5f, 0.37f, 1, 1, points3, null, null, points3, null));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_sp16_4, 0, 0.5f, 0.63f, 1, points4, null, null, points4, null));
                return result;
            }
            // Like case 10 but with four preset triangles, each clearing the centred circle. All
            // five parts are added directly, and the last one fills the circle.
            case 17: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(6));
                points1.add(MaskPoint.preset(4));
                points1.add(MaskPoint.preset(5));
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                shapes1.add(new MaskShape(points1, null, null, bitmaps1));

                List<MaskPoint> points2 = new ArrayList<MaskPoint>();
                points2.add(MaskPoint.preset(9));
                points2.add(MaskPoint.preset(7));
                points2.add(MaskPoint.preset(8));
                List<MaskBitmap> bitmaps2 = new ArrayList<MaskBitmap>();
                bitmaps2.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                shapes2.add(new MaskShape(points2, null, null, bitmaps2));

                List<MaskPoint> points3 = new ArrayList<MaskPoint>();
                points3.add(MaskPoint.preset(12));
                points3.add(MaskPoint.preset(10));
                points3.add(MaskPoint.preset(11));
                List<MaskBitmap> bitmaps3 = new ArrayList<MaskBitmap>();
                bitmaps3.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                shapes3.add(new MaskShape(points3, null, null, bitmaps3));

                List<MaskPoint> points4 = new ArrayList<MaskPoint>();
                points4.add(MaskPoint.preset(15));
                points4.add(MaskPoint.preset(13));
                points4.add(MaskPoint.preset(14));
                List<MaskBitmap> bitmaps4 = new ArrayList<MaskBitmap>();
                bitmaps4.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes4 = (List<MaskShape>) result;
                shapes4.add(new MaskShape(points4, null, null, bitmaps4));

                List<MaskBitmap> bitmaps5 = new ArrayList<MaskBitmap>();
                bitmaps5.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes5 = (List<MaskShape>) result;
                shapes5.add(new MaskShape(null, null, bitmaps5, null));
                return result;
            }
            // Four quadrants each clear the centred square (0.25, 0.25)–(0.75, 0.75), and the
            // square is added as a fifth part, all directly. Since 0.25 and 0.75 are neither 0 nor
            // 1, createRectPoints gives the square half factors on every side. The hole therefore
            // grows and the centre part shrinks by half a margin each.
            case 18: {
                MaskShape shape1 = new MaskShape(createRectPoints(0, 0, 0.5f, 0.5f), createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null);
                result.add(shape1);
                MaskShape shape2 = new MaskShape(createRectPoints(0.5f, 0, 1, 0.5f), createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null);
                result.add(shape2);
                MaskShape shape3 = new MaskShape(createRectPoints(0.5f, 0.5f, 1, 1), createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null);
                result.add(shape3);
                MaskShape shape4 = new MaskShape(createRectPoints(0, 0.5f, 0.5f, 1), createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null);
                result.add(shape4);

                MaskShape shape5 = new MaskShape(createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null, null);
                result.add(shape5);
                return result;
            }
            // The left and right halves each clear a diamond with vertices (0.5, 0.25), (0.75,
            // 0.5), (0.5, 0.75), (0.25, 0.5), and the list passed to addFinalPath is that diamond
            // as a fill. Each vertex's offset points toward the diamond's centre. The fill
            // therefore shrinks by half a margin at each vertex, and the cut-outs, which subtract
            // the offsets, grow by the same amount.
            case 19: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points1.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points1.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points1.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 0.5f, 1), points1, null, null));
                points2.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points2.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points2.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points2.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, new MaskShape(createRectPoints(0.5f, 0, 1, 1), points2, null, null));
                points3.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points3.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points3.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points3.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points3, null, null, null, shapes3);
                return result;
            }
            // The pentagon drawable at (0.2, 0.2)–(0.8, 0.8) is cleared from both halves and then
            // filled by the last part. These pieces come from createBitmap, which does not set
            // mode, unlike the circle cases that pass mode 0.
            case 20: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmap(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 0.5f, 1), null, null, bitmaps1));
                bitmaps2.add(createBitmap(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps3 = DisplayUtils.addShape(shapes2, new MaskShape(createRectPoints(0.5f, 0, 1, 1), null, null, bitmaps2));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f, bitmaps3, null, null, bitmaps3, null));
                return result;
            }
            // Four quadrants each clear the centred circle and a fifth part fills it, with every
            // step chained through addShape.
            case 21: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 0.5f, 0.5f), null, null, bitmaps1));
                bitmaps2.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps3 = DisplayUtils.addShape(shapes2, new MaskShape(createRectPoints(0.5f, 0, 1, 0.5f), null, null, bitmaps2));
                bitmaps3.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps4 = DisplayUtils.addShape(shapes3, new MaskShape(createRectPoints(0.5f, 0.5f, 1, 1), null, null, bitmaps3));
                bitmaps4.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes4 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps5 = DisplayUtils.addShape(shapes4, new MaskShape(createRectPoints(0, 0.5f, 0.5f, 1), null, null, bitmaps4));
                bitmaps5.add(createBitmapWithMode(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<MaskShape> shapes5 = (List<MaskShape>) result;
                shapes5.add(new MaskShape(null, null, bitmaps5, null));
                return result;
            }
            // Four quadrants each clear the same diamond as case 19. The last list, passed to
            // addFinalPath, holds the diamond itself.
            case 22: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points1.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points1.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points1.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 0.5f, 0.5f), points1, null, null));
                points2.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points2.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points2.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points2.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, new MaskShape(createRectPoints(0.5f, 0, 1, 0.5f), points2, null, null));
                points3.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points3.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points3.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points3.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> points4 = DisplayUtils.addShape(shapes3, new MaskShape(createRectPoints(0.5f, 0.5f, 1, 1), points3, null, null));
                points4.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points4.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points4.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points4.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes4 = (List<MaskShape>) result;
                List<MaskPoint> points5 = DisplayUtils.addShape(shapes4, new MaskShape(createRectPoints(0, 0.5f, 0.5f, 1), points4, null, null));
                points5.add(new MaskPoint(0.5, 0.25, 0.0, 0.5));
                points5.add(new MaskPoint(0.75, 0.5, -0.5, 0.0));
                points5.add(new MaskPoint(0.5, 0.75, 0.0, -0.5));
                points5.add(new MaskPoint(0.25, 0.5, 0.5, 0.0));
                List<MaskShape> shapes5 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points5, null, null, null, shapes5);
                return result;
            }
            // Four preset triangles each clear the centred square, and the square then becomes its
            // own part.
            case 23: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(6));
                points1.add(MaskPoint.preset(4));
                points1.add(MaskPoint.preset(5));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(points1, createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                points2.add(MaskPoint.preset(9));
                points2.add(MaskPoint.preset(7));
                points2.add(MaskPoint.preset(8));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, new MaskShape(points2, createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                points3.add(MaskPoint.preset(12));
                points3.add(MaskPoint.preset(10));
                points3.add(MaskPoint.preset(11));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> points4 = DisplayUtils.addShape(shapes3, new MaskShape(points3, createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                points4.add(MaskPoint.preset(15));
                points4.add(MaskPoint.preset(13));
                points4.add(MaskPoint.preset(14));
                MaskShape shape1 = new MaskShape(points4, createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null);
                result.add(shape1);

                MaskShape shape2 = new MaskShape(createRectPoints(0.25f, 0.25f, 0.75f, 0.75f), null, null, null);
                result.add(shape2);
                return result;
            }
            // Two squares of side 2/3, (0, 1/3)–(2/3, 1) and (1/3, 0)–(1, 2/3), each clear a
            // preset triangle. The corner squares (0, 0)–(1/3, 1/3) and (2/3, 2/3)–(1, 1) are
            // added directly. createRectPoints compares with exactly 0 and 1, so edges at
            // 0.3333333 or 0.6666667 get half factors and edges on the frame border get full ones.
            case 24: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(4));
                points1.add(MaskPoint.preset(1));
                points1.add(MaskPoint.preset(8));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0.3333333f, 0.6666667f, 1), points1, null, null));
                points2.add(MaskPoint.preset(13));
                points2.add(MaskPoint.preset(10));
                points2.add(MaskPoint.preset(3));
                MaskShape shape1 = new MaskShape(createRectPoints(0.3333333f, 0, 1, 0.6666667f), points2, null, null);
                result.add(shape1);

                MaskShape shape3 = new MaskShape(createRectPoints(0, 0, 0.3333333f, 0.3333333f), null, null, null);
                result.add(shape3);

                MaskShape shape2 = new MaskShape(createRectPoints(0.6666667f, 0.6666667f, 1, 1), null, null, null);
                result.add(shape2);
                return result;
            }
            // The same arrangement along the other diagonal: large squares (0, 0)–(2/3, 2/3) and
            // (1/3, 1/3)–(1, 1), and corner squares (0, 2/3)–(1/3, 1) and (2/3, 0)–(1, 1/3).
            case 25: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(11));
                points1.add(MaskPoint.preset(7));
                points1.add(MaskPoint.preset(2));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 0.6666667f, 0.6666667f), points1, null, null));
                points2.add(MaskPoint.preset(0));
                points2.add(MaskPoint.preset(5));
                points2.add(MaskPoint.preset(14));
                MaskShape shape1 = new MaskShape(createRectPoints(0.3333333f, 0.3333333f, 1, 1), points2, null, null);
                result.add(shape1);

                MaskShape shape3 = new MaskShape(createRectPoints(0, 0.6666667f, 0.3333333f, 1), null, null, null);
                result.add(shape3);

                MaskShape shape2 = new MaskShape(createRectPoints(0.6666667f, 0, 1, 0.3333333f), null, null, null);
                result.add(shape2);
                return result;
            }
            // Two circles of span 1, centred on (0, 1) and (1, 0) as their createBitmapWithMode
            // midpoints give, are cleared from a full-frame rectangle. Each circle then becomes a
            // fill part, the first through the list addShape returns and the second directly. Mode
            // 0 sizes the circles by the smaller destination side.
            case 26: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmapWithMode(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
                bitmaps1.add(createBitmapWithMode(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 1, 1), null, null, bitmaps1));
                bitmaps2.add(createBitmapWithMode(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
                MaskShape shape1 = new MaskShape(null, null, bitmaps2, null);
                result.add(shape1);

                List<MaskBitmap> bitmaps3 = new ArrayList<MaskBitmap>();
                bitmaps3.add(createBitmapWithMode(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));
                MaskShape shape2 = new MaskShape(null, null, bitmaps3, null);
                result.add(shape2);
                return result;
            }
            // Built only from createPolygonShape calls with number triples. Each call is fed the
            // list returned by the previous addShape, and the last shape is added directly.
            case 27: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(6, points1, 4, 5, points1, null, null, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, DisplayUtils.createPolygonShape(9, points2, 7, 8, points2, null, null, null));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> points4 = DisplayUtils.addShape(shapes3, DisplayUtils.createPolygonShape(12, points3, 10, 11, points3, null, null, null));
                result.add(DisplayUtils.createPolygonShape(15, points4, 13, 14, points4, null, null, null));
                return result;
            }
            // Cases 28 to 33 follow case 27's chaining, differing only in the numbers passed and
            // in making two or three createPolygonShape calls instead of four.
            case 28: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(0, points1, 5, 14, points1, null, null, null));
                result.add(DisplayUtils.createPolygonShape(7, points2, 2, 11, points2, null, null, null));
                return result;
            }
            case 29: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(13, points1, 10, 3, points1, null, null, null));
                result.add(DisplayUtils.createPolygonShape(4, points2, 1, 8, points2, null, null, null));
                return result;
            }
            case 30: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(4, points1, 5, 6, points1, null, null, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, DisplayUtils.createPolygonShape(13, points2, 14, 15, points2, null, null, null));
                result.add(DisplayUtils.createPolygonShape(7, points3, 2, 11, points3, null, null, null));
                return result;
            }
            case 31: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(4, points1, 5, 6, points1, null, null, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, DisplayUtils.createPolygonShape(7, points2, 8, 9, points2, null, null, null));
                result.add(DisplayUtils.createPolygonShape(13, points3, 10, 3, points3, null, null, null));
                return result;
            }
            case 32: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(0, points1, 5, 14, points1, null, null, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, DisplayUtils.createPolygonShape(7, points2, 8, 9, points2, null, null, null));
                result.add(DisplayUtils.createPolygonShape(10, points3, 11, 12, points3, null, null, null));
                return result;
            }
            case 33: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, DisplayUtils.createPolygonShape(10, points1, 11, 12, points1, null, null, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> points3 = DisplayUtils.addShape(shapes2, DisplayUtils.createPolygonShape(13, points2, 14, 15, points2, null, null, null));
                result.add(DisplayUtils.createPolygonShape(4, points3, 1, 8, points3, null, null, null));
                return result;
            }
            // Two preset triangles each cut out the square (0.5, 0)–(1, 0.5), and the square
            // becomes a part of its own. The square's top and right sides lie on the frame border
            // and get full factors, while its inner sides get half factors. Its fill therefore
            // shrinks by a full margin at the border and by half a margin where it meets the
            // triangles.
            case 34: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(0));
                points1.add(MaskPoint.preset(5));
                points1.add(MaskPoint.preset(14));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(points1, createRectPoints(0.5f, 0, 1, 0.5f), null, null));
                points2.add(MaskPoint.preset(7));
                points2.add(MaskPoint.preset(2));
                points2.add(MaskPoint.preset(11));
                MaskShape shape1 = new MaskShape(points2, createRectPoints(0.5f, 0, 1, 0.5f), null, null);
                result.add(shape1);

                MaskShape shape2 = new MaskShape(createRectPoints(0.5f, 0, 1, 0.5f), null, null, null);
                result.add(shape2);
                return result;
            }
            // Case 34's pattern with the square moved to (0, 0)–(0.5, 0.5) and a different preset
            // triangle pair.
            case 35: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(4));
                points1.add(MaskPoint.preset(1));
                points1.add(MaskPoint.preset(8));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(points1, createRectPoints(0, 0, 0.5f, 0.5f), null, null));
                points2.add(MaskPoint.preset(13));
                points2.add(MaskPoint.preset(10));
                points2.add(MaskPoint.preset(3));
                MaskShape shape1 = new MaskShape(points2, createRectPoints(0, 0, 0.5f, 0.5f), null, null);
                result.add(shape1);

                MaskShape shape2 = new MaskShape(createRectPoints(0, 0, 0.5f, 0.5f), null, null, null);
                result.add(shape2);
                return result;
            }
            // Same pattern with the square at (0, 0.5)–(0.5, 1) and case 34's triangles.
            case 36: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(0));
                points1.add(MaskPoint.preset(5));
                points1.add(MaskPoint.preset(14));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(points1, createRectPoints(0, 0.5f, 0.5f, 1), null, null));
                points2.add(MaskPoint.preset(7));
                points2.add(MaskPoint.preset(2));
                points2.add(MaskPoint.preset(11));
                MaskShape shape1 = new MaskShape(points2, createRectPoints(0, 0.5f, 0.5f, 1), null, null);
                result.add(shape1);

                MaskShape shape2 = new MaskShape(createRectPoints(0, 0.5f, 0.5f, 1), null, null, null);
                result.add(shape2);
                return result;
            }
            // Same pattern with the square at (0.5, 0.5)–(1, 1) and case 35's triangles.
            case 37: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(MaskPoint.preset(4));
                points1.add(MaskPoint.preset(1));
                points1.add(MaskPoint.preset(8));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> points2 = DisplayUtils.addShape(shapes1, new MaskShape(points1, createRectPoints(0.5f, 0.5f, 1, 1), null, null));
                points2.add(MaskPoint.preset(13));
                points2.add(MaskPoint.preset(10));
                points2.add(MaskPoint.preset(3));
                MaskShape shape1 = new MaskShape(points2, createRectPoints(0.5f, 0.5f, 1, 1), null, null);
                result.add(shape1);

                MaskShape shape2 = new MaskShape(createRectPoints(0.5f, 0.5f, 1, 1), null, null, null);
                result.add(shape2);
                return result;
            }
            // Three bands separated by the lines (0, 0.5)–(1, 0) and (0, 1)–(1, 0.5). Vertices on
            // these sloped lines get offsets built from sqrt5 instead of the 0.5 and 1 used on
            // axis-aligned edges: sqrt5/4 ≈ 0.559, sqrt5/4 + 1 ≈ 1.559 and sqrt5/2 + 1 ≈ 2.118.
            case 38: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(0));
                start.add(new MaskPoint(0, 0.5, 1, -sqrt5 / 4));
                start.add(new MaskPoint(1, 0, -(sqrt5 / 2 + 1), 1));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(new MaskPoint(0, 0.5, 1, sqrt5 / 4));
                middle.add(new MaskPoint(1, 0, -1, sqrt5 / 4 + 1));
                middle.add(new MaskPoint(1, 0.5, -1, -sqrt5 / 4));
                middle.add(new MaskPoint(0, 1, 1, -(sqrt5 / 4 + 1)));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(2));
                end.add(new MaskPoint(1, 0.5, -1, sqrt5 / 4));
                end.add(new MaskPoint(0, 1, sqrt5 / 2 + 1, -1));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(end, null, null, null, shapes3);
                return result;
            }
            // Case 38 mirrored left to right, with the lines running (1, 0.5)–(0, 0) and (1,
            // 1)–(0, 0.5) and the same sqrt5 offsets with x signs reversed.
            case 39: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(1));
                start.add(new MaskPoint(1, 0.5, -1, -sqrt5 / 4));
                start.add(new MaskPoint(0, 0, sqrt5 / 2 + 1, 1));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(new MaskPoint(1, 0.5, -1, sqrt5 / 4));
                middle.add(new MaskPoint(0, 0, 1, sqrt5 / 4 + 1));
                middle.add(new MaskPoint(0, 0.5, 1, -sqrt5 / 4));
                middle.add(new MaskPoint(1, 1, -1, -(sqrt5 / 4 + 1)));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(3));
                end.add(new MaskPoint(0, 0.5, 1, sqrt5 / 4));
                end.add(new MaskPoint(1, 1, -(sqrt5 / 2 + 1), -1));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(end, null, null, null, shapes3);
                return result;
            }
            // Case 38 transposed: the lines run from (0.5, 0) to (0, 1) and from (1, 0) to (0.5,
            // 1), and the sqrt5 offsets move to the other axis.
            case 40: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(0));
                start.add(new MaskPoint(0.5, 0, -sqrt5 / 4, 1));
                start.add(new MaskPoint(0, 1, 1, -(sqrt5 / 2 + 1)));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(new MaskPoint(0.5, 0, sqrt5 / 4, 1));
                middle.add(new MaskPoint(0, 1, sqrt5 / 4 + 1, -1));
                middle.add(new MaskPoint(0.5, 1, -sqrt5 / 4, -1));
                middle.add(new MaskPoint(1, 0, -(sqrt5 / 4 + 1), 1));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(2));
                end.add(new MaskPoint(0.5, 1, sqrt5 / 4, -1));
                end.add(new MaskPoint(1, 0, -1, sqrt5 / 2 + 1));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(end, null, null, null, shapes3);
                return result;
            }
            // Case 40 mirrored top to bottom: the lines run from (0.5, 1) to (0, 0) and from (0.5,
            // 0) to (1, 1).
            case 41: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(3));
                start.add(new MaskPoint(0.5, 1, -sqrt5 / 4, -1));
                start.add(new MaskPoint(0, 0, 1, sqrt5 / 2 + 1));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(new MaskPoint(0.5, 1, sqrt5 / 4, -1));
                middle.add(new MaskPoint(0, 0, sqrt5 / 4 + 1, 1));
                middle.add(new MaskPoint(0.5, 0, -sqrt5 / 4, 1));
                middle.add(new MaskPoint(1, 1, -(sqrt5 / 4 + 1), -1));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(1));
                end.add(new MaskPoint(0.5, 0, sqrt5 / 4, 1));
                end.add(new MaskPoint(1, 1, -1, -(sqrt5 / 2 + 1)));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(end, null, null, null, shapes3);
                return result;
            }
            // Three parts meeting on the lines from (0, 0) and from (1, 0) down to (0.5, 1). The
            // middle triangle (0, 0), (1, 0), (0.5, 1) moves its apex up by sqrt5/2 + 1 ≈ 2.118
            // margins and its top corners inward by sqrt5/4 + 1 ≈ 1.559 and down by one margin.
            case 42: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(3));
                start.add(new MaskPoint(0.5, 1, -sqrt5 / 4, -1));
                start.add(new MaskPoint(0, 0, 1, sqrt5 / 2 + 1));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(new MaskPoint(0, 0, sqrt5 / 4 + 1, 1));
                middle.add(new MaskPoint(1, 0, -(sqrt5 / 4 + 1), 1));
                middle.add(new MaskPoint(0.5, 1, 0, -(sqrt5 / 2 + 1)));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(2));
                end.add(new MaskPoint(0.5, 1, sqrt5 / 4, -1));
                end.add(new MaskPoint(1, 0, -1, sqrt5 / 2 + 1));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(end, null, null, null, shapes3);
                return result;
            }
            // Two corner triangles are cut off by the lines (0.5, 0)–(0, 0.5) and (0.5, 1)–(1,
            // 0.5), and the band between them forms the middle part. The diagonal vertices use (1
            // + sqrt2)/2 ≈ 1.207 on the triangle side and (sqrt2 - 1)/2 ≈ 0.207 on the band side.
            case 43: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(0));
                start.add(new MaskPoint(0.5, 0, -(1 + sqrt2) / 2, 1));
                start.add(new MaskPoint(0, 0.5, 1, -(1 + sqrt2) / 2));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(1));
                middle.add(new MaskPoint(0.5, 0, (sqrt2 - 1) / 2, 1));
                middle.add(new MaskPoint(0, 0.5, 1, (sqrt2 - 1) / 2));
                middle.add(MaskPoint.preset(3));
                middle.add(new MaskPoint(0.5, 1, -(sqrt2 - 1) / 2, -1));
                middle.add(new MaskPoint(1, 0.5, -1, -(sqrt2 - 1) / 2));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(2));
                end.add(new MaskPoint(0.5, 1, (sqrt2 + 1) / 2, -1));
                end.add(new MaskPoint(1, 0.5, -1, (sqrt2 + 1) / 2));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(end, null, null, null, shapes3);
                return result;
            }
            // Pinwheel of four parts around the centre (0.5, 0.5). The centre appears in every
            // list with offsets (-0.5, -0.5), (0.5, -0.5), (0.5, 0.5) and (-0.5, 0.5) in turn,
            // moving each copy half a margin toward its own part. The edge points (0.75, 0), (1,
            // 0.75), (0.25, 1) and (0, 0.25) each appear in two neighbouring lists with opposite
            // offsets along the edge.
            case 44: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(0));
                start.add(new MaskPoint(0.75, 0, -0.5, 1));
                start.add(new MaskPoint(0.5, 0.5, -0.5, -0.5));
                start.add(new MaskPoint(0, 0.25, 1, -0.5));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(1));
                middle.add(new MaskPoint(1, 0.75, -1, -0.5));
                middle.add(new MaskPoint(0.5, 0.5, 0.5, -0.5));
                middle.add(new MaskPoint(0.75, 0, 0.5, 1));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(2));
                end.add(new MaskPoint(0.25, 1, 0.5, -1));
                end.add(new MaskPoint(0.5, 0.5, 0.5, 0.5));
                end.add(new MaskPoint(1, 0.75, -1, 0.5));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> result2 = DisplayUtils.addPath(end, null, null, null, shapes3);
                result2.add(MaskPoint.preset(3));
                result2.add(new MaskPoint(0, 0.25, 1, 0.5));
                result2.add(new MaskPoint(0.5, 0.5, -0.5, 0.5));
                result2.add(new MaskPoint(0.25, 1, -0.5, -1));

                List<MaskShape> shapes4 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(result2, null, null, null, shapes4);
                return result;
            }
            // Mirror of case 44, with the edge points at (0.25, 0), (1, 0.25), (0.75, 1) and (0,
            // 0.75).
            case 45: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(0));
                start.add(new MaskPoint(0.25, 0, -0.5, 1));
                start.add(new MaskPoint(0.5, 0.5, -0.5, -0.5));
                start.add(new MaskPoint(0, 0.75, 1, -0.5));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(1));
                middle.add(new MaskPoint(1, 0.25, -1, -0.5));
                middle.add(new MaskPoint(0.5, 0.5, 0.5, -0.5));
                middle.add(new MaskPoint(0.25, 0, 0.5, 1));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(2));
                end.add(new MaskPoint(0.75, 1, 0.5, -1));
                end.add(new MaskPoint(0.5, 0.5, 0.5, 0.5));
                end.add(new MaskPoint(1, 0.25, -1, 0.5));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> result2 = DisplayUtils.addPath(end, null, null, null, shapes3);
                result2.add(MaskPoint.preset(3));
                result2.add(new MaskPoint(0, 0.75, 1, 0.5));
                result2.add(new MaskPoint(0.5, 0.5, -0.5, 0.5));
                result2.add(new MaskPoint(0.75, 1, -0.5, -1));

                List<MaskShape> shapes4 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(result2, null, null, null, shapes4);
                return result;
            }
            // Four parts added directly, each filling one circle and clearing the next in a cycle.
            // Their centres in createBitmap's argument positions are (0.5, 0), (1, 0.5), (0.5, 1)
            // and (0, 0.5). These MaskBitmaps come straight from the constructor, so the margin
            // factors and mode are not set here.
            case 46: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(new MaskBitmap(R.drawable.mask_circle, 0.5f, 0, 1, 1));
                List<MaskBitmap> bitmaps2 = new ArrayList<MaskBitmap>();
                bitmaps2.add(new MaskBitmap(R.drawable.mask_circle, 1, 0.5f, 1, 1));
                MaskShape shape1 = new MaskShape(null, null, bitmaps1, bitmaps2);
                result.add(shape1);

                List<MaskBitmap> bitmaps3 = new ArrayList<MaskBitmap>();
                bitmaps3.add(new MaskBitmap(R.drawable.mask_circle, 1, 0.5f, 1, 1));
                List<MaskBitmap> bitmaps4 = new ArrayList<MaskBitmap>();
                bitmaps4.add(new MaskBitmap(R.drawable.mask_circle, 0.5f, 1, 1, 1));
                MaskShape shape2 = new MaskShape(null, null, bitmaps3, bitmaps4);
                result.add(shape2);

                List<MaskBitmap> bitmaps5 = new ArrayList<MaskBitmap>();
                bitmaps5.add(new MaskBitmap(R.drawable.mask_circle, 0.5f, 1, 1, 1));
                List<MaskBitmap> bitmaps6 = new ArrayList<MaskBitmap>();
                bitmaps6.add(new MaskBitmap(R.drawable.mask_circle, 0, 0.5f, 1, 1));
                MaskShape shape3 = new MaskShape(null, null, bitmaps5, bitmaps6);
                result.add(shape3);

                List<MaskBitmap> bitmaps7 = new ArrayList<MaskBitmap>();
                bitmaps7.add(new MaskBitmap(R.drawable.mask_circle, 0, 0.5f, 1, 1));
                List<MaskBitmap> bitmaps8 = new ArrayList<MaskBitmap>();
                bitmaps8.add(new MaskBitmap(R.drawable.mask_circle, 0.5f, 0, 1, 1));
                MaskShape shape4 = new MaskShape(null, null, bitmaps7, bitmaps8);
                result.add(shape4);
                return result;
            }
            // Four circles of span 1 centred on the frame corners are cleared from a full
            // rectangle, and each is then filled as its own part. No edge is exactly 0 or 1, so
            // createBitmap gives half factors on every side. For example, (-0.5, -0.5, 0.5, 0.5)
            // has centre (0, 0) and factors 0.5, 0.5, -0.5, -0.5.
            case 47: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(createBitmap(R.drawable.mask_circle, -0.5f, -0.5f, 0.5f, 0.5f));
                bitmaps1.add(createBitmap(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f));
                bitmaps1.add(createBitmap(R.drawable.mask_circle, 0.5f, 0.5f, 1.5f, 1.5f));
                bitmaps1.add(createBitmap(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, new MaskShape(createRectPoints(0, 0, 1, 1), null, null, bitmaps1));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps3 = DisplayUtils.addShape(shapes2, DisplayUtils.createBitmapShape(R.drawable.mask_circle, -0.5f, -0.5f, 0.5f, 0.5f, bitmaps2, null, null, bitmaps2, null));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps4 = DisplayUtils.addShape(shapes3, DisplayUtils.createBitmapShape(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, bitmaps3, null, null, bitmaps3, null));
                List<MaskShape> shapes4 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps5 = DisplayUtils.addShape(shapes4, DisplayUtils.createBitmapShape(R.drawable.mask_circle, 0.5f, 0.5f, 1.5f, 1.5f, bitmaps4, null, null, bitmaps4, null));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, bitmaps5, null, null, bitmaps5, null));
                return result;
            }
            // A single part holding the heart drawable across the whole unit square.
            case 48: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_heart, 0, 0, 1, 1, bitmaps1, null, null, bitmaps1, null));
                return result;
            }
            // Two overlapping heart pieces, (0.5, 0.5)–(1, 1) and (0, 0)–(0.85, 0.85), chained
            // through addShape.
            case 49: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, DisplayUtils.createBitmapShape(R.drawable.mask_heart, 0.5f, 0.5f, 1, 1, bitmaps1, null, null, bitmaps1, null));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_heart, 0, 0, 0.85f, 0.85f, bitmaps2, null, null, bitmaps2, null));
                return result;
            }
            // A single part holding the star drawable across the whole unit square.
            case 50: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_star, 0, 0, 1, 1, bitmaps1, null, null, bitmaps1, null));
                return result;
            }
            // Two parts built with the five-argument MaskBitmap constructor, so the margin factors
            // and mode are not set here. In the argument positions createBitmap uses for centre
            // and span, the centres are x 0.3233333 and 0.6766667 at y 0.5, which are symmetric
            // about 0.5, and the span is 0.6466666 × 1.
            case 51: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                bitmaps1.add(new MaskBitmap(R.drawable.mask_sp51_1, 0.3233333f, 0.5f, 0.6466666f, 1));
                MaskShape shape1 = new MaskShape(null, null, bitmaps1, null);
                result.add(shape1);

                List<MaskBitmap> bitmaps2 = new ArrayList<MaskBitmap>();
                bitmaps2.add(new MaskBitmap(R.drawable.mask_sp51_2, 0.6766667f, 0.5f, 0.6466666f, 1));
                MaskShape shape2 = new MaskShape(null, null, bitmaps2, null);
                result.add(shape2);
                return result;
            }
            // Five parts organised around the interior points (1/3, 0.2), (1/3, 0.8) and (0.75,
            // 0.5). There is a left part between those points and the left edge, a top and a
            // bottom corner piece, and two pieces that run from (0.5, 0) or (0.5, 1) to meet at
            // (0.75, 0.5). The fractions 2/6, 2.5/10 and 7.5/10 are about 0.333, 0.25 and 0.75.
            case 52: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(0));
                start.add(new MaskPoint(0.5, 0, sqrt2 * -0.5, 1));
                start.add(new MaskPoint(2.0f / 6, 2.0f / 10, -0.5, -0.5));
                start.add(new MaskPoint(0, 2.5f / 10, 1, -0.5));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(new MaskPoint(2.0f / 6, 2.0f / 10, -0.5, 0.5));
                middle.add(new MaskPoint(0, 2.5f / 10, 1, 0.5));
                middle.add(new MaskPoint(0, 7.5f / 10, 1, -0.5));
                middle.add(new MaskPoint(2.0f / 6, 8.0f / 10, -0.5, -0.5));
                middle.add(new MaskPoint(7.5f / 10, 5.0f / 10, -0.5, 0));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle, null, null, null, shapes2);
                end.add(MaskPoint.preset(3));
                end.add(new MaskPoint(0, 7.5f / 10, 1, 0.5));
                end.add(new MaskPoint(2.0f / 6, 8.0f / 10, -0.5, 0.5));
                end.add(new MaskPoint(0.5, 1, sqrt2 * -0.5, -1));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> result2 = DisplayUtils.addPath(end, null, null, null, shapes3);

                result2.add(MaskPoint.preset(1));
                result2.add(new MaskPoint(0.5, 0, 0.5, 1));
                result2.add(new MaskPoint(2.0f / 6, 2.0f / 10, 0.5, 0));
                result2.add(new MaskPoint(7.5f / 10, 5.0f / 10, 0.5, -0.5));
                result2.add(MaskPoint.preset(18));

                List<MaskShape> shapes4 = (List<MaskShape>) result;
                List<MaskPoint> result3 = DisplayUtils.addPath(result2, null, null, null, shapes4);

                result3.add(MaskPoint.preset(2));
                result3.add(new MaskPoint(0.5, 1, 0.5, -1));
                result3.add(new MaskPoint(2.0f / 6, 8.0f / 10, 0.5, 0));
                result3.add(new MaskPoint(7.5f / 10, 5.0f / 10, 0.5, 0.5));
                result3.add(MaskPoint.preset(19));

                List<MaskShape> shapes5 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(result3, null, null, null, shapes5);

                return result;
            }
            // Four triangles each stand on one frame edge around the central quadrilateral (0.35,
            // 0.25), (0.75, 0.35), (0.65, 0.75), (0.25, 0.65). Each triangle's apex is a vertex of
            // that quadrilateral, moved one margin away from it. Triangle corners get offset 2
            // along their edge and 1 across it. The centre part has zero offsets, so draw places
            // it exactly at its fractions.
            case 53: {
                List<MaskPoint> start = new ArrayList<>();

                start.add(new MaskPoint(0, 0, 2, 1));
                start.add(new MaskPoint(1, 0, -2, 1));
                start.add(new MaskPoint(0.75, 0.35, 0, -1));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);

                middle.add(new MaskPoint(1, 0, -1, 2));
                middle.add(new MaskPoint(1, 1, -1, -2));
                middle.add(new MaskPoint(0.65, 0.75, 1, 0));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> middle2 = DisplayUtils.addPath(middle, null, null, null, shapes2);

                middle2.add(new MaskPoint(1, 1, -2, -1));
                middle2.add(new MaskPoint(0, 1, 2, -1));
                middle2.add(new MaskPoint(0.25, 0.65, 0, 1));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> middle3 = DisplayUtils.addPath(middle2, null, null, null, shapes3);

                middle3.add(new MaskPoint(0, 0, 1, 2));
                middle3.add(new MaskPoint(0, 1, 1, -2));
                middle3.add(new MaskPoint(0.35, 0.25, -1, 0));

                List<MaskShape> shapes4 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle3, null, null, null, shapes4);

                end.add(new MaskPoint(0.35, 0.25, 0, 0));
                end.add(new MaskPoint(0.75, 0.35, 0, 0));
                end.add(new MaskPoint(0.65, 0.75, 0, 0));
                end.add(new MaskPoint(0.25, 0.65, 0, 0));

                List<MaskShape> shapes5 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(end, null, null, null, shapes5);

                return result;
            }
            // Four corner parts surround a central hexagon with vertices (0.5, 0.2), (1, 1/3), (1,
            // 2/3), (0.5, 0.8), (0, 2/3), (0, 1/3). Each corner part holds two hexagon vertices
            // with offsets pointing away from the hexagon, while the hexagon's own offsets point
            // inward.
            case 54: {
                List<MaskPoint> start = new ArrayList<>();
                start.add(MaskPoint.preset(0));
                start.add(MaskPoint.preset(16));
                start.add(new MaskPoint(0.5, 0.2f, -0.5, -0.5));
                start.add(new MaskPoint(0, 1.0f / 3, 1, -0.5));

                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskPoint> middle = DisplayUtils.addPath(start, null, null, null, shapes1);
                middle.add(MaskPoint.preset(1));
                middle.add(MaskPoint.preset(17));
                middle.add(new MaskPoint(0.5, 0.2f, 0.5, -0.5));
                middle.add(new MaskPoint(1, 1.0f / 3, -1, -0.5));

                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskPoint> middle2 = DisplayUtils.addPath(middle, null, null, null, shapes2);
                middle2.add(MaskPoint.preset(2));
                middle2.add(MaskPoint.preset(20));
                middle2.add(new MaskPoint(0.5, 0.8f, 0.5, 0.5));
                middle2.add(new MaskPoint(1, 2.0f / 3, -1, 0.5));

                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskPoint> end = DisplayUtils.addPath(middle2, null, null, null, shapes3);
                end.add(MaskPoint.preset(3));
                end.add(MaskPoint.preset(21));
                end.add(new MaskPoint(0.5, 0.8f, -0.5, 0.5));
                end.add(new MaskPoint(0, 2.0f / 3, 1, 0.5));

                List<MaskShape> shapes4 = (List<MaskShape>) result;
                List<MaskPoint> result2 = DisplayUtils.addPath(end, null, null, null, shapes4);
                result2.add(new MaskPoint(0.5, 0.2f, 0, 0.5));
                result2.add(new MaskPoint(1, 1.0f / 3, -1, 0.5));
                result2.add(new MaskPoint(1, 2.0f / 3, -1, -0.5));
                result2.add(new MaskPoint(0.5, 0.8f, 0, -0.5));
                result2.add(new MaskPoint(0, 2.0f / 3, 1, -0.5));
                result2.add(new MaskPoint(0, 1.0f / 3, 1, 0.5));

                List<MaskShape> shapes5 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(result2, null, null, null, shapes5);
                return result;
            }
            // Two circle parts whose centre arguments, in createBitmap's positions, are the
            // opposite corners (0, 0) and (1, 1). Each is given a span of 2/sqrt2 ≈ 1.414, and all
            // four trailing arguments are 0.
            case 55: {
                List<MaskBitmap> start = new ArrayList<>();
                start.add(new MaskBitmap(R.drawable.mask_circle, 0, 0, 2.0f / sqrt2, 2.0f / sqrt2, 0, 0, 0, 0));
                MaskShape shape1 = new MaskShape(null, null, start, null);
                result.add(shape1);

                List<MaskBitmap> end = new ArrayList<>();
                end.add(new MaskBitmap(R.drawable.mask_circle, 1, 1, 2.0f / sqrt2, 2.0f / sqrt2, 0, 0, 0, 0));
                MaskShape shape2 = new MaskShape(null, null, end, null);
                result.add(shape2);
                return result;
            }
            // Four drawables at (0, 0)–(0.66, 0.5), (0.5, 0)–(1, 0.5), (0, 0.5)–(0.5, 1) and
            // (0.34, 0.5)–(1, 1). The first and last reach 0.16 past the vertical centre line.
            case 56: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, DisplayUtils.createBitmapShape(R.drawable.mask_sp56_1, 0, 0, 0.66f, 0.5f, bitmaps1, null, null, bitmaps1, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps3 = DisplayUtils.addShape(shapes2, DisplayUtils.createBitmapShape(R.drawable.mask_sp56_2, 0.5f, 0, 1, 0.5f, bitmaps2, null, null, bitmaps2, null));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps4 = DisplayUtils.addShape(shapes3, DisplayUtils.createBitmapShape(R.drawable.mask_sp56_3, 0, 0.5f, 0.5f, 1, bitmaps3, null, null, bitmaps3, null));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_sp56_4, 0.34f, 0.5f, 1, 1, bitmaps4, null, null, bitmaps4, null));
                return result;
            }
            // Four quarter pieces alternating two drawables: sp57_1 in the top-left and
            // bottom-right quarters, and sp57_2 in the other two.
            case 57: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps2 = DisplayUtils.addShape(shapes1, DisplayUtils.createBitmapShape(R.drawable.mask_sp57_1, 0, 0, 0.5f, 0.5f, bitmaps1, null, null, bitmaps1, null));
                List<MaskShape> shapes2 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps3 = DisplayUtils.addShape(shapes2, DisplayUtils.createBitmapShape(R.drawable.mask_sp57_2, 0.5f, 0, 1, 0.5f, bitmaps2, null, null, bitmaps2, null));
                List<MaskShape> shapes3 = (List<MaskShape>) result;
                List<MaskBitmap> bitmaps4 = DisplayUtils.addShape(shapes3, DisplayUtils.createBitmapShape(R.drawable.mask_sp57_1, 0.5f, 0.5f, 1, 1, bitmaps3, null, null, bitmaps3, null));
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_sp57_2, 0, 0.5f, 0.5f, 1, bitmaps4, null, null, bitmaps4, null));
                return result;
            }
            // A single part holding the circle drawable across the whole unit square.
            case 58: {
                List<MaskBitmap> bitmaps1 = new ArrayList<MaskBitmap>();
                result.add(DisplayUtils.createBitmapShape(R.drawable.mask_circle, 0, 0, 1, 1, bitmaps1, null, null, bitmaps1, null));
                return result;
            }
            // A single triangle with apex (0.5, 0.1) and base corners (0.1, 0.9) and (0.9, 0.9).
            // Every vertex moves a full margin inward even though none touches the frame edge.
            case 59: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(new MaskPoint(0.5f, 0.1f, 0, 1));
                points1.add(new MaskPoint(0.1f, 0.9f, 1, -1));
                points1.add(new MaskPoint(0.9f, 0.9f, -1, -1));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points1, null, null, null, shapes1);
                return result;
            }
            // Case 59 flipped vertically: apex at (0.5, 0.9) and base at y 0.1.
            case 60: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(new MaskPoint(0.5f, 0.9f, 0, -1));
                points1.add(new MaskPoint(0.1f, 0.1f, 1, 1));
                points1.add(new MaskPoint(0.9f, 0.1f, -1, 1));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points1, null, null, null, shapes1);
                return result;
            }
            // A diamond whose vertices lie 0.1 in from each edge midpoint, each moved a full
            // margin toward the centre.
            case 61: {
                List<MaskPoint> points1 = new ArrayList<MaskPoint>();
                points1.add(new MaskPoint(0.5f, 0.1f, 0, 1));
                points1.add(new MaskPoint(0.9f, 0.5f, -1, 0));
                points1.add(new MaskPoint(0.5f, 0.9f, 0, -1));
                points1.add(new MaskPoint(0.1f, 0.5f, 1, 0));
                List<MaskShape> shapes1 = (List<MaskShape>) result;
                DisplayUtils.addFinalPath(points1, null, null, null, shapes1);
                return result;
            }
            // One hexagon bitmap from a six-argument constructor, centred at (0.5, 0.5) in
            // createBitmap's argument positions, with span 0.783 × 0.9. Case 63 swaps the two
            // spans.
            case 62: {
                List<MaskBitmap> bitmaps1 = new ArrayList<>();
                bitmaps1.add(new MaskBitmap(R.drawable.mask_hexagonal_1, 0.5f, 0.5f, 0.783f, 0.9f, 0));
                MaskShape shape1 = new MaskShape(null, null, bitmaps1, null);
                result.add(shape1);
                return result;
            }
            case 63: {
                List<MaskBitmap> bitmaps1 = new ArrayList<>();
                bitmaps1.add(new MaskBitmap(R.drawable.mask_hexagonal_2, 0.5f, 0.5f, 0.9f, 0.783f, 0));
                MaskShape shape1 = new MaskShape(null, null, bitmaps1, null);
                result.add(shape1);
                return result;
            }
        }
        // Reached only for an index that has no case, and result is still empty here.
        return result;
    }

    /**
     * Converts an edge rectangle in unit coordinates into a MaskBitmap given its midpoint and
     * span. Each factor is a full margin (1 or -1) only when that edge lies exactly on the border
     * (left or top 0, right or bottom 1), and half a margin otherwise, signed so that draw's fill
     * moves the edge inward. Example: (0.47, 0, 1, 0.25) gives centre (0.735, 0.125), span 0.53 ×
     * 0.25 and factors 0.5, 1, -1, -0.5.
     */
    public static MaskBitmap createBitmap(int resId, float left, float top, float right, float bottom) {
        MaskBitmap mb = new MaskBitmap(resId, (right + left) / 2, (bottom + top) / 2, right - left, bottom - top);
        // The comparison is exact, so an edge at -0.5 or 0.47 gets the half factor just like any
        // other interior edge.
        mb.leftFactor = left == 0 ? 1 : 0.5f;
        mb.topFactor = top == 0 ? 1 : 0.5f;
        mb.rightFactor = right == 1 ? -1 : -0.5f;
        mb.bottomFactor = bottom == 1 ? -1 : -0.5f;
        return mb;
    }

    /**
     * Same as createBitmap, and also sets mode. draw and getBounds treat mode 0 as scaling both
     * spans by the smaller destination side, which keeps the drawable's proportions on non-square
     * frames. Any other mode stretches width and height independently.
     */
    public static MaskBitmap createBitmapWithMode(int resId, float left, float top, float right, float bottom, int mode) {
        MaskBitmap mb = new MaskBitmap(resId, (right + left) / 2, (bottom + top) / 2, right - left, bottom - top);
        mb.leftFactor = left == 0 ? 1 : 0.5f;
        mb.topFactor = top == 0 ? 1 : 0.5f;
        mb.rightFactor = right == 1 ? -1 : -0.5f;
        mb.bottomFactor = bottom == 1 ? -1 : -0.5f;
        mb.mode = mode;
        return mb;
    }

    /**
     * Returns the corners in the order (left, top), (right, top), (right, bottom), (left, bottom),
     * using createBitmap's factor rule. For (0, 0.5, 1, 1) the offsets are (1, 0.5), (-1, 0.5),
     * (-1, -1), (1, -1), so draw insets the bottom half by a full margin on the border and by half
     * a margin along y = 0.5.
     */
    public static List<MaskPoint> createRectPoints(float left, float top, float right, float bottom) {
        List<MaskPoint> points = new ArrayList<MaskPoint>();
        double leftFactor = left == 0 ? 1 : 0.5f;
        double topFactor = top == 0 ? 1 : 0.5f;
        points.add(new MaskPoint(left, top, leftFactor, topFactor));

        double rightFactor = right == 1 ? -1 : -0.5f;
        double bottomFactor = bottom == 1 ? -1 : -0.5f;
        points.add(new MaskPoint(right, top, rightFactor, topFactor));
        points.add(new MaskPoint(right, bottom, rightFactor, bottomFactor));
        points.add(new MaskPoint(left, bottom, leftFactor, bottomFactor));
        return points;
    }

    // Fill parts are drawn with the paint as given; clear parts are cut out with DST_OUT.
    public void draw(Canvas canvas, RectF dst, Paint paint) {
        // The margin scales with the larger destination side: blurRatio 0.05 on a 200 × 100
        // destination gives 10 pixels. All coordinates below use only dst's width and height,
        // never dst.left or dst.top, so the canvas must already be positioned with the part's
        // origin at (0, 0).
        float value = FrameUtils.blurRatio * Math.max(dst.width(), dst.height());
        // Each vertex goes to (width * x + offsetX * margin, height * y + offsetY * margin). In
        // the example, a corner (0, 0) with offsets (1, 1) lands at (10, 10).
        if (fillPoints != null && fillPoints.size() > 0) {
            Path path = new Path();
            path.moveTo((float) (dst.width() * fillPoints.get(0).x + fillPoints.get(0).offsetX * value),
                    (float) (dst.height() * fillPoints.get(0).y + fillPoints.get(0).offsetY * value));
            for (int i = 1; i < fillPoints.size(); i++) {
                path.lineTo((float) (dst.width() * fillPoints.get(i).x + fillPoints.get(i).offsetX * value),
                        (float) (dst.height() * fillPoints.get(i).y + fillPoints.get(i).offsetY * value));
            }
            // Closes the outline by returning to the first vertex.
            path.lineTo((float) (dst.width() * fillPoints.get(0).x + fillPoints.get(0).offsetX * value),
                    (float) (dst.height() * fillPoints.get(0).y + fillPoints.get(0).offsetY * value));
            canvas.drawPath(path, paint);
        }
        if (fillBitmaps != null && fillBitmaps.size() > 0) {
            for (MaskBitmap maskBitmap : fillBitmaps) {
                // The whole drawable is used as the source, so only the destination rectangle has
                // to be computed.
                Rect src = new Rect(0, 0, maskBitmap.bitmap.getWidth(), maskBitmap.bitmap.getHeight());
                RectF rectF1 = new RectF();
                // Mode 0 uses the smaller side for both spans. A 0.5 × 0.5 piece on 200 × 100
                // becomes 50 × 50 before the margin, whereas another mode would give 100 × 50.
                float widthCoefficient = maskBitmap.mode == 0 ? Math.min(dst.width(), dst.height()) : dst.width();
                float heightCoefficient = maskBitmap.mode == 0 ? Math.min(dst.width(), dst.height()) : dst.height();
                // Each edge is the centre times the destination side, plus or minus half the span,
                // plus the factor times the margin. With createBitmap's factors, left and top are
                // positive and right and bottom negative, so the rectangle shrinks.
                rectF1.left = maskBitmap.centerX * dst.width() - maskBitmap.width / 2 * widthCoefficient + value * maskBitmap.leftFactor;
                rectF1.top = maskBitmap.centerY * dst.height() - maskBitmap.height / 2 * heightCoefficient + value * maskBitmap.topFactor;
                rectF1.right = maskBitmap.centerX * dst.width() + maskBitmap.width / 2 * widthCoefficient + value * maskBitmap.rightFactor;
                rectF1.bottom = maskBitmap.centerY * dst.height() + maskBitmap.height / 2 * heightCoefficient + value * maskBitmap.bottomFactor;
                canvas.drawBitmap(maskBitmap.bitmap, src, rectF1, paint);
            }
            // Bitmap pieces can reach the frame edge or past it, for example circles centred on a
            // corner. So four margin-wide bands are erased: with margin 10 on 200 × 100 these are
            // x 0–10, y 0–10, x 190–200 and y 90–100. Anything already on the canvas in those
            // bands is erased too.
            if (value > 0) {
                // The caller's transfer mode is saved here and restored after the bands, so the
                // paint is unchanged for the clear pieces' own save and restore.
                Xfermode mode = paint.getXfermode();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                Path clearPath1 = new Path();
                clearPath1.moveTo(0, 0);
                clearPath1.lineTo(0, dst.height());
                clearPath1.lineTo(value, dst.height());
                clearPath1.lineTo(value, 0);
                clearPath1.lineTo(0, 0);
                canvas.drawPath(clearPath1, paint);

                Path clearPath2 = new Path();
                clearPath2.moveTo(0, 0);
                clearPath2.lineTo(dst.width(), 0);
                clearPath2.lineTo(dst.width(), value);
                clearPath2.lineTo(0, value);
                clearPath2.lineTo(0, 0);
                canvas.drawPath(clearPath2, paint);

                Path clearPath3 = new Path();
                clearPath3.moveTo(dst.width(), 0);
                clearPath3.lineTo(dst.width(), dst.height());
                clearPath3.lineTo(dst.width() - value, dst.height());
                clearPath3.lineTo(dst.width() - value, 0);
                clearPath3.lineTo(dst.width(), 0);
                canvas.drawPath(clearPath3, paint);

                Path clearPath4 = new Path();
                clearPath4.moveTo(0, dst.height());
                clearPath4.lineTo(dst.width(), dst.height());
                clearPath4.lineTo(dst.width(), dst.height() - value);
                clearPath4.lineTo(0, dst.height() - value);
                clearPath4.lineTo(0, dst.height());
                canvas.drawPath(clearPath4, paint);

                paint.setXfermode(mode);
            }
        }
        // DST_OUT removes the destination wherever the source is opaque, so everything drawn from
        // here on erases the canvas. The saved mode is restored at the end even when there are no
        // clear pieces.
        Xfermode mode = paint.getXfermode();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (clearPoints != null && clearPoints.size() > 0) {
            Path path = new Path();
            // Offsets are subtracted here, so createRectPoints factors move the corners outward.
            // For example, (0.2, 0.25) with factors (0.5, 0.5) lands at (35, 20) in the example
            // instead of the fill's (45, 30).
            path.moveTo((float) (dst.width() * clearPoints.get(0).x - clearPoints.get(0).offsetX * value),
                    (float) (dst.height() * clearPoints.get(0).y - clearPoints.get(0).offsetY * value));
            for (int i = 1; i < clearPoints.size(); i++) {
                path.lineTo((float) (dst.width() * clearPoints.get(i).x - clearPoints.get(i).offsetX * value),
                        (float) (dst.height() * clearPoints.get(i).y - clearPoints.get(i).offsetY * value));
            }
            path.lineTo((float) (dst.width() * clearPoints.get(0).x - clearPoints.get(0).offsetX * value),
                    (float) (dst.height() * clearPoints.get(0).y - clearPoints.get(0).offsetY * value));
            canvas.drawPath(path, paint);
        }
        if (clearBitmaps != null && clearBitmaps.size() > 0) {
            for (MaskBitmap maskBitmap : clearBitmaps) {
                Rect src = new Rect(0, 0, maskBitmap.bitmap.getWidth(), maskBitmap.bitmap.getHeight());
                RectF rectF = new RectF();
                float widthCoefficient = maskBitmap.mode == 0 ? Math.min(dst.width(), dst.height()) : dst.width();
                float heightCoefficient = maskBitmap.mode == 0 ? Math.min(dst.width(), dst.height()) : dst.height();
                // Factors are subtracted, so the rectangle grows. The centred 0.5 × 0.5 circle in
                // mode 0 becomes (70, 20)–(130, 80) on 200 × 100 with margin 10, one margin
                // outside the matching fill at (80, 30)–(120, 70).
                rectF.left = maskBitmap.centerX * dst.width() - maskBitmap.width / 2 * widthCoefficient - value * maskBitmap.leftFactor;
                rectF.top = maskBitmap.centerY * dst.height() - maskBitmap.height / 2 * heightCoefficient - value * maskBitmap.topFactor;
                rectF.right = maskBitmap.centerX * dst.width() + maskBitmap.width / 2 * widthCoefficient - value * maskBitmap.rightFactor;
                rectF.bottom = maskBitmap.centerY * dst.height() + maskBitmap.height / 2 * heightCoefficient - value * maskBitmap.bottomFactor;
                canvas.drawBitmap(maskBitmap.bitmap, src, rectF, paint);
            }
        }
        paint.setXfermode(mode);
    }

    // Recomputed only when the values read from FrameUtils have changed since the last call.
    public RectF getBounds() {
        // The cache is valid only while all three statics equal the values saved at the last
        // recomputation, and the float comparison is exact.
        if (FrameUtils.blurRatio == cachedBlurRatio
                && cachedToolIndex == FrameUtils.toolIndex
                && cachedFontIndex == FrameUtils.fontIndex) {
            return bounds;
        }
        cachedBlurRatio = FrameUtils.blurRatio;
        cachedToolIndex = FrameUtils.toolIndex;
        cachedFontIndex = FrameUtils.fontIndex;
        // The bounds start inverted: left at toolIndex with right at 0, and top at fontIndex with
        // bottom at 0. The first point or rectangle therefore sets both edges through min and max.
        // If the part has no fill points and no fill bitmaps, the result stays inverted, with left
        // greater than right.
        bounds.left = FrameUtils.toolIndex;
        bounds.right = 0;
        bounds.top = FrameUtils.fontIndex;
        bounds.bottom = 0;
        // Same margin formula as draw, with toolIndex in place of dst.width() and fontIndex in
        // place of dst.height().
        float value = FrameUtils.blurRatio * Math.max(FrameUtils.toolIndex, FrameUtils.fontIndex);
        if (fillPoints != null && fillPoints.size() > 0) {

            // Only fill pieces count toward the bounds; clear pieces and draw's edge bands never
            // change them.
            for (MaskPoint maskPoint : fillPoints) {
                // Vertex position as in draw. With toolIndex 200, fontIndex 100 and blurRatio
                // 0.05, the fill (0, 0)–(1, 0.5) spans (10, 10)–(190, 45).
                float x = (float) (FrameUtils.toolIndex * maskPoint.x + maskPoint.offsetX * value);
                float y = (float) (FrameUtils.fontIndex * maskPoint.y + maskPoint.offsetY * value);
                bounds.left = Math.min(bounds.left, x);
                bounds.top = Math.min(bounds.top, y);
                bounds.right = Math.max(bounds.right, x);
                bounds.bottom = Math.max(bounds.bottom, y);
            }
        }
        if (fillBitmaps != null && fillBitmaps.size() > 0) {
            // One scratch rectangle is reused for every bitmap, and only its edges feed the min
            // and max.
            final RectF rectF = new RectF();
            for (MaskBitmap maskBitmap : fillBitmaps) {
                // Uses the same mode rule as draw: mode 0 scales both spans by the smaller of the
                // two statics.
                float widthCoefficient = maskBitmap.mode == 0 ? Math.min(FrameUtils.toolIndex, FrameUtils.fontIndex) : FrameUtils.toolIndex;
                float heightCoefficient = maskBitmap.mode == 0 ? Math.min(FrameUtils.toolIndex, FrameUtils.fontIndex) : FrameUtils.fontIndex;
                rectF.left = maskBitmap.centerX * FrameUtils.toolIndex - maskBitmap.width / 2 * widthCoefficient + value * maskBitmap.leftFactor;
                rectF.top = maskBitmap.centerY * FrameUtils.fontIndex - maskBitmap.height / 2 * heightCoefficient + value * maskBitmap.topFactor;
                rectF.right = maskBitmap.centerX * FrameUtils.toolIndex + maskBitmap.width / 2 * widthCoefficient + value * maskBitmap.rightFactor;
                rectF.bottom = maskBitmap.centerY * FrameUtils.fontIndex + maskBitmap.height / 2 * heightCoefficient + value * maskBitmap.bottomFactor;
                bounds.left = Math.min(bounds.left, rectF.left);
                bounds.top = Math.min(bounds.top, rectF.top);
                bounds.right = Math.max(bounds.right, rectF.right);
                bounds.bottom = Math.max(bounds.bottom, rectF.bottom);
            }
        }
        // Clamps to (0, 0)–(toolIndex, fontIndex), since bitmap rectangles such as corner-centred
        // circles can reach outside it.
        bounds.left = Math.max(0, bounds.left);
        bounds.top = Math.max(0, bounds.top);
        bounds.right = Math.min(FrameUtils.toolIndex, bounds.right);
        bounds.bottom = Math.min(FrameUtils.fontIndex, bounds.bottom);
        return bounds;
    }
}
