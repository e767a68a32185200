package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.frame.style.FrameUtils;

import java.io.InputStream;

/**
 * The frame canvas: background (palette colour or tiled pattern), the photo cells of the current
 * grid, the border frame on top, and the overlay layout for stickers and text as a child. The cell
 * images and the style values live in FrameUtils, so they carry over when the grid view is
 * replaced. Subclasses say where the cells are; this class alone has none.
 */
public class FrameEffectSettings extends RelativeLayout {

    /**
     * Told when a cell is tapped: an empty cell asks for a photo, a filled one for the popup. The
     * frame editor and the overlay screen name the callbacks differently; each name forwards to
     * the other, so an implementer overrides the pair it uses.
     */
    public interface Listener {
        default void onSelectImage(int index) {
            onItemSelected(index);
        }

        default void onItemSelected(int index) {
            onSelectImage(index);
        }

        default void onShowPopup(int index, Point offset) {
            onItemTouched(index, offset);
        }

        default void onItemTouched(int index, Point offset) {
            onShowPopup(index, offset);
        }
    }

    /** The same two events under the blender screen's names. */
    public interface OnChangeListener {
        void onValueChanged(int index);

        void onPositionChanged(int index, Point offset);
    }

    public int gridNumber = 0;
    public Bitmap borderBitmap = null;
    public int touchedCell = -1;

    public FrameEffectSettings(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public int getCellCount() {
        return 0;
    }

    /** Paints the area of cell index, for a frame of width x height, with paint. */
    public void drawCellArea(Canvas canvas, int index, int width, int height, Paint paint) {
    }

    public RectF getCellBounds(int index, int width, int height) {
        return new RectF(0, 0, width, height);
    }

    public void setGridNumber(int gridNumber) {
        this.gridNumber = gridNumber;
        invalidate();
    }

    public void setCornerRadious(float radius) {
        FrameUtils.fadeLevel = radius;
        invalidate();
    }

    public void setCustomBackgroundColorId(int index) {
        FrameUtils.patternIndexB = index;
        FrameUtils.selectedPattern = -1;
        invalidate();
    }

    public void setCustomBackgroundImageId(int index) {
        FrameUtils.selectedPattern = index;
        FrameUtils.patternIndexB = -1;
        invalidate();
    }

    /** -1 is the default (no frame); 0 and up are the frames in assets images/frames. */
    public void setCustomBorderId(int id) {
        FrameUtils.selectedFrame = id;
        borderBitmap = null;
        if (id >= 0) {
            try (InputStream in = getContext().getAssets().open("images/frames/s_frame_" + id + ".png")) {
                borderBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }

    public void setCustomBorderBitmap(Bitmap bitmap) {
        borderBitmap = bitmap;
        invalidate();
    }

    /** A null bitmap empties the cell. */
    public void setCellImage(Bitmap bitmap, int cell) {
        FrameUtils.thumbnails[cell] = bitmap;
        invalidate();
    }

    /** Gap between cells as a fraction of the longer side. */
    public void setLineThickness(float thickness) {
        FrameUtils.blurRatio = thickness;
        invalidate();
    }

    public void setShadowSize(float size) {
        FrameUtils.shadowSize = size;
        invalidate();
    }

    /** Resizes the frame to width x height (the aspect ratio buttons). */
    public void d(int width, int height) {
        FrameUtils.toolIndex = width;
        FrameUtils.fontIndex = height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        setLayoutParams(params);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas, getWidth(), getHeight());
    }

    /**
     * The frame at width x height (the longer side at most the given size, the shape of the view
     * kept), with the stickers and text of the overlay scaled onto it.
     */
    public Bitmap renderBitmap(int width, int height) {
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) width / getWidth(), (float) height / getHeight());
            width = Math.round(getWidth() * scale);
            height = Math.round(getHeight() * scale);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawFrame(canvas, width, height);
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.scale((float) width / getWidth(), (float) height / getHeight());
            dispatchDraw(canvas);
        }
        return bitmap;
    }

    public void drawFrame(Canvas canvas, int width, int height) {
        if (FrameUtils.selectedPattern >= 0 && FrameUtils.selectedPattern < FrameUtils.patternResources.length) {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), FrameUtils.patternResources[FrameUtils.selectedPattern]);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, paint);
        } else if (FrameUtils.patternIndexB >= 0 && FrameUtils.patternIndexB < FrameUtils.colorPalette.length) {
            canvas.drawColor(FrameUtils.colorPalette[FrameUtils.patternIndexB]);
        }
        // Shadow radius: up to 2.5% of the shorter side at size 5.
        float shadow = FrameUtils.shadowSize * Math.min(width, height) / 200f;
        for (int i = 0; i < getCellCount(); i++) {
            if (shadow > 0) {
                Bitmap cell = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawCell(new Canvas(cell), i, width, height);
                Bitmap shadowed = FrameUtils.createBlurredShadow(cell, shadow);
                cell.recycle();
                canvas.drawBitmap(shadowed, 0, 0, null);
                shadowed.recycle();
            } else {
                int layer = canvas.saveLayer(0, 0, width, height, null);
                drawCell(canvas, i, width, height);
                canvas.restoreToCount(layer);
            }
        }
        if (borderBitmap != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(borderBitmap, null, new RectF(0, 0, width, height), paint);
        }
    }

    /** The cell's area filled with its photo (centre-cropped), or grey with the add icon. */
    public void drawCell(Canvas canvas, int index, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        drawCellArea(canvas, index, width, height, paint);
        RectF bounds = getCellBounds(index, width, height);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Bitmap image = index < FrameUtils.thumbnails.length ? FrameUtils.thumbnails[index] : null;
        if (image != null && bounds.width() > 0 && bounds.height() > 0) {
            float scale = Math.max(bounds.width() / image.getWidth(), bounds.height() / image.getHeight());
            float srcWidth = bounds.width() / scale;
            float srcHeight = bounds.height() / scale;
            int left = (int) ((image.getWidth() - srcWidth) / 2);
            int top = (int) ((image.getHeight() - srcHeight) / 2);
            canvas.drawBitmap(image, new Rect(left, top, left + (int) srcWidth, top + (int) srcHeight), bounds, imagePaint);
        } else {
            imagePaint.setColor(0xFFD0D0D0);
            canvas.drawRect(0, 0, width, height, imagePaint);
            if (FrameUtils.overlayBitmap != null) {
                float size = Math.min(bounds.width(), bounds.height()) / 3;
                imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(FrameUtils.overlayBitmap, null, new RectF(bounds.centerX() - size / 2, bounds.centerY() - size / 2, bounds.centerX() + size / 2, bounds.centerY() + size / 2), imagePaint);
            }
        }
    }

    /** The last cell whose area covers the point, or -1. */
    public int findCell(float x, float y) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pixel);
        canvas.translate(-x, -y);
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        for (int i = getCellCount() - 1; i >= 0; i--) {
            pixel.eraseColor(0);
            drawCellArea(canvas, i, getWidth(), getHeight(), paint);
            if (Color.alpha(pixel.getPixel(0, 0)) > 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedCell = findCell(event.getX(), event.getY());
                return touchedCell >= 0;
            case MotionEvent.ACTION_UP:
                int cell = touchedCell;
                touchedCell = -1;
                if (cell >= 0 && cell == findCell(event.getX(), event.getY()) && getContext() instanceof Listener) {
                    Listener listener = (Listener) getContext();
                    if (FrameUtils.thumbnails[cell] == null) {
                        listener.onSelectImage(cell);
                    } else {
                        listener.onShowPopup(cell, new Point((int) event.getX(), (int) event.getY()));
                    }
                }
                return true;
            default:
                return touchedCell >= 0;
        }
    }
}
