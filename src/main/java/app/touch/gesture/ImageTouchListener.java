/*
 * Drags the view it is attached to with one finger and pinch-scales it with two, by changing the
 * view's translation and scale directly. State is kept in fields between events: a first finger
 * down stores its screen position, and a second finger switches to scaling. Lifting a finger
 * switches back to dragging from the remaining finger's position, so the view does not jump.
 */
package app.touch.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two (pinch).
 */
public class ImageTouchListener implements View.OnTouchListener
{
    /**
     * Last screen (raw) position of the dragging finger; each drag move adds the change since then
     * to the translation.
     */
    private float lastX;
    private float lastY;
    private float startSpan;
    private float startScale;
    private boolean scaling;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // getX is in the view's own coordinates, which shrink as the view grows, so
                // multiplying by scaleX gives screen pixels: a local span of 100 at scale 2 is 200
                // on screen.
                startSpan = span(event) * view.getScaleX();
                startScale = view.getScaleX();
                // Two fingers on the same point give a span of 0; staying out of scaling avoids
                // dividing by it in the move branch.
                scaling = startSpan > 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling && event.getPointerCount() > 1) {
                    float scale = startScale * span(event) * view.getScaleX() / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!scaling) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                scaling = false;
                // getRawX belongs to pointer 0; adding the kept finger's local gap from pointer 0,
                // times the scale, gives that finger's screen position.
                lastX = event.getRawX() + (event.getX(keep) - event.getX(0)) * view.getScaleX();
                lastY = event.getRawY() + (event.getY(keep) - event.getY(0)) * view.getScaleY();
                break;
            case MotionEvent.ACTION_UP:
                scaling = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Consuming every event keeps the later move and up events coming to this listener.
        return true;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
