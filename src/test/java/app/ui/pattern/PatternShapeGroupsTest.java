/*
 * Checks the two shape groups CollageUtils builds for a photo count: every split layout has one
 * cell per photo that hit testing finds again, and every pattern drawable paints its pieces with
 * distinct alphas. Native graphics mode is needed for the drawing to produce real pixels to read
 * back.
 */
package app.ui.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import app.camera.filter.splitlayout.SplitLayoutBase;
import app.ui.indicator.shapes.PatternDrawable;
import app.util.CollageUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternShapeGroupsTest {

    @Test
    public void layoutGroupHasOneCellPerPhotoAndHitTestFindsEachCell() {
        List<SplitLayoutBase> layouts = CollageUtils.createLayouts(4);
        assertFalse(layouts.isEmpty());
        for (SplitLayoutBase layout : layouts) {
            String name = layout.getClass().getSimpleName();
            assertEquals(name, 4, layout.getPathCount());
            for (int i = 0; i < 4; i++) {
                // cells hold x, y, width, height; hitTest reads y from the other edge
                RectF cell = layout.getRect(i);
                // Probes the cell's centre, x plus half the width and y flipped: a cell at (0, 0)
                // of size 0.5 by 0.5 is probed at (0.25, 0.75).
                assertEquals(name, i, layout.hitTest(cell.left + cell.right / 2, 1f - (cell.top + cell.bottom / 2)));
            }
            // A point just inside a corner of the unit square is expected to hit no cell.
            assertEquals(name, -1, layout.hitTest(0.001f, 0.001f));
        }
    }

    @Test
    public void patternGroupDrawsEveryPieceWithItsOwnAlpha() {
        List<PatternDrawable> patterns = CollageUtils.createPatterns(3);
        assertFalse(patterns.isEmpty());
        for (PatternDrawable pattern : patterns) {
            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            pattern.setSize(120, 120);
            pattern.draw(new Canvas(bitmap));
            Set<Integer> alphas = new HashSet<>();
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 120; x++) {
                    // The unsigned shift keeps only the top byte, the alpha, as a value from 0 to
                    // 255.
                    alphas.add(bitmap.getPixel(x, y) >>> 24);
                }
            }
            String name = pattern.getClass().getSimpleName();
            assertEquals(name, 3, pattern.getPathCount());
            // Alphas 1, 2 and 3 must all occur, one for each of the three pieces.
            assertTrue(name + " " + alphas, alphas.contains(1) && alphas.contains(2) && alphas.contains(3));
        }
    }
}
