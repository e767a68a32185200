package app.editor.touch;

import android.util.Log;
import android.view.MotionEvent;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.gpu.filter.OverlayBase;

import java.lang.reflect.Method;

/**
 * Turns pointer events into drag, scale and rotate gestures on a picked object.
 */
public class MultiTouchController {
    /**
     * Looked up once by reflection in the static initializer below.
     */
    public static Method getPointerCountMethod;
    public static Method getPointerIdMethod;
    public static Method getPressureMethod;
    public static Method getHistoricalXMethod;
    public static Method getHistoricalYMethod;
    public static Method getHistoricalPressureMethod;
    public static Method getXMethod;
    public static Method getYMethod;

    /**
     * The defaults equal the platform's ACTION_POINTER_UP and ACTION_POINTER_INDEX_SHIFT values
     * and stay in place if the field lookup fails.
     */
    public static int actionPointerUp = 6;
    public static int actionPointerIndexShift = 8;

    public static final boolean hasMultiTouch;

    static {
        // If any lookup throws, hasMultiTouch is false; handles found before the failure keep
        // their values and later ones stay null.
        boolean mt = true;

        try {
            getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            getPointerIdMethod = MotionEvent.class.getMethod("getPointerId",
                    Integer.TYPE);
            getPressureMethod = MotionEvent.class.getMethod("getPressure", Integer.TYPE);
            getHistoricalXMethod = MotionEvent.class.getMethod("getHistoricalX",
                    Integer.TYPE, Integer.TYPE);
            getHistoricalYMethod = MotionEvent.class.getMethod("getHistoricalY",
                    Integer.TYPE, Integer.TYPE);
            getHistoricalPressureMethod = MotionEvent.class.getMethod(
                    "getHistoricalPressure", Integer.TYPE, Integer.TYPE);
            getXMethod = MotionEvent.class.getMethod("getX", Integer.TYPE);
            getYMethod = MotionEvent.class.getMethod("getY", Integer.TYPE);

        } catch (Exception e) {
            Log.e("MultiTouchController", "static initializer failed", e);
            mt = false;
        }

        hasMultiTouch = mt;
        if (hasMultiTouch) {
            try {
                actionPointerUp = MotionEvent.class.getField(
                        "ACTION_POINTER_UP").getInt(null);
                actionPointerIndexShift = MotionEvent.class.getField(
                        "ACTION_POINTER_INDEX_SHIFT").getInt(null);
            } catch (Exception ignored) {
                // keep the default values
            }
        }
    }

    // Scratch variables for up to 20 pointers
    public static final float[] tmpX = new float[20];
    public static final float[] tmpY = new float[20];
    public static final float[] tmpPressure = new float[20];
    public static final int[] tmpIds = new int[20];

    /**
     * Describes an input event with one or more pointers in contact, or lost contact.
     */
    public static class TouchPoint {
        /**
         * Holds 20 entries: onPointerEvent copies count entries without a bound check, so callers
         * must pass at most 20 pointers.
         */
        public float[] xs = new float[20];
        public float[] ys = new float[20];
        public float[] pressures = new float[20];
        public int[] ids = new int[20];

        /** Whether a pointer is currently in contact. */
        public boolean down;

        /**
         * Whether at least two pointers are present, so xs[1], ys[1] and pressures[1] are valid.
         */
        public boolean multiTouch;
        /**
         * Number of valid leading entries in xs, ys, pressures and ids.
         */
        public int count;

        /** Time of this event */
        public long time;

        /** Average pressure of pointers 0 and 1 if multiTouch */
        public float pressure;

        /**
         * Average x coordinates from pointer 0 and 1 if multiTouch.
         */
        public float centerX;

        /**
         * Average y coordinates from pointer 0 and 1 if multiTouch.
         */
        public float centerY;

        // Distances in pixels between pointers 0 and 1 if multiTouch
        public float spanX;

        public float spanY;

        /**
         * Distance from pointer 0 to 1, at least as large as spanX and spanY
         */
        public float span;

        /**
         * The Known flags cache span, spanSquared and angle. onPointerEvent clears them for each
         * new event, and computeSpan fills them on first use.
         */
        public boolean spanKnown;

        /**
         * Distance squared from pointer 0 to 1 if multiTouch
         */
        public float spanSquared;

        /**
         * Single-pointer events report zero span on both axes.
         */
        public float getSpanX() {
            return multiTouch ? spanX : 0.0f;
        }

        public float getSpanY() {
            return multiTouch ? spanY : 0.0f;
        }

        /**
         * Action being performed (MotionEvent.ACTION_*, MotionEvent.ACTION_POINTER_*)
         */
        public int action;

        public boolean spanSquaredKnown;

        public boolean angleKnown;

        /** Angle of vector from pointer 0 to pointer 1 if multiTouch */
        public float angle;
    };

    /**
     * Describes the current transformation of an object being edited.
     */
    public static class TransformState {

        /**
         * scale is the uniform factor; scaleX and scaleY are per-axis factors used when mode bit 2
         * is set.
         */
        public float x, y, scale, angle, scaleX, scaleY;
        public boolean scaleEnabled, rotationEnabled, moveEnabled;
    };

    /**
     * Interface that must be implemented by the view controlling multi-touch editing.
     */
    public interface TouchListener {

        /**
         * Return the object at the given location, or null for no hit.
         * 
         * @param touchPoint The position to check for hits.
         * 
         * @return The object to edit, or null.
         */
        Object pickObject(TouchPoint touchPoint);

        /**
         * Apply a transformation to an object.
         * 
         * @param selectedObject Pointer to the object to be transformed.
         * @param transformState The new transformation state of the object.
         * @param touchPoint Information about the touch event.
         * 
         * @return Return true to accept the transformation, or false to reject it.
         */
        boolean applyTransform(Object selectedObject, TransformState transformState, TouchPoint touchPoint);

        /**
         * Called when an object gets selected, or with null when the gesture ends.
         * 
         * @param selectedObject The selected object, or null.
         * @param touchPoint The current touch event.
         */

        void updateObject(Object selectedObject, TouchPoint touchPoint);
    }

    // Object selected for editing and a transform state for applying it.
    public Object selectedObject = null;
    public TransformState currentTransform = new TransformState();

    // Current state of the gesture.
    public int gestureState = 0;
    /**
     * gestureState: 0 idle, 1 single-pointer drag, 2 multi-pointer drag, scale and rotate.
     */
    public long startTime;
    /**
     * Until the event time reaches holdUntil, events only recapture offsets and do not move the
     * object. This is 20 after the event that changed the pointer count or restarted the gesture.
     */
    public long holdUntil;

    public float minSpan, minSpanX, minSpanY, initialAngle;

    public TouchPoint currentTouch = new TouchPoint();
    public TouchPoint previousTouch = new TouchPoint();

    /**
     * A removed layer is no longer the one being transformed.
     */
    public void removeLayer(Object layer) {
        if (selectedObject == layer) {
            selectedObject = null;
        }
    }

    public void selectLayer(Object layer) {
        selectedObject = layer;
    }

    /**
     * Capture the starting offsets for the current transformation. Makes use of the current touch position, transform
     * state, and selected object.
     */
    public final void captureOffsets() {

        // Without a selection the offsets keep their previous values. The casts below assume the
        // listener is an EditorBaseGLSurfaceView and the selection an OverlayBase.
        if (this.selectedObject == null) {
            return;
        }

        // Grab the starting state of the overlay being edited.
        EditorBaseGLSurfaceView view = (EditorBaseGLSurfaceView) this.listener;
        int mode = view.transformFlags;
        OverlayBase overlay = (OverlayBase) this.selectedObject;
        TransformState v = this.currentTransform;

        float overlayScaleX = overlay.userScaleX;
        float overlayScaleY = overlay.userScaleY;
        float overlayScale = (overlayScaleX + overlayScaleY) / 2.0f;

        // bit 2 of the mode: separate x/y scaling instead of uniform scaling, bit 1: rotation
        v.x = overlay.translateX;
        v.y = overlay.translateY;
        // Example: mode 1 gives uniform scaling with rotation; mode 2 gives per-axis scaling with
        // no rotation.
        v.scaleEnabled = (mode & 2) == 0;
        // A zero scale becomes 1 so the ratios below never start from zero.
        v.scale = overlayScale == 0f ? 1f : overlayScale;
        v.moveEnabled = (mode & 2) != 0;
        v.scaleX = overlayScaleX == 0f ? 1f : overlayScaleX;
        v.scaleY = overlayScaleY == 0f ? 1f : overlayScaleY;
        v.rotationEnabled = (mode & 1) != 0;
        v.angle = overlay.rotation;

        // Offsets are stored unscaled so applyToObject can multiply back: at scale 2 a finger 100
        // right of center gives offsetX 50, and the center is placed at currentX - 2 * 50.
        float inverse_scale = 1.0f / ((v.scaleEnabled && v.scale != 0f) ? v.scale : 1f);

        // Compute the parameters of the current pointers.
        this.computeSpan();

        // currentX and currentY are set in computeSpan, so this must come after that call.
        this.offsetX = (this.currentX - v.x) * inverse_scale;

        this.offsetY = (this.currentY - v.y) * inverse_scale;

        // Scale cue relative to the span
        float spC = v.scale;
        float spX = v.scaleX;
        float spY = v.scaleY;

        // Stored as factor per span unit, so that a new factor is the ratio times the new span.
        // Scale 1.5 at span 100 gives 0.015, and spreading to 200 yields 3.0. The field scaleX
        // holds the uniform ratio, scaleY the x ratio and scaleRatio the y ratio.
        this.scaleX = spC / this.minSpan;
        this.scaleY = spX / this.minSpanX;
        this.scaleRatio = spY / this.minSpanY;

        // Chosen so that initialAngle + angleOffset equals the overlay angle at capture; later
        // finger rotation (atan2, radians) adds on top.
        this.angleOffset = v.angle - this.initialAngle;
    }

    public float offsetX, offsetY, scaleX, scaleY, scaleRatio, angleOffset;

    /**
     * Construct a MultiTouchController.
     */
    public MultiTouchController(TouchListener objectPicker) {

        this.listener = objectPicker;
    }

    public TouchListener listener;

    /**
     * Handle a pointer event.
     * 
     * @param count The number of pointers down.
     * @param xs Array of x-coordinates.
     * @param ys Array of y-coordinates.
     * @param pressures Array of pressures.
     * @param ids Array of pointer-id's.
     * @param action The motion type.
     * @param down Whether the pointers are down (true) or up (false).
     * @param time Time of the event.
     */
    public final void onPointerEvent(int count, float[] xs, float[] ys, float[] pressures, int[] ids, int action, boolean down, long time) {

        // Save the last event.
        TouchPoint temp = this.previousTouch;

        // The two TouchPoint objects are swapped instead of allocated; the older one is
        // overwritten with this event and previousTouch keeps the last one.
        this.previousTouch = this.currentTouch;
        this.currentTouch = temp;

        // Initialize the new event.
        temp.time = time;
        temp.action = action;
        temp.count = count;

        // Even with count 0, xs[0], ys[0] and pressures[0] are read below, so the arrays need at
        // least one entry.
        for (int i = 0; i < count; i++) {

            temp.xs[i] = xs[i];
            temp.ys[i] = ys[i];
            temp.pressures[i] = pressures[i];
            temp.ids[i] = ids[i];
        }

        temp.down = down;
        temp.multiTouch = (count >= 2);

        if (temp.multiTouch) {
            temp.centerX = 0.5f * (xs[0] + xs[1]);
            temp.centerY = 0.5f * (ys[0] + ys[1]);

            temp.pressure = 0.5f * (pressures[0] + pressures[1]);

            temp.spanX = Math.abs(xs[1] - xs[0]);
            temp.spanY = Math.abs(ys[1] - ys[0]);
        } else {

            temp.centerX = xs[0];
            temp.centerY = ys[0];

            temp.pressure = pressures[0];

            temp.spanX = temp.spanY = 0;
        }

        temp.angleKnown = temp.spanSquaredKnown = temp.spanKnown = false;

        switch (this.gestureState) {

        case 0:
            // Find the object to operate on.
            if (currentTouch.down) {
                this.selectedObject = this.listener.pickObject(currentTouch);

                // With no hit the state stays idle and the next down event tries again.
                if (this.selectedObject != null) {
                    this.gestureState = 1;
                    listener.updateObject(selectedObject, currentTouch);
                    this.captureOffsets();
                    // holdUntil equals the start time, so the first move after a pick already
                    // applies.
                    holdUntil = this.startTime = currentTouch.time;
                }
            }
            break;

        case 1:
            // Single pointer drag.
            if (currentTouch.down) {
                if (currentTouch.multiTouch) {
                    this.gestureState = 2;
                    this.captureOffsets();
                    // A second pointer switches to state 2 and recaptures offsets so the object
                    // does not jump. Moves are held until 20 past this event's time.
                    holdUntil = (this.startTime = currentTouch.time) + 20;
                    break;
                }

                // Still within the debounce time.
                else if (currentTouch.time < holdUntil) {
                    this.captureOffsets();
                    break;
                }

                // Handle movement to this position.
                this.applyToObject();
                break;
            }

            // Finished gesture - return to original state.
            this.gestureState = 0;

            // Ends the gesture; updateObject receives null.
            this.listener.updateObject(this.selectedObject = null, this.currentTouch);
            break;

        // A center jump over 30 or a half-span change over 40 (a full span change over 80)
        // restarts from the new position instead of moving the object in one step.
        case 2:

            // Multi pointer drag, scale and rotate.
            if (currentTouch.down && currentTouch.multiTouch) {

                // Look for significant change in center or span.
                if (Math.abs(currentTouch.centerX - previousTouch.centerX) > 30 ||
                        Math.abs(currentTouch.centerY - previousTouch.centerY) > 30 ||
                        Math.abs(currentTouch.getSpanX() - previousTouch.getSpanX()) * 0.5f > 40 ||
                        Math.abs(currentTouch.getSpanY() - previousTouch.getSpanY()) * 0.5f > 40) {

                    // Restart from the new position.
                    this.captureOffsets();
                    holdUntil = (this.startTime = currentTouch.time) + 20;
                    break;

                } else if (currentTouch.time < holdUntil) {

                    // Still within the debounce time.
                    this.captureOffsets();
                    break;
                }

                // Handle movement to this position.
                this.applyToObject();
                break;

                // Back to a single pointer.
            } else if (currentTouch.down) {
                // Lifting one of two pointers falls back to single drag, with fresh offsets and
                // the same hold.
                this.gestureState = 1;
                this.captureOffsets();
                holdUntil = (this.startTime = currentTouch.time) + 20;
            } else {

                // Finished gesture - call object picker back.
                this.gestureState = 0;
                this.listener.updateObject(this.selectedObject = null, this.currentTouch);
            }
            break;
        }
    }

    public final void computeSpan() {

        currentX = this.currentTouch.centerX;
        currentY = this.currentTouch.centerY;

        float span;

        // With scaling off the span is 0 here and becomes the 21.3 floor below.
        if (!this.currentTransform.scaleEnabled) {
            span = 0f;
        } else {
            TouchPoint t = this.currentTouch;

            if (!t.spanKnown) {

                if (t.multiTouch) {

                    if (!t.spanSquaredKnown) {
                        float spanSquared = 0.f;

                        if (t.multiTouch) {
                            spanSquared = t.spanX * t.spanX

                                    + t.spanY * t.spanY;
                        }

                        t.spanSquared = spanSquared;
                        t.spanSquaredKnown = true;
                    }

                    float spanSquared = t.spanSquared;

                    if (spanSquared != 0) {
                        // Integer square root in 8.8 fixed point
                        int scaledSpan = (int) (spanSquared * 16 * 16);
                        // Integer square root of spanSquared * 256, so r is 16 times the span. For
                        // spanX 30 and spanY 40: 2500 * 256 = 640000, r = 800, span 50. Above a
                        // span of about 2896 the int cast saturates at Integer.MAX_VALUE.
                        int r = 0;
                        int aa = 0x8000;
                        int shift = 15;

                        do {
                            int tr = r << 1;

                            if (scaledSpan >= (tr + aa) << shift) {
                                scaledSpan -= (tr + aa) << shift;
                                r += aa;
                            }
                            aa >>= 1;
                        } while (--shift >= 0 && aa > 0);

                        t.span = r / 16.f;

                    } else {
                        t.span = 0;
                    }

                    // Keeps span at least the larger axis span, which also covers the 1/16
                    // truncation and the saturated case.
                    if (t.span < t.spanX) {
                        t.span = t.spanX;
                    }
                    if (t.span < t.spanY) {
                        t.span = t.spanY;
                    }
                } else {
                    t.span = 0;
                }

                t.spanKnown = true;
            }

            span = t.span;
        }

        // The floors keep the ratio divisions in captureOffsets finite when pointers coincide or a
        // single pointer is down.
        span = Math.max(21.3f, span);

        this.minSpan = span;
        // Per-axis spans count only when moveEnabled. Otherwise both stay 30, so the x and y
        // ratios give back the captured scaleX and scaleY unchanged.
        this.minSpanX = Math.max(30, (this.currentTransform.moveEnabled) ? this.currentTouch.getSpanX() : 0);
        this.minSpanY = Math.max(30, (this.currentTransform.moveEnabled) ? this.currentTouch.getSpanY() : 0);

        // Now calculate the angles.
        float angle = 0.f;

        // With rotation off initialAngle is 0, angleOffset equals the overlay angle, and the angle
        // never changes.
        if (this.currentTransform.rotationEnabled) {

            TouchPoint t = this.currentTouch;

            if (!t.angleKnown) {
                angle = 0.f;

                if (t.multiTouch) {
                    angle = (float) Math.atan2(t.ys[1] - t.ys[0],
                            t.xs[1] - t.xs[0]);
                }
                t.angle = angle;
                t.angleKnown = true;
            }
            angle = t.angle;
        }
        this.initialAngle = angle;
    }

    public float currentX, currentY;

    /**
     * Apply the current state to the object being dragged.
     */
    public final void applyToObject() {

        if (this.selectedObject != null) {

            // The scaling to apply.
            float clampedScale = (this.currentTransform.scaleEnabled) ?
                    this.currentTransform.scale == 0.f ? 1.f : this.currentTransform.scale :

                    1.f;

            // Compute the objects new parameters.
            this.computeSpan();

            // Uses the scale from the last capture or apply, because newTransform.scale is only
            // updated below. With scaling off it is 1, matching inverse_scale in captureOffsets.
            float sx = this.currentX - clampedScale * this.offsetX;
            float sy = this.currentY - clampedScale * this.offsetY;

            float scaleX = this.scaleX * this.minSpan;
            float scaleY = this.scaleY * this.minSpanX;
            float scaleRatio = this.scaleRatio * this.minSpanY;

            float angle = this.initialAngle + this.angleOffset;

            // newTransform is currentTransform itself. The values below replace it before the
            // listener is asked, and a false return from applyTransform does not restore them.
            TransformState newTransform = this.currentTransform;

            newTransform.x = sx;
            newTransform.y = sy;
            newTransform.scale = (scaleX == 0) ? 1 : scaleX;

            newTransform.scaleX = (scaleY == 0) ? 1 : scaleY;
            newTransform.scaleY = (scaleRatio == 0) ? 1 : scaleRatio;

            newTransform.angle = angle;

            // Call the listener.
            if (!this.listener.applyTransform(this.selectedObject, newTransform, this.currentTouch)) {
            }
        }
    }
}
