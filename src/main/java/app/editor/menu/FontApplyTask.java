/*
 * Carries a font choice from TextPanel: run sets the selected text layer's fontFileName, queues an
 * ItemPlaceTask on the same view for that layer, and requests a redraw.
 */
package app.editor.menu;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.camera.gl.ItemPlaceTask;
import app.gl.layer.text.TextLayer;

// Apply font
public class FontApplyTask implements Runnable {
	
	public final TextPanel owner;
	public final String fontPath;
	
	public void run() {
		EditorBaseGLSurfaceView view = owner.layerView;
		TextLayer layer = (TextLayer) owner.selectedLayer;
		layer.fontFileName = fontPath;
		view.queueEvent(new ItemPlaceTask(view, layer));
		owner.layerView.requestRender();
	}

	public FontApplyTask(TextPanel popup, String path) {
		owner = popup;
		fontPath = path;
	}
}
