/*
 * Holds a set of cells in unit coordinates that split the camera frame, together with the spacing
 * and inset that subclasses use to size them in reset. It serves the PatternShape interface by hit
 * testing a point against the cells, tracking a selected index, returning a fixed shader snippet
 * and drawing a small preview. setProgress changes spacing, but the cells keep their old layout
 * until reset runs again.
 */
package app.camera.filter.splitlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import app.ui.pattern.PatternShape;

public abstract class SplitLayoutBase implements PatternShape {

    public int selected;

    // each cell keeps x, y, width and height in left, top, right and bottom
    public RectF[] cells;

    public float inset;

    public float spacing;

    @Override
    public String getThumbnailPath() {
        return null;
    }

    @Override
    public int hitTest(float x, float y) {
        // y is mirrored to match the cells' vertical axis, which the thumbnail also flips. The
        // bounds are strict, so a point on an edge misses. Where cells overlap the highest index
        // wins, and a miss returns -1.
        y = 1f - y;
        int idx = -1;
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].left < x && cells[i].left + cells[i].right > x
                    && cells[i].top < y
                    && cells[i].top + cells[i].bottom > y)
                idx = i;
        }
        return idx;
    }

    @Override
    public abstract void reset();

    @Override
    public String getShaderBody() {
        // A negative splitMode shows the split texture and zero keeps the camera texel. A positive
        // value washes the texel toward grey; for example, black becomes 0.6.
        return "if(splitMode<0){\n" +
                "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
                "}else if(splitMode==0){\n" +
                "\t//render camera\n" +
                "}else{\n" +
                "\ttexel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
                "}\n";
    }

    @Override
    public String getFunctions() {
        return null;
    }

    @Override
    public void setProgress(float d) {
        spacing = d;
    }

    /**
     * spacing is set before reset runs, so subclass reset methods, which are called before the
     * subclass constructors finish, read spacing 0.02 and the given inset.
     */
    public SplitLayoutBase(int partition, float inset) {
        spacing = 0.02f;
        this.inset = inset;
        cells = new RectF[partition];
        reset();
    }

    public SplitLayoutBase() {
    }

    @Override
    public void setLevel(int i) {
        selected = i;
    }

    @Override
    public int getLevel() {
        return selected;
    }

    @Override
    public int getPathCount() {
        return cells.length;
    }

    @Override
    public String getName() {
        // For example, four cells with selection 2 give "4 - 2".
        return cells.length + " - " + selected;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public RectF getRect(int name) {
        // name is used as an array index, so it must lie between 0 and cells.length - 1.
        return cells[name];
    }

    @Override
    public Bitmap getThumbnail() {
        Bitmap bmp = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(0xFF009BD9);
        c.drawPaint(p);
        p.setColor(Color.BLACK);
        for (RectF rect : cells) {
            // right and bottom hold width and height, so they are added to left and top to get the
            // drawn edges, and all values are scaled to the 120-pixel bitmap.
            c.drawRect(rect.left * 120.0f, rect.top * 120.0f, (rect.left + rect.right) * 120.0f, (rect.top + rect.bottom) * 120.0f, p);
        }

        Matrix matrix = new Matrix();
        // A y scale of -1 copies the drawing upside down into a new bitmap, matching the y
        // mirroring in hitTest.
        matrix.preScale(1.0f, -1.0f);
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return bitmap;
    }

    @Override
    public String[] getParams() {
        return null;
    }
}
