/*
 * OpenGL view that draws one background image through the current mirror filter, sizing the image
 * to one cell of that filter's layout and letting a drag on empty space pan the visible part.
 * loadFiles builds sprites on the GL thread and makes the first entry of items the renderer.
 * setOperation and onSurfaceChanged set needsLayout, and the next drawContent recomputes the fit
 * fractions, starting offsets and offset limits once the content size is known. Touches that hit a
 * text or path overlay go to the parent's transform; otherwise the placeholder sprite is selected
 * and drags move the offsets within their limits.
 */
package app.mirror.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import app.camera.gl.EditorBaseGLSurfaceView;
import app.editor.touch.MultiTouchController;
import app.filter.effect.FilterOption;
import app.gpu.filter.ImageOverlay;
import app.gpu.filter.OverlayBase;
import app.photo.filter.base.ShaderEffectBase;
import app.shape.blend.listener.ShapeListener;
import app.shape.blend.model.BlenderItem;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGlView extends EditorBaseGLSurfaceView {
	/**
	 * Set when the filter or surface size changes; drawContent clears it only after a successful
	 * layout, so layout is retried every frame until the content has a size.
	 */
	public boolean needsLayout;
	public FilterOption currentOperation;
	public float imageWidth, imageHeight;

	public float contentWidth, contentHeight, fitWidth, fitHeight;
	/**
	 * Offsets captured when a pan starts, so each drag is applied relative to where that gesture
	 * began.
	 */
	public float savedOffsetX, savedOffsetY;
	public float offsetX, offsetY;
	public float maxOffsetX, maxOffsetY;
	/**
	 * Selection target for pans; its overrides do nothing, so it never loads or draws anything
	 * itself.
	 */
	public ImageOverlay placeholderSprite = new ImageOverlay("", 0, 0, 1) {

		@Override
		public void getThumbnailPath() {
		}

		@Override
		public void draw2() {
		}

		@Override
		public void loadTexture() {

		}
	};

	public MirrorGlView(Context context, ShapeListener callback) {
		super(context, callback);
	}

	@Override
	public boolean isPlainView() {
		return false;
	}

	@Override
	public boolean applyTransform(Object selected, MultiTouchController.TransformState trans, MultiTouchController.TouchPoint pointer) {
		transformItem((OverlayBase) selected, trans, pointer);
		return true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Set before the parent runs so that the next frame lays out again with the new view size.
		needsLayout = true;
		super.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void loadFiles(final File[] fileList) {
		// Runs on the GL thread through queueEvent, since it creates GL-backed sprites.
		queueEvent(new Runnable() {
			@Override
			public void run() {

				// background textures
				for (int i = 0; i < fileList.length; i++) {
					// A null first slot leaves items and renderer untouched; a null in a later
					// slot ends the list.
					if (fileList[i] == null) {
						if (i == 0) {
							return;
						}
						break;
					}

					ShaderEffectBase baseSprite = new ShaderEffectBase(fileList[i].getAbsolutePath(), (int) viewWidth, (int) viewHeight, i);

					items.add(baseSprite);
				}
				renderer = (ImageOverlay) items.get(0);
				needsLayout = true;
			}
		});
	}

	@Override
	public OverlayBase pickObject(MultiTouchController.TouchPoint touchPoint) {
		// Text overlays are checked before path overlays, which are only checked when that layer
		// exists.
		OverlayBase hit = fontLayer.findOverlayAt(touchPoint);
		if (hit == null && pathLayer != null) {
			hit = pathLayer.findOverlayAt(touchPoint);
		}
		// touching empty space pans the mirrored image
		if (hit == null) {
			hit = placeholderSprite;

			savedOffsetX = offsetX;
			savedOffsetY = offsetY;
		}
		// The callback fires and a redraw is requested only when the selection changes, not on
		// every touch.
		if (hit != selectedItem) {
			selectedItem = hit;
			callback.onShapeAdded(hit);

			requestRender();
		}
		return hit;
	}

	@Override
	public boolean transformItem(OverlayBase object, MultiTouchController.TransformState trans, MultiTouchController.TouchPoint pointer) {
		if (object == placeholderSprite) {
			// Drag distance becomes a fraction of the view: a 100 pixel drag in a 1000 pixel wide
			// view adds 0.1 to the offset saved at touch-down, before clamping.
			offsetX = savedOffsetX + (trans.x / viewWidth);
			offsetY = savedOffsetY + (trans.y / viewHeight);
			clampOffset();
			requestRender();

		} else {
			super.transformItem(object, trans, pointer);
		}
		return true;
	}

	@Override
	public void drawContent() {
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		if (renderer != null) {
			if (needsLayout) {
				contentHeight = renderer.contentHeight;
				// Layout depends on setOperation having supplied a FilterOption, and waits until
				// both content dimensions are nonzero.
				if ((contentWidth = renderer.contentWidth) != 0 && contentHeight != 0) {
					imageWidth = currentOperation.getColumns();
					imageHeight = currentOperation.draw2();

					// Example: a 1000 by 1000 view, imageHeight 2 and imageWidth 2 give scaleX =
					// scaleY = 500; with content 1500 by 1000 the ratio test 1 >= 1.5 fails, so
					// fitScaleY = 750 and fitScaleX = 500.
					float scaleX = viewWidth / imageHeight;
					float scaleY = viewHeight / imageWidth;
					// scales at which the content covers a cell; the shown fractions below are <= 1
					float fitScaleX, fitScaleY;

					if (scaleY >= scaleX) {
						if ((scaleY / scaleX) >= (contentWidth / contentHeight)) {
							fitScaleX = scaleY * contentHeight / contentWidth;
							fitScaleY = scaleY;
						} else {
							fitScaleY = scaleX * contentWidth / contentHeight;
							fitScaleX = scaleX;
						}
					} else {
						if ((scaleX / scaleY) > (contentHeight / contentWidth)) {
							fitScaleY = scaleX * contentWidth / contentHeight;
							fitScaleX = scaleX;
						} else {
							fitScaleX = scaleY * contentHeight / contentWidth;
							fitScaleY = scaleY;
						}
					}

					// Continuing the example, fitWidth = 500 / 500 = 1 and fitHeight = 500 / 750 ≈
					// 0.667, so the crop is centred with offsetY ≈ 0.167 and can pan up to
					// maxOffsetY ≈ 0.333.
					fitWidth = scaleX / fitScaleX;
					fitHeight = scaleY / fitScaleY;

					// adjust the offsets
					offsetX = (1 - fitWidth) / 2;
					offsetY = (1 - fitHeight) / 2;
					maxOffsetX = 1 - fitWidth;
					maxOffsetY = 1 - fitHeight;
					clampOffset();

					needsLayout = false;
					Log.d("MirrorGLSV", "sX: " + offsetX + " sY:" + offsetY + " fW:" + fitWidth + " fH:" + fitHeight);
				}
			}
			// draw
			renderer.startX = offsetX;
			renderer.startY = offsetY;

			// Each fit fraction is multiplied by the filter's count for the other axis; in the
			// example heightFraction ≈ 1.333 and widthFraction = 2.
			renderer.heightFraction = fitHeight * imageWidth;
			renderer.widthFraction = fitWidth * imageHeight;
			renderer.draw2();
		}
	}

	public final void clampOffset() {
		// Upper limits are applied before the zero floor, so a negative limit still leaves the
		// offset at 0.
		if (offsetX > maxOffsetX) {
			offsetX = maxOffsetX;
		}
		if (offsetX < 0) {
			offsetX = 0;
		}
		if (offsetY > maxOffsetY) {
			offsetY = maxOffsetY;
		}
		if (offsetY < 0) {
			offsetY = 0;
		}
	}

	@Override
	public void setOperation(BlenderItem[] operations) {
		for (BlenderItem cur : operations) {
			// Scans the array in order and takes the first FilterOption that is not already
			// current; changing it forces a new layout on the next frame.
			if (cur instanceof FilterOption && (currentOperation == null || currentOperation != cur)) {
				needsLayout = true;
				currentOperation = (FilterOption) cur;
				break;
			}
		}
		super.setOperation(operations);
	}
}
