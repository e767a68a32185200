/*
 * Draws one region of a shared texture atlas: uploadAt copies the bitmap into the atlas at a given
 * origin, records that origin and the bitmap size, and recycles the bitmap. setUniforms then
 * divides origin and size by columns and rows to get the window uniforms sX, sY, fW and fH, and
 * sends an RGBA background color.
 */
package overlay;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLUtils;
import android.util.Log;

import app.gpu.filter.ImageOverlay;

public class SubOverlay extends ImageOverlay {

    public Bitmap bitmap;

    public float offsetX, offsetY;
    public int rows, columns;

    /**
     * columns and rows are divisors in setUniforms, so they must not be zero.
     */
    public SubOverlay(String source, int textureUnit, int viewWidth, int viewHeight, int columns, int rows) {
        super(source, textureUnit, viewWidth, viewHeight);
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public void loadTexture() {

    }

    public void uploadAt(int textureId, int startX, int startY) {
        Log.d("SubOverlay", "startX:" + startX + "  startY:" + startY);
        // Without a bitmap nothing is uploaded and the offsets stay as they were; the atlas
        // texture must already be allocated large enough, since texSubImage2D only writes into
        // existing storage.
        if (bitmap != null) {
            glActiveTexture(GL_TEXTURE0 + textureUnit);
            glBindTexture(GL_TEXTURE_2D, textureId);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

            contentWidth = bitmap.getWidth();
            contentHeight = bitmap.getHeight();

            if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                //ALPHA_8 rows are byte aligned, so the unpack alignment is set to 1.
                glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
                GLUtils.texSubImage2D(GL_TEXTURE_2D, 0, startX, startY, bitmap);
                // 4 is the GL default unpack alignment, restored for later uploads.
                glPixelStorei(GL_UNPACK_ALIGNMENT, 4);
            } else {
                GLUtils.texSubImage2D(GL_TEXTURE_2D, 0, startX, startY, bitmap);
            }

            int error = glGetError();
            // A GL error is logged with a stack trace but not thrown, and the offsets are still
            // recorded.
            if (error != 0) {
                Log.e("SubOverlay", "load: texSubImage2D() " + error);
                new Throwable().printStackTrace();
            }

            offsetX = startX;
            offsetY = startY;
            scaleRatioX = contentWidth / viewWidth;
            scaleRatioY = contentHeight / viewHeight;
            //Bitmap can be recycled if texture loaded.
            bitmap.recycle();

            // The bitmap has just been recycled, so a later uploadAt needs a fresh bitmap assigned
            // first.
            refreshPosition();
        }
    }

    @Override
    public void getThumbnailPath() {
    }

    @Override
    public void setUniforms() {
        super.setUniforms();
        // With offsetX 512, columns 1024 and content width 256, sX is 0.5 and fW 0.25, so s from 0
        // to 1 samples 0.5 to 0.75 of the atlas width.
        glUniform1f(glGetUniformLocation(programId, "sX"),  offsetX / columns);
        glUniform1f(glGetUniformLocation(programId, "sY"),  offsetY / rows);
        glUniform1f(glGetUniformLocation(programId, "fW"),  contentWidth / columns);
        glUniform1f(glGetUniformLocation(programId, "fH"),  contentHeight / rows);
        glUniform4f(glGetUniformLocation(this.programId, "bgColor"), bgRed, bgGreen, bgBlue, bgAlpha);
    }

    /**
     * Returning null keeps OverlayPacker.layoutOverlays from placing this overlay.
     */
    public Rect getClipRect() {
        return null;
    }

    //Custom background color of sub overlay.
    public float bgRed, bgGreen, bgBlue, bgAlpha;

    /**
     * Takes ARGB from an int. For example, 0x80FF0000 gives alpha 128/255 (about 0.5) and red 255/255 = 1.
     */
    public void setBackgroundColor(int color) {
        bgBlue = (color & 0xff);
        bgGreen = (color >> 8 & 0xff);
        bgRed = (color >> 16 & 0xff);
        bgAlpha = (color >> 24 & 0xff);
        bgBlue /= 255f;
        bgGreen /= 255f;
        bgRed /= 255f;
        bgAlpha /= 255f;
    }
}
