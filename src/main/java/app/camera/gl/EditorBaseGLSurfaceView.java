/*
 * Hosts an OpenGL ES 2 editor surface that draws a background pattern, a list of image overlays, a
 * path layer and a text layer, and lets the user select and move them with multi-touch.
 * onTouchEvent flattens each MotionEvent into the controller's shared static arrays. The
 * controller then calls back pickObject to choose a target and applyTransform or updateObject to
 * move it. Frames are drawn only when requestRender is called, and work that touches GL objects is
 * queued with queueEvent so it runs on the render thread. Surface creation rebuilds GL-side state,
 * and surface changes resize the layers and re-lay out the items.
 */
package app.camera.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import app.editor.touch.MultiTouchController;
import app.gl.layer.image.BitmapLayer;
import app.gl.layer.image.RgbaLayer;
import app.gl.layer.text.FontListLayer;
import app.gl.layer.text.TextLayer;
import app.gpu.filter.ImageOverlay;
import app.gpu.filter.OverlayBase;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;
import app.util.CollageUtils;
import filter.shader.BorderOutline;
import filter.shader.PatternFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EditorBaseGLSurfaceView extends BaseGLView implements MultiTouchController.TouchListener {

    public MultiTouchController touchController;
    public MultiTouchController.TouchPoint touchState;

    // transformation
    public int transformFlags;
    /**
     * Drawn in list order, so later entries appear on top; pickObject scans from the end so that
     * the topmost hit wins.
     */
    public List<OverlayBase> items;

    // font related
    public FontListLayer fontLayer;
    /**
     * Passed to the FontListLayer constructor when initFontLayer first creates the text layer.
     */
    public int fontTextureSize = 7;

    // path related
    public RgbaLayer pathLayer;
    /**
     * Passed to the RgbaLayer constructor when onSurfaceChanged first creates the path layer.
     */
    public int pathTextureSize = 8;

    // image
    public OverlayBase selectedItem;
    /**
     * A BorderOutline built in onSurfaceCreated and reused each frame to outline the selection by
     * copying its transform fields.
     */
    public OverlayBase previewItem;

    public int layerIndex = 0;

    /**
     * Background pattern choices; selectOperation indexes this list with the low 24 bits of its
     * code.
     */
    public List<BlenderItem> operations = CollageUtils.createPatternList(0);

    /**
     * Created in onSurfaceCreated, so drawContent and selectOperation need the surface to exist
     * before they run.
     */
    public PatternFilter backgroundRenderer;

    /**
     * Registers itself as the renderer with an RGBA 8/8/8/8 config, a 16-bit depth buffer and an
     * 8-bit stencil buffer; in RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender.
     */
    public EditorBaseGLSurfaceView(Context context, ShapeListener callback) {
        super(context, callback);
        touchController = new MultiTouchController(this);
        touchState = new MultiTouchController.TouchPoint();
        transformFlags = 1;
        items = new ArrayList();
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Controller callback for a press; it only forwards to onItemPressed, which subclasses may
     * override.
     */
    @Override
    public void updateObject(Object obj, MultiTouchController.TouchPoint client) {
        onItemPressed((OverlayBase) obj, client);
    }

    @Override
    public boolean applyTransform(Object obj, MultiTouchController.TransformState transformState, MultiTouchController.TouchPoint client) {
        return transformItem((OverlayBase) obj, transformState, client);
    }

    /**
     * Replays any batched history samples as ACTION_MOVE before the current sample, passing each
     * one's own timestamp. For example, with three history steps, steps 0 to 2 are sent as moves
     * and step 3 carries the real action. The down flag is true for history samples; for the
     * current sample it is false on ACTION_UP, on a pointer-up (the action masked by the
     * pointer-index shift), and on ACTION_CANCEL. Any exception from the reflective calls is
     * logged and the event is reported as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            int pointerCount;
            if (!MultiTouchController.hasMultiTouch) {
                pointerCount = 1;
            } else {
                // On multi-touch devices the pointer count comes through a reflected MotionEvent
                // method held by the controller.
                pointerCount = (Integer) MultiTouchController.getPointerCountMethod.invoke(event);
            }
            int action = event.getAction();
            int historySize = event.getHistorySize() / pointerCount;
            // replay the historical samples first, then the current one
            for (int step = 0; step <= historySize; step++) {
                boolean historical = step < historySize;
                if (MultiTouchController.hasMultiTouch && pointerCount != 1) {
                    // At most 20 pointers are copied into the shared arrays per step.
                    int numPoints = Math.min(pointerCount, 20);
                    for (int p = 0; p < numPoints; p++) {
                        int pointerId = (Integer) MultiTouchController.getPointerIdMethod.invoke(event, p);
                        MultiTouchController.tmpIds[p] = pointerId;
                        MultiTouchController.tmpX[p] = (Float) (historical
                                ? MultiTouchController.getHistoricalXMethod.invoke(event, p, step)
                                : MultiTouchController.getXMethod.invoke(event, p));
                        MultiTouchController.tmpY[p] = (Float) (historical
                                ? MultiTouchController.getHistoricalYMethod.invoke(event, p, step)
                                : MultiTouchController.getYMethod.invoke(event, p));
                        MultiTouchController.tmpPressure[p] = (Float) (historical
                                ? MultiTouchController.getHistoricalPressureMethod.invoke(event, p, step)
                                : MultiTouchController.getPressureMethod.invoke(event, p));
                    }
                } else {
                    // The single-pointer path reads the event directly and leaves tmpIds
                    // untouched.
                    MultiTouchController.tmpX[0] = historical ? event.getHistoricalX(step) : event.getX();
                    MultiTouchController.tmpY[0] = historical ? event.getHistoricalY(step) : event.getY();
                    MultiTouchController.tmpPressure[0] = historical ? event.getHistoricalPressure(step) : event.getPressure();
                }
                touchController.onPointerEvent(pointerCount, MultiTouchController.tmpX, MultiTouchController.tmpY,
                        MultiTouchController.tmpPressure, MultiTouchController.tmpIds,
                        historical ? MotionEvent.ACTION_MOVE : action,
                        historical || (action != MotionEvent.ACTION_UP
                                && (((1 << MultiTouchController.actionPointerIndexShift) - 1) & action) != MultiTouchController.actionPointerUp
                                && action != MotionEvent.ACTION_CANCEL),
                        historical ? event.getHistoricalEventTime(step) : event.getEventTime());
            }
            // Reached only when every sample was read and forwarded without an exception.
            handled = true;
        } catch (Exception e) {
            Log.e("MultiTouchController", "onTouchEvent() failed", e);
        }
        return handled;
    }

    /**
     * Picks in priority order: the text layer, then the path layer, then the image items from last
     * to first. fontLayer must already exist, which initFontLayer ensures once the surface has
     * been sized. When the selection changes, including to null, onShapeAdded is called and a
     * frame is requested.
     */
    @Override
    public OverlayBase pickObject(MultiTouchController.TouchPoint touch) {
        OverlayBase result = fontLayer.findOverlayAt(touch);
        if (result == null && pathLayer != null) {
            result = (OverlayBase) pathLayer.findOverlayAt(touch);
        }
        if (result == null) {
            for (int i = items.size(); --i >= 0; ) {
                OverlayBase item = (OverlayBase) items.get(i);
                // translate the touch point to coordinates relative to the view centre
                float touchX = touch.centerX - viewWidth / 2f;
                float touchY = touch.centerY - viewHeight / 2f;
                if (item.containsPoint(touchX, touchY)) {
                    result = item;
                    break;
                }
            }
        }
        if (result != selectedItem) {
            selectedItem = result;
            callback.onShapeAdded(selectedItem);
            requestRender();
        }
        return result;
    }

    /**
     * Runs only for non-plain views or square surfaces. The base call comes first so that
     * viewWidth and viewHeight are set before the layers are resized and relaid out.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (!isPlainView() || width == height) {
            super.onSurfaceChanged(gl, width, height);
            callback.onViewportChanged(width, height);
            initFontLayer();
            relayoutItems();
            // The path layer is created and sized only when maxNumOfText exceeds 8; otherwise it
            // stays null and the path drawing and path picking are skipped.
            if (maxNumOfText > 8) {
                if (pathLayer == null) {
                    pathLayer = new RgbaLayer(pathTextureSize, getContext());
                }
                pathLayer.resize((int) viewWidth, (int) viewHeight, maxTextureSize);
                pathLayer.layoutOverlays();
            }
            requestRender();
        }
    }

    /**
     * A new GL context invalidates the earlier GL objects, so the item buffers are rebuilt and the
     * resources of both layers are released. Depth testing is turned off and source-alpha blending
     * is turned on so that overlays composite in draw order.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        backgroundRenderer = new PatternFilter();
        previewItem = new BorderOutline();
        for (Object item : items) {
            ((ImageOverlay)item).initBuffers();
        }
        if (fontLayer != null) {
            fontLayer.releaseAll();
        }
        if (pathLayer != null) {
            pathLayer.releaseAll();
        }
        callback.onClear();
    }

    /**
     * Draws the path layer and then, unless a capture is pending, a 10-unit border around a
     * selected BitmapLayer. The border copies every transform field of the selection so that it
     * lands exactly on it.
     */
    @Override
    public void prepareFrame() {
        // draw paths
        if (pathLayer != null) {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            pathLayer.refreshAll();
            // outline the selected layer unless capturing
            if (!captureRequested && selectedItem != null && selectedItem instanceof BitmapLayer) {
                previewItem.viewHeight = viewHeight;
                previewItem.viewWidth = viewWidth;
                previewItem.translateX = selectedItem.translateX;
                previewItem.translateY = selectedItem.translateY;
                previewItem.userScaleX = selectedItem.userScaleX;
                previewItem.userScaleY = selectedItem.userScaleY;
                previewItem.rotation = selectedItem.rotation;
                previewItem.scaleRatioX = selectedItem.scaleRatioX;
                previewItem.scaleRatioY = selectedItem.scaleRatioY;
                previewItem.contentWidth = selectedItem.contentWidth;
                previewItem.contentHeight = selectedItem.contentHeight;
                ((BorderOutline) previewItem).setBorderSize(10f);
                previewItem.draw2();
            }
        }
    }

    /**
     * Same scheme as prepareFrame, but for the text layer and a selected TextLayer. Skipping the
     * outline while captureRequested is set keeps it out of captured images.
     */
    @Override
    public void finishFrame() {
        // draw text layers
        if (fontLayer != null) {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            fontLayer.refreshAll();
            // outline the selected layer unless capturing
            if (!captureRequested && selectedItem != null && selectedItem instanceof TextLayer) {
                previewItem.viewHeight = viewHeight;
                previewItem.viewWidth = viewWidth;
                previewItem.translateX = selectedItem.translateX;
                previewItem.translateY = selectedItem.translateY;
                previewItem.userScaleX = selectedItem.userScaleX;
                previewItem.userScaleY = selectedItem.userScaleY;
                previewItem.rotation = selectedItem.rotation;
                previewItem.scaleRatioX = selectedItem.scaleRatioX;
                previewItem.scaleRatioY = selectedItem.scaleRatioY;
                previewItem.contentWidth = selectedItem.contentWidth;
                previewItem.contentHeight = selectedItem.contentHeight;
                ((BorderOutline) previewItem).setBorderSize(10f);
                previewItem.draw2();
            }
        }
    }

    /**
     * Clears the buffer, then paints the background and each item in list order.
     */
    @Override
    public void drawContent() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        backgroundRenderer.draw2();
        for (Object item : items) {
            ((OverlayBase)item).draw2();
        }
    }

    /**
     * Runs on the render thread and applies the filters to the renderer cast as an ImageOverlay; a
     * null renderer or a null array is ignored.
     */
    public void setOperation(final BlenderItem[] blenderItems){
        Log.d("EditorBaseGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
            if(renderer != null && blenderItems != null){
                ((ImageOverlay)renderer).setFilters(blenderItems);
                requestRender();
            }
            }
        });
    }

    public void onItemPressed(OverlayBase item, MultiTouchController.TouchPoint touch){
    }

    /**
     * Changes both the draw order and the pick priority; no frame is requested, and out-of-range
     * indexes make Collections.swap throw.
     */
    public void swapItems(int from, int to){
        Collections.swap(items, from, to);
    }

    // load files in the storage as collage components
    public void loadFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(files != null){
                    // create collage components to handle selected files
                    for (File image : files) {
                        // Each file becomes an overlay sized to the current view, with the list
                        // size at that moment as its index.
                        ImageOverlay item = new ImageOverlay(image.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, items.size(), 1);
                        items.add(item);
                    }

                    // The renderer is set to the first item in the list, which may be an older
                    // item rather than one of the new files.
                    renderer = (ImageOverlay)items.get(0);
                }
            }
        });
    }

    /**
     * Copies the controller's touch point into the reused touchState, then places the item.
     * Disabled scaling yields a factor of 1.0 and disabled rotation yields 0. For example, with
     * transformFlags 1 and scaleEnabled set, a scale of 1.5 is applied to both axes.
     * onShapeUpdated is always called, but a frame is requested only when the item reports a
     * change.
     */
    public boolean transformItem(OverlayBase item, MultiTouchController.TransformState touchPoint, MultiTouchController.TouchPoint client) {
        MultiTouchController.TouchPoint state = touchState;
        state.count = client.count;
        for (int i = 0; i < state.count; i++) {
            state.xs[i] = client.xs[i];
            state.ys[i] = client.ys[i];
            state.pressures[i] = client.pressures[i];
            state.ids[i] = client.ids[i];
        }
        state.centerX = client.centerX;
        state.centerY = client.centerY;
        state.pressure = client.pressure;
        state.angleKnown = client.angleKnown;
        state.spanKnown = client.spanKnown;
        state.spanSquared = client.spanSquared;
        state.spanY = client.spanY;
        state.angle = client.angle;
        state.down = client.down;
        state.action = client.action;
        state.multiTouch = client.multiTouch;
        state.spanX = client.spanX;
        state.time = client.time;
        state.span = client.span;
        state.spanSquaredKnown = client.spanSquaredKnown;
        // scale each axis separately or uniformly, depending on the transform flags
        boolean changed = item.placeAt(touchPoint.x, touchPoint.y,
                ((transformFlags & 2) != 0) ? (touchPoint.scaleEnabled ? touchPoint.scaleX : 1.0f)
                        : (touchPoint.scaleEnabled ? touchPoint.scale : 1.0f),
                ((transformFlags & 2) != 0) ? (touchPoint.scaleEnabled ? touchPoint.scaleY : 1.0f)
                        : (touchPoint.scaleEnabled ? touchPoint.scale : 1.0f),
                touchPoint.rotationEnabled ? touchPoint.angle : 0.0f,
                touchState.count);
        callback.onShapeUpdated(item);
        if (changed)
            requestRender();
        return changed;
    }

    /**
     * Queued so that the relayout runs on the render thread after the work already pending there.
     */
    public void relayoutItems() {
        queueEvent(new ItemRelayoutTask(this));
    }

    /**
     * Creates the text layer once and then resizes it and re-packs its overlays on every call.
     */
    public void initFontLayer() {
        if (fontLayer == null) {
            fontLayer = new FontListLayer(fontTextureSize, getContext());
        }
        fontLayer.resize((int) viewWidth, (int) viewHeight, maxTextureSize);
        fontLayer.layoutOverlays();
    }

    /**
     * The top byte selects the kind of change. Kind 0 passes the whole code as the background
     * colour at once; kind 1 uses the low 24 bits as an index into operations on the render
     * thread, so 0x01000003 selects operations.get(3). Any other kind is ignored.
     */
    public void selectOperation(final int code){
        int typeCode = (code >> 24) & 0xff;
        switch (typeCode){
            case 0:
                backgroundRenderer.setColor(code);
                requestRender();
                break;
            case 1:
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        backgroundRenderer.setFilters(new BlenderItem[]{operations.get(code & 0xffffff)});
                        requestRender();
                    }
                });
                break;
        }
    }
}
