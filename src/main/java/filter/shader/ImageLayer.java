package filter.shader;

import static android.opengl.GLES20.GL_TEXTURE0;

import android.graphics.Bitmap;

import app.util.CollageUtils;

import app.gpu.filter.TransformFilter;
import app.photo.PhotoManager;

/**
 * Loads an image from an asset or a file into its texture unit, then on first scaling places it at
 * a random tilt and position with a width of one third of the view.
 */
public class ImageLayer extends TransformFilter {

    public boolean initialized;

    @Override
    public void loadTexture() {
        if (source != null && !"".equals(source)) {
            Bitmap bitmap = null;
            // sourceType 1 loads an asset, 0 decodes a file sampled against half the view size,
            // and any other value loads nothing.
            switch (sourceType) {
                case 1:
                    // asset
                    bitmap = PhotoManager.instance.loadAsset(source);
                    break;
                case 0:
                    // file
                    bitmap = PhotoManager.decodeSampledBitmap(source,
                            (int) viewWidth / 2, (int) viewHeight / 2);
                    break;
            }
            if (bitmap != null) {
                contentWidth = bitmap.getWidth();
                contentHeight = bitmap.getHeight();
                CollageUtils.loadTexture(GL_TEXTURE0 + textureUnit, bitmap);
                // The bitmap is recycled once uploaded; fitToView and refreshPosition still run
                // when nothing loaded, using the previous content size.
                bitmap.recycle();
            }

        }
        fitToView();
        refreshPosition();
    }

    public ImageLayer(String source, int fillColor, int viewWidth, int viewHeight) {
        super(source, 0, fillColor, viewWidth, viewHeight, 2);
    }

    @Override
    public void resetScale() {
        // Runs once per instance, so later resets keep the placement. For a view 1080 wide and
        // content 540 wide, the scale is 1080/3/540 ≈ 0.67 and translateX falls between -432 and
        // 432.
        if(!initialized){
            scaleRatioX = contentWidth / viewWidth;
            scaleRatioY = contentHeight / viewHeight;
            userScaleX = userScaleY = viewWidth/3 / contentWidth;
            rotation = (float) (Math.random() * 0.25 -0.125);
            translateX = (float) ((Math.random()*1.6 - 0.8) * viewWidth/2);
            translateY = (float) ((Math.random()*1.6 - 0.8) * viewHeight/2);
            initialized = true;
        }
    }

}
