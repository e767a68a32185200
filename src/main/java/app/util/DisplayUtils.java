package app.util;

import app.sticker.MaskBitmap;
import app.sticker.MaskPoint;
import app.sticker.MaskShape;

import java.util.ArrayList;
import java.util.List;

public class DisplayUtils {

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
