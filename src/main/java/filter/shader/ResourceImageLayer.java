package filter.shader;

import static android.opengl.GLES20.GL_TEXTURE0;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.util.CollageUtils;

import app.gpu.filter.ImageOverlay;
import app.photo.PhotoManager;

/**
 * Image layer loaded from an asset or a file, with rotation disabled.
 */
public class ResourceImageLayer extends ImageOverlay {

    public int alignMode;
    public int fillColor= Color.GRAY;

    @Override
    public void loadTexture() {
        // sourceType 1 loads an asset. sourceType 0 decodes a file at half the view size. Any
        // other value leaves bitmap null.
        if (source != null && !"".equals(source)) {
            Bitmap bitmap = null;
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
                // The pixels now live in the texture on textureUnit, so the bitmap is released.
                bitmap.recycle();
            }
        }
        // Runs even when nothing loaded, so sizing uses the existing content size.
        fitToView();
        refreshPosition();
    }

    public ResourceImageLayer(String source, int fillColor, int viewWidth, int viewHeight) {
        super(source, 0, fillColor, viewWidth, viewHeight, 1);
        rotationEnabled =false;

    }

}
