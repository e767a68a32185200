package app.frame.style.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.frame.style.FrameUtils;
import app.sticker.FrameEffectSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Rectangular grids 0 to 62: rows of cells (each row split into its own number of columns) and
 * the same turned on its side, from one cell upwards. Cells keep the gap (FrameUtils.blurRatio)
 * to the frame and half of it to each other, with rounded corners (FrameUtils.fadeLevel).
 */
public class ClassicGridView extends FrameEffectSettings {
    public static final int COUNT = 63;
    public static final List<RectF[]> LAYOUTS = createLayouts();

    public ClassicGridView(Context context) {
        super(context);
    }

    public RectF[] getCells() {
        return LAYOUTS.get(gridNumber);
    }

    @Override
    public int getCellCount() {
        return getCells().length;
    }

    @Override
    public RectF getCellBounds(int index, int width, int height) {
        RectF cell = getCells()[index];
        float gap = FrameUtils.blurRatio * Math.max(width, height);
        return new RectF(cell.left * width + gap * (cell.left == 0 ? 1 : 0.5f),
                cell.top * height + gap * (cell.top == 0 ? 1 : 0.5f),
                cell.right * width - gap * (cell.right == 1 ? 1 : 0.5f),
                cell.bottom * height - gap * (cell.bottom == 1 ? 1 : 0.5f));
    }

    @Override
    public void drawCellArea(Canvas canvas, int index, int width, int height, Paint paint) {
        // Corner radius 0..50 reaches an eighth of the shorter side at 50.
        float radius = FrameUtils.fadeLevel * Math.min(width, height) / 400f;
        canvas.drawRoundRect(getCellBounds(index, width, height), radius, radius, paint);
    }

    /** Row layouts and their turned versions, by growing cell count, without repeats. */
    public static List<RectF[]> createLayouts() {
        List<RectF[]> layouts = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (int cells = 1; layouts.size() < COUNT; cells++) {
            List<int[]> sequences = new ArrayList<>();
            addSequences(sequences, new int[0], cells);
            for (int[] sequence : sequences) {
                for (int turned = 0; turned < 2 && layouts.size() < COUNT; turned++) {
                    RectF[] layout = new RectF[cells];
                    int k = 0;
                    for (int row = 0; row < sequence.length; row++) {
                        for (int column = 0; column < sequence[row]; column++) {
                            float a = (float) column / sequence[row], b = (float) (column + 1) / sequence[row];
                            float c = (float) row / sequence.length, d = (float) (row + 1) / sequence.length;
                            layout[k++] = turned == 0 ? new RectF(a, c, b, d) : new RectF(c, a, d, b);
                        }
                    }
                    String key = key(layout);
                    if (!seen.contains(key)) {
                        seen.add(key);
                        layouts.add(layout);
                    }
                }
            }
        }
        return layouts;
    }

    // Up to four rows of one to four cells each, adding up to the cell count.
    public static void addSequences(List<int[]> out, int[] prefix, int remaining) {
        if (remaining == 0) {
            out.add(prefix);
            return;
        }
        if (prefix.length == 4) {
            return;
        }
        for (int n = 1; n <= Math.min(4, remaining); n++) {
            int[] next = java.util.Arrays.copyOf(prefix, prefix.length + 1);
            next[prefix.length] = n;
            addSequences(out, next, remaining - n);
        }
    }

    public static String key(RectF[] layout) {
        List<String> parts = new ArrayList<>();
        for (RectF r : layout) {
            parts.add(r.toShortString());
        }
        java.util.Collections.sort(parts);
        return parts.toString();
    }
}
