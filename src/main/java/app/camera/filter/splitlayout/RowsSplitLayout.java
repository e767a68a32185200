/*
 * Splits the frame into columns, one per entry of the count array, and cuts each column into that
 * many equal cells stacked vertically. The constructor copies the counts, sizes the cell array to
 * their sum and then calls reset.
 */
package app.camera.filter.splitlayout;

import android.graphics.RectF;

public class RowsSplitLayout extends SplitLayoutBase {

    public int[] counts;

    public RowsSplitLayout(int[] c) {
        int total = 0;
        counts = new int[c.length];
        for (int i = 0; i < c.length; i++) {
            total += c[i];
            counts[i] = c[i];
        }
        spacing = 0.02f;
        cells = new RectF[total];
        reset();
    }

    @Override
    public void reset() {
        // Each column is (1 - s(n + 1)) / n wide; for two columns at spacing 0.02 that gives 0.94
        // / 2 = 0.47.
        float width = (1 - spacing * (counts.length + 1)) / (float) counts.length;
        int c = 0;
        for (int i = 0; i < counts.length; i++) {
            int count = counts[i];
            float height = (1 - spacing * (count + 1)) / (float) count;
            float x = spacing * (i + 1) + width * (float) i;
            for (int j = 0; j < count; j++) {
                float y = spacing * (j + 1) + height * (float) j;
                // A size at or below zero, caused by a spacing that is too large, becomes 0.01.
                // Positions already computed from the raw size are kept.
                if(width<=0) width = 0.01f;
                if(height<=0) height = 0.01f;
                cells[c] = new RectF( x, y, width, height );
                c++;
            }
        }
    }

    @Override
    public String getUniforms() {
        return null;
    }

}
