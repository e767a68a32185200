/*
 * Builds one row of cells per entry of a count array, taking the entries in reverse order, and
 * sizes every row and cell evenly from spacing. The constructor copies the counts and allocates
 * the cells before calling reset.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class ReversedRowsLayout extends SplitLayoutBase {

    /**
     * Holds the input counts in reverse order; for example, {1, 2, 3} becomes {3, 2, 1}.
     */
    public int[] counts;

    /**
     * This constructor uses the empty base constructor, so inset stays 0 and only spacing is set.
     * A null array fails on c.length.
     */
    public ReversedRowsLayout(int[] c) {
        int total = 0;
        counts = new int[c.length];
        for (int i = 0; i < c.length; i++) {
            total += c[i];
            counts[i] = c[c.length-i-1];
        }
        spacing = 0.02f;
        cells = new RectF[total];
        reset();
    }

    @Override
    public void reset() {
        float width = (1 - spacing * (counts.length + 1)) / (float) counts.length;
        int c = 0;
        for (int i = 0; i < counts.length; i++) {
            int count = counts[i];
            // With count 3 and spacing 0.02, height = (1 - 0.08) / 3 ≈ 0.307. A zero count adds no
            // cells because the inner loop does not run.
            float height = (1 - spacing * (count + 1)) / (float) count;
            float x = spacing * (i + 1) + width * (float) i;
            for (int j = 0; j < count; j++) {
                float y = spacing * (j + 1) + height * (float) j;
                if(height<=0) height = 0.01f;
                if(width<=0) width = 0.01f;
                // Left and top are swapped compared with RowsSplitLayout, so index i moves down
                // the frame and j moves across it. Clamping runs after y is taken, so only sizes
                // change.
                cells[c] = new RectF( y, x, height, width );
                c++;
            }
        }
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
