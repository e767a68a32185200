/*
 * Callback contract for shape editing: viewport changes, shape update, add and remove, refresh,
 * cancel, clear, and a ready preview bitmap.
 */
package app.shape.blend.listener;

import android.graphics.Bitmap;

import app.gpu.filter.OverlayBase;

public interface ShapeListener {
	void onViewportChanged(int w, int h);
	void onShapeUpdated(OverlayBase overlay);
	void onShapeAdded(OverlayBase overlay);
	void onShapeRemoved(OverlayBase overlay);
	void onRefresh();
	void onCancel();
	void onClear();
	void onPreviewReady(Bitmap bitmap);
}
