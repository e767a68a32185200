package app.gl.layer.text;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;

import overlay.OverlayPacker;

/**
 * overlay packer to store font filenames
 */
public class FontListLayer extends OverlayPacker
{
    public String[] fontNames;

    public FontListLayer(int texRegNumber, Context context)
    {
        super(texRegNumber, context);
        //overlay textures are packed into ALPHA textures
        this.textureFormat = GLES20.GL_ALPHA;
        //get list of fonts in assets folder, and store locally
        try
        {
            // Lists entries directly under assets/fonts, the folder TextLayer loads typefaces
            // from. On failure the list is empty, not null.
            fontNames = context.getAssets().list("fonts");
        } catch (IOException e){
            fontNames=new String[0];
            e.printStackTrace();
        }
    }
}
