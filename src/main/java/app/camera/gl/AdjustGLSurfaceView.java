/*
 * Holds seven image adjustments (brightness, contrast, saturation, vignette and red, green and
 * blue shifts) and pushes them into an AdjustFilter renderer on request. The setters only store
 * values, and nothing reaches the filter until applyParameters copies them across and requests a
 * redraw. loadFiles builds the filters on the GL thread and makes the first one the renderer. It
 * must have run before applyParameters, because that cast needs renderer to be an AdjustFilter.
 */
package app.camera.gl;

import android.content.Context;
import android.util.Log;

import java.io.File;

import app.gpu.filter.AdjustFilter;
import app.gpu.filter.ImageOverlay;
import app.shape.blend.listener.ShapeListener;

public class AdjustGLSurfaceView extends EditorBaseGLSurfaceView
{
    public float blueShift;
    public float brightness;
    public float contrast;
    public float greenShift;
    public float redShift;
    public float saturation;
    public float vignette;

    /**
     * Logs the values about to be discarded, then sets brightness, contrast and saturation to 1
     * and the vignette and colour shifts to 0. The renderer keeps its old values until
     * applyParameters runs.
     */
    public void resetParameters()
    {
        Log.d("AdjustBaseGLSV", " Adjust Parameters1: contrast:" +
                contrast + " brightness:" + brightness + " saturation:" + saturation +
                " vignette:" + vignette);

        Log.d("AdjustBaseGLSV", " Adjust Parameters2: redshift:" +
                redShift + " greenshift:" + greenShift + " blueshift:" + blueShift);

        brightness = 1.0f;
        contrast = 1.0f;
        saturation = 1.0f;
        vignette = 0.0f;
        redShift = 0.0f;
        greenShift = 0.0f;
        blueShift = 0.0f;
    }

    public void applyParameters()
    {
        AdjustFilter filter = (AdjustFilter) renderer;
        filter.brightness = brightness;
        filter.contrast = contrast;
        filter.saturation = saturation;
        filter.vignette = vignette;
        filter.redShift = redShift;
        filter.greenShift = greenShift;
        filter.blueShift = blueShift;
        // Asks for a new frame so the copied values are drawn.
        requestRender();
    }

    public AdjustGLSurfaceView(Context context, ShapeListener callback)
    {
        super(context, callback);
        // Without this call the fields would start at Java's default of 0, which differs from the
        // reset value for brightness, contrast and saturation.
        resetParameters();
    }

    public float getBlueShift()
    {
        return blueShift;
    }

    public float getBrightness()
    {
        return brightness;
    }

    public float getContrast()
    {
        return contrast;
    }

    public float getGreenShift()
    {
        return greenShift;
    }

    public float getRedShift()
    {
        return redShift;
    }

    public float getSaturation()
    {
        return saturation;
    }

    public float getVignette()
    {
        return vignette;
    }

    @Override
    public void loadFiles(final File [] paths)
    {
        // Queued so the filters are built on the GL thread, some time after this method has
        // returned.
        queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                if (paths != null) {
                    for(File path: paths) {
                        // Each filter receives the list size just before it is added, so with an
                        // empty list two files get indices 0 and 1.
                        AdjustFilter filter = new AdjustFilter(path.getAbsolutePath(), (int)viewWidth, (int)viewHeight, items.size());
                        items.add(filter);
                    }
                    renderer = (ImageOverlay)items.get(0);
                }
            }
        });
    }

    public void setBlueShift(float blueShift)
    {
        this.blueShift = blueShift;
    }

    public void setBrightness(float brightness)
    {
        this.brightness = brightness;
    }

    public void setContrast(float contrast)
    {
        this.contrast = contrast;
    }

    public void setGreenShift(float greenShift)
    {
        this.greenShift = greenShift;
    }

    public void setRedShift(float redShift)
    {
        this.redShift = redShift;
    }

    public void setSaturation(float saturation)
    {
        this.saturation = saturation;
    }

    public void setVignette(float vignette)
    {
        this.vignette = vignette;
    }
}
