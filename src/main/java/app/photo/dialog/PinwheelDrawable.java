/*
 * Draws a four-blade pinwheel that spins. onBoundsChange works out one blade outline from the
 * bounds. draw repeats that blade at 90-degree steps in four colours around the centre, with all
 * four turned by the current rotation. The constructor starts an ObjectAnimator that drives
 * setRotationAngle by property name, and RotationAnimListener restarts the animator after each
 * half-turn. The Callback methods pass invalidation and scheduling requests from nested drawables
 * on to this drawable's own callback.
 */
package app.photo.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class PinwheelDrawable extends Drawable implements Drawable.Callback {
    public final static Interpolator interpolator = new LinearInterpolator();

    public Paint firstPaint;
    public Paint secondPaint;
    public Paint thirdPaint;
    public Paint fourthPaint;

    public int rotation;
    public int center;
    public Point[] vertices = new Point[5];
    public Path path = new Path();

    /**
     * Expects at least four colours, one per blade in drawing order. A shorter array throws.
     */
    public PinwheelDrawable(final int[] colors) {
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setColor(colors[0]);

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(colors[1]);

        thirdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thirdPaint.setColor(colors[2]);

        fourthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fourthPaint.setColor(colors[3]);

        // The property name must match setRotationAngle, which ObjectAnimator finds by reflection.
        // Each run covers a half-turn in 150 ms at constant speed.
        final ObjectAnimator animator = ObjectAnimator.ofInt(this, "rotationAngle", 0, 180);
        final long duration = 150;

        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addListener(new RotationAnimListener(this, animator));

        animator.start();
    }

    /** The animator's "rotationAngle" property: each step turns the pinwheel and redraws it. */
    public void setRotationAngle(int rotationAngle) {
        rotation = rotationAngle;
        invalidateSelf();
    }

    public void draw(Canvas canvas) {
        // The animated rotation is applied before any save, so it holds for all four blades. Each
        // inner save/restore undoes only its own quarter-turn.
        canvas.rotate(rotation, center, center);

        path.reset();
        path.moveTo(vertices[0].x, vertices[0].y);

        // p1
        for (int i = 1; i < vertices.length; ++i) {
            path.lineTo(vertices[i].x, vertices[i].y);
        }

        // Closing back to the first vertex makes a filled five-sided blade.
        path.lineTo(vertices[0].x, vertices[0].y);

        canvas.save();
            canvas.drawPath(path, firstPaint);
        canvas.restore();

        // p2 (rotate 90)
        canvas.save();
        canvas.rotate(90, center, center);
        canvas.drawPath(path, secondPaint);
        canvas.restore();

        // p3 (rotate 180)
        canvas.save();
        canvas.rotate(180, center, center);
        canvas.drawPath(path, thirdPaint);
        canvas.restore();

        // p4 (rotate 270)
        canvas.save();
        canvas.rotate(270, center, center);
        canvas.drawPath(path, fourthPaint);
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        firstPaint.setAlpha(alpha);
        secondPaint.setAlpha(alpha);
        thirdPaint.setAlpha(alpha);
        fourthPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        firstPaint.setColorFilter(cf);
        secondPaint.setColorFilter(cf);
        thirdPaint.setColorFilter(cf);
        fourthPaint.setColorFilter(cf);
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The horizontal centre is used for both axes, so every rotation pivots on (center,
        // center).
        center = bounds.centerX();

        final int radius = bounds.width() / 15;
        final int initial = bounds.width() / 50;
        // min puts the corner (min, min) on the diagonal at distance center from the pivot. For
        // example, with bounds 150 wide at the origin, center is 75, radius 10, initial 3 and min
        // 75 - 53 = 22. That gives the vertices (72,72), (72,62), (32,22), (22,32) and (62,72).
        final int min = center - (int) (center / Math.sqrt(2.0));

        // outline of one blade; the other three are drawn rotated around the center
        vertices[0] = new Point(center - initial, center - initial);
        vertices[1] = new Point(vertices[0].x, vertices[0].y - radius);
        vertices[2] = new Point(min + radius, min);
        vertices[3] = new Point(min, min + radius);
        vertices[4] = new Point(vertices[0].x - radius, vertices[0].y);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        final Drawable.Callback callback = getCallback();

        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Drawable.Callback callback = getCallback();

        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Drawable.Callback callback = getCallback();

        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
