/*
 * Replacement for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, not served
 * here). The app only names CropImageView.Guidelines; the view itself serves this stub's
 * CropImageActivity: it shows the image fitted to the view with a crop window over it (the whole image
 * until changed). Dragging near an edge or corner moves that edge, dragging inside moves the window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /** When the crop window's rule-of-thirds lines show. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private static final int MIN_SIZE = 16;

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint linePaint = new Paint();
    private final RectF dest = new RectF();
    private Bitmap bitmap;
    private Rect cropRect;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;
    private boolean moveLeft, moveTop, moveRight, moveBottom;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        shadePaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect = bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private float scale() {
        return dest.width() / bitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
        dest.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(bitmap, null, dest, imagePaint);
        float l = dest.left + cropRect.left * s, t = dest.top + cropRect.top * s;
        float r = dest.left + cropRect.right * s, b = dest.top + cropRect.bottom * s;
        canvas.drawRect(dest.left, dest.top, dest.right, t, shadePaint);
        canvas.drawRect(dest.left, b, dest.right, dest.bottom, shadePaint);
        canvas.drawRect(dest.left, t, l, b, shadePaint);
        canvas.drawRect(r, t, dest.right, b, shadePaint);
        canvas.drawRect(l, t, r, b, linePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = l + (r - l) * i / 3, y = t + (b - t) * i / 3;
                canvas.drawLine(x, t, x, b, linePaint);
                canvas.drawLine(l, y, r, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || dest.isEmpty()) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - dest.left) / s, y = (event.getY() - dest.top) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 24 * getResources().getDisplayMetrics().density / s;
                moveLeft = Math.abs(x - cropRect.left) < slop;
                moveRight = !moveLeft && Math.abs(x - cropRect.right) < slop;
                moveTop = Math.abs(y - cropRect.top) < slop;
                moveBottom = !moveTop && Math.abs(y - cropRect.bottom) < slop;
                if (!(moveLeft || moveRight || moveTop || moveBottom)) {
                    if (!cropRect.contains((int) x, (int) y)) {
                        return false;
                    }
                    moveLeft = moveRight = moveTop = moveBottom = true;
                }
                touching = true;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(x - lastX), dy = Math.round(y - lastY);
                drag(dx, dy);
                lastX += dx;
                lastY += dy;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
        }
        return false;
    }

    private void drag(int dx, int dy) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Rect r = cropRect;
        if (moveLeft && moveRight && moveTop && moveBottom) {
            r.offset(Math.max(-r.left, Math.min(dx, w - r.right)), Math.max(-r.top, Math.min(dy, h - r.bottom)));
        } else {
            if (moveLeft) r.left = Math.max(0, Math.min(r.left + dx, r.right - MIN_SIZE));
            if (moveRight) r.right = Math.min(w, Math.max(r.right + dx, r.left + MIN_SIZE));
            if (moveTop) r.top = Math.max(0, Math.min(r.top + dy, r.bottom - MIN_SIZE));
            if (moveBottom) r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + MIN_SIZE));
        }
        invalidate();
    }
}
