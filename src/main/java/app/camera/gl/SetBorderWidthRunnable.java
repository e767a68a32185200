/*
 * Redraws the stencil collage's mask bitmap at a new border width, uploads it as the mask texture
 * and requests a frame; it rewrites the view's shared bitmap through its canvas.
 */
package app.camera.gl;

public class SetBorderWidthRunnable implements Runnable {
    public final float borderWidth;
    public final StencilCollageRenderer view;

    public SetBorderWidthRunnable(StencilCollageRenderer view, float size) {
        this.view = view;
        this.borderWidth = size;
    }

    @Override
    public void run() {
        final int widthS = (int) view.viewWidth;
        final int heightS = (int) view.viewHeight;
        view.collage.setProgress(borderWidth);
        // Drawing onto view.canvas changes view.bitmap, which the next lines hand to markRenderer
        // for upload.
        view.collage.draw(view.canvas);

        view.markRenderer.setViewSize(widthS, heightS);
        view.markRenderer.bitmap = view.bitmap;
        view.markRenderer.loadTexture();
        view.requestRender();
    }
}
