/*
 * Rebuilds the shape list from MaskShape.createShapes(gridNumber - 256) whenever the grid number
 * is set. The cell count, drawing and bounds all read that list. Drawing gives each shape the
 * whole view rectangle, while bounds are scaled from the shape's own measure.
 */
package app.frame.style.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.frame.style.FrameUtils;
import app.sticker.FrameEffectSettings;
import app.sticker.MaskShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Shaped grids 256 to 319: the cells are the parts of MaskShape layout (grid number - 256).
 */
public class ExtendedGridView extends FrameEffectSettings {
    /**
     * Empty until setGridNumber runs, so a new view reports no cells.
     */
    public List<MaskShape> shapes = new ArrayList<>();

    public ExtendedGridView(Context context) {
        super(context);
    }

    @Override
    public void setGridNumber(int gridNumber) {
        // Replaced before super.setGridNumber invalidates, so the redraw sees the new cells.
        shapes = MaskShape.createShapes(gridNumber - 256);
        super.setGridNumber(gridNumber);
    }

    @Override
    public int getCellCount() {
        return shapes.size();
    }

    @Override
    public void drawCellArea(Canvas canvas, int index, int width, int height, Paint paint) {
        shapes.get(index).draw(canvas, new RectF(0, 0, width, height), paint);
    }

    // MaskShape measures in FrameUtils.toolIndex x fontIndex, the size of the view.
    @Override
    public RectF getCellBounds(int index, int width, int height) {
        RectF bounds = shapes.get(index).getBounds();
        // Example: a shape left of 100 with toolIndex 720 and a view 360 wide gives sx 0.5 and a
        // left of 50.
        float sx = (float) width / FrameUtils.toolIndex, sy = (float) height / FrameUtils.fontIndex;
        return new RectF(bounds.left * sx, bounds.top * sy, bounds.right * sx, bounds.bottom * sy);
    }
}
