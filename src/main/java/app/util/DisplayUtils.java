package app.util;

import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.Display;

import app.sticker.MaskBitmap;
import app.sticker.MaskPoint;
import app.sticker.MaskShape;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Small static helpers shared by the screens: string building, file-name dates, display
 * metrics and the layout math of the split layouts.
 */
public class DisplayUtils
{
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder prefixedBuilder(String start, String next) {
        return newBuilder(start).append(next);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(StringBuilder prefix, String second, String third) {
        return appendAll(prefix, second, third);
    }

    public static String appendAll(StringBuilder builder, String second, String third) {
        return builder.append(second).append(third).toString();
    }

    /** The current time in the given format, e.g. for file names. */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * Size of k of m equal parts of the unit side after n gaps of the given spacing:
     * (1 - n * spacing) * k / m. For spacing 0.1, n 4, k 1, m 3 this is 0.2.
     */
    public static float cellSize(float spacing, float n, float k, float m) {
        return (1.0f - n * spacing) * k / m;
    }

    public static float scale(float spacing, float n, float k, float m) {
        return cellSize(spacing, n, k, m);
    }

    public static float ratio(float spacing, float n, float k, float m) {
        return cellSize(spacing, n, k, m);
    }

    public static float interpolate(float spacing, float n, float k, float m) {
        return cellSize(spacing, n, k, m);
    }

    public static Path startPath(float x, float y) {
        Path path = new Path();
        path.moveTo(x, y);
        return path;
    }

    /** c * c + d: the squared distance when d already holds the other squared side. */
    public static double sumSquares(float a, int b, float c, float d) {
        return c * c + d;
    }


    /**
     * Adds a part made of the given lists to shapes and returns a new empty list for the next
     * part.
     */
    public static List<MaskPoint> addPath(List<MaskPoint> fillPoints, List<MaskPoint> clearPoints, List<MaskBitmap> fillBitmaps, List<MaskBitmap> clearBitmaps, List<MaskShape> shapes) {
        addFinalPath(fillPoints, clearPoints, fillBitmaps, clearBitmaps, shapes);
        return new ArrayList<>();
    }

    public static void addFinalPath(List<MaskPoint> fillPoints, List<MaskPoint> clearPoints, List<MaskBitmap> fillBitmaps, List<MaskBitmap> clearBitmaps, List<MaskShape> shapes) {
        shapes.add(new MaskShape(fillPoints, clearPoints, fillBitmaps, clearBitmaps));
    }

    public static <T> List<T> addShape(List<MaskShape> shapes, MaskShape shape) {
        shapes.add(shape);
        return new ArrayList<>();
    }

    /**
     * Appends the preset points a, b and c (in that order) to points and returns a part made of
     * the given lists.
     */
    public static MaskShape createPolygonShape(int c, List<MaskPoint> points, int a, int b, List<MaskPoint> fillPoints, List<MaskPoint> clearPoints, List<MaskBitmap> fillBitmaps, List<MaskBitmap> clearBitmaps) {
        points.add(MaskPoint.preset(a));
        points.add(MaskPoint.preset(b));
        points.add(MaskPoint.preset(c));
        return new MaskShape(fillPoints, clearPoints, fillBitmaps, clearBitmaps);
    }

    /**
     * Appends the mask image resId spanning left..right and top..bottom to bitmaps and returns a
     * part made of the given lists.
     */
    public static MaskShape createBitmapShape(int resId, float left, float top, float right, float bottom, List<MaskBitmap> bitmaps, List<MaskPoint> fillPoints, List<MaskPoint> clearPoints, List<MaskBitmap> fillBitmaps, List<MaskBitmap> clearBitmaps) {
        bitmaps.add(MaskShape.createBitmap(resId, left, top, right, bottom));
        return new MaskShape(fillPoints, clearPoints, fillBitmaps, clearBitmaps);
    }
}
