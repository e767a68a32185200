package app.gl.layer.image;

import android.content.Context;
import android.opengl.GLES20;

import overlay.OverlayPacker;

/**
 * overlay packer to store RGBA images
 */
public class RgbaLayer extends OverlayPacker
{
    /**
     * Each texture region is packed into an RGBA texture, so colour and transparency both survive
     * upload.
     */
    public RgbaLayer(int texRegNumber, Context context)
    {
        // The format is set after the super constructor returns, so it replaces any format the
        // base class chose.
        super(texRegNumber, context);
        //overlay textures are packed into RGBA textures
        this.textureFormat = GLES20.GL_RGBA;
    }
}
