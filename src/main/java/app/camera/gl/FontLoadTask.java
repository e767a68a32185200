/*
 * Adds a text layer for a font file to the editor's shared text atlas. It creates the atlas layer
 * if needed and picks the font name from the stored PREF_DEFAULT_FONT_INDEX preference. It then
 * reserves a rectangle in the atlas texture, uploads the text there and registers the layer before
 * requesting a frame. A null path does nothing.
 */
package app.camera.gl;

import android.graphics.Rect;

import app.gl.layer.text.FontListLayer;
import app.gl.layer.text.TextLayer;
import app.photo.PreferenceStore;

public class FontLoadTask implements Runnable {

    public final EditorBaseGLSurfaceView editor;
    public final String fontPath;

    @Override
    public void run() {
        if(fontPath != null) {
            if (editor.fontLayer == null) {
                editor.fontTextureSize = 7;
                editor.initFontLayer();
            }
            FontListLayer fontLayer = editor.fontLayer;
            int fontIndex = PreferenceStore.instance.preferences.getInt("PREF_DEFAULT_FONT_INDEX", 0);
            String[] fontNames = fontLayer.fontNames;
            // An out-of-range stored index adds no layer, but a frame is still requested.
            if (fontIndex < fontNames.length) {
                String fontName = fontNames[fontIndex];
                TextLayer layer = new TextLayer(fontLayer.context, fontPath, fontName, fontLayer.textureUnit,
                        fontLayer.canvasWidth, fontLayer.canvasHeight, fontLayer.textureWidth, fontLayer.textureHeight);
                Rect rect = layer.getClipRect();
                // A null clip rectangle adds no layer.
                if (rect != null) {
                    if (!fontLayer.placeRect(rect)) { // not enough space, re-layout everything
                        // Re-packs every overlay and retries once; if the second placement also
                        // fails, the new layer is dropped.
                        fontLayer.layoutOverlays();
                        if (fontLayer.placeRect(rect)) {
                            layer.uploadAt(fontLayer.textureId, rect.left, rect.top);
                            fontLayer.overlays.add(layer);
                        }
                    } else {
                        layer.uploadAt(fontLayer.textureId, rect.left, rect.top);
                        fontLayer.overlays.add(layer);
                    }
                }
            }
            editor.requestRender();
        }
    }

    public FontLoadTask(final EditorBaseGLSurfaceView camera, final String fontPath) {
        this.editor = camera;
        this.fontPath = fontPath;
    }
}
