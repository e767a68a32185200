package app.util;

import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.Display;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small static helpers shared by the screens: string building, file-name dates, display
 * metrics and the layout math of the split layouts.
 */
public class DisplayUtils
{
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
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

    public static String formatCurrentDate(SimpleDateFormat format) {
        return formatNow(format);
    }

    public static String formatDate(SimpleDateFormat format) {
        return formatNow(format);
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
}
