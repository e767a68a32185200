/*
 * Holds the size, crop window and placement of an overlay quad and turns them into a model matrix.
 * fitToView scales the content size into view pixels. placeAt validates a translation, scale and
 * rotation in pixels centred on the view and stores them with hit-test bounds. updateMatrix
 * converts these into clip space for drawing. refreshPosition and setViewSize run fitting before
 * placement, because the placement bounds depend on the fitted content size.
 */
package app.gpu.filter;

import android.opengl.Matrix;

public abstract class OverlayBase {

    public static final int FITMODE_FIT = 0;
    public static final int FITMODE_INSIDE = 1;

    public static final int SOURCE_FILE = 0;
    public static final int SOURCE_ASSET = 1;
    public static final int SOURCE_RESOURCE = 2;

    public float viewHeight;
    public float viewWidth;
    public String source;

    public float contentWidth;
    public float contentHeight;

    /**
     * Hit-test bounds in view pixels centred on the view middle, written only by an accepted
     * placeAt.
     */
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

    public float startX;
    public float startY;
    public float widthFraction;
    public float heightFraction;
    public float userScaleX;
    public float userScaleY;
    public float translateX;
    public float translateY;
    public float rotation;
    public float scaleRatioX;
    public float scaleRatioY;
    public float[] savedMatrix = new float[16];
    public float[] modelMatrix = new float[16];
    public float[] rotationMatrix = new float[16];
    public boolean translationEnabled;
    public boolean rotationEnabled;
    public boolean scaleEnabled;
    /**
     * While true, the next refreshPosition ignores the stored transform and centres the content at
     * unit scale with no rotation.
     */
    public boolean firstDraw;
    public int sourceType;
    public int scaleType;


    public OverlayBase(String source, int sourceType, int width, int height, int scaleType) {
        super();
        this.viewWidth = width;
        this.viewHeight = height;
        this.source = source;
        this.sourceType = sourceType;
        this.scaleType = scaleType;
        this.translationEnabled = true;
        this.rotationEnabled = true;
        this.scaleEnabled = true;
        startX = 0.f;
        startY = 0.f;

        widthFraction = 1.f;
        heightFraction = 1.f;

        scaleRatioX = 1.f;
        scaleRatioY = 1.f;

        userScaleX = 1.f;
        userScaleY = 1.f;

        firstDraw = true;
    }

    public abstract void draw2();

    public abstract void loadTexture();

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void fitToView() {
        if (this.contentWidth == 0 || this.contentHeight == 0) {
            scaleRatioX = 1f;
            scaleRatioY = 1f;
            return;
        }
        // FITMODE_FIT keeps the whole content visible, and FITMODE_INSIDE fills the view and lets
        // the content overflow. For a 1000 by 2000 view and 1000 by 1000 content, FIT gives 1000
        // by 1000 with ratios 1 and 0.5, and INSIDE gives 2000 by 2000 with ratios 2 and 1.
        if (scaleType == FITMODE_FIT) {
            float width = 0, height = 0;
            float aspectView = viewHeight / viewWidth;
            float aspectSource = (float) contentHeight / (float) contentWidth;
            if (viewHeight >= viewWidth) {
                if (aspectView < aspectSource) {
                    height = viewHeight;
                    width = height * contentWidth / contentHeight;
                } else {
                    width = viewWidth;
                    height = width * contentHeight / contentWidth;

                }
            } else {
                if ((viewWidth / viewHeight) < (contentWidth / contentHeight)) {
                    width = viewWidth;
                    height = width * contentHeight / contentWidth;
                } else {
                    height = viewHeight;
                    width = height * contentWidth / contentHeight;

                }
            }

            scaleRatioX = width / viewWidth;
            scaleRatioY = height / viewHeight;

            // The content size is overwritten with the fitted size in view pixels, which placeAt
            // uses for its bounds. The aspect ratio is kept, so fitting again yields the same
            // ratios.
            this.contentWidth = width;
            this.contentHeight = height;

        } else if (scaleType == FITMODE_INSIDE) {
            float width = 0, height = 0;
            float aspectView = viewHeight / viewWidth;
            float aspectSource = (float) contentHeight / (float) contentWidth;
            if (viewHeight >= viewWidth) {
                if (aspectView < aspectSource) {
                    width = viewWidth;
                    height = width * contentHeight / contentWidth;
                } else {
                    height = viewHeight;
                    width = height * contentWidth / contentHeight;

                }
            } else {
                if ((viewWidth / viewHeight) < (contentWidth / contentHeight)) {
                    height = viewHeight;
                    width = height * contentWidth / contentHeight;
                } else {
                    width = viewWidth;
                    height = width * contentHeight / contentWidth;

                }
            }

            scaleRatioX = width / viewWidth;
            scaleRatioY = height / viewHeight;

            this.contentWidth = width;
            this.contentHeight = height;

        } else resetScale();
    }

    public boolean containsPoint(float x, float y) {
        // Points on an edge count as inside; rotation is not taken into account.
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    public void refreshPosition() {

        float tx = translateX, ty = translateY, scX = userScaleX, scY = userScaleY;
        // The reset happens only on the first call, so later view resizes keep the user's
        // placement.
        if (firstDraw) {
            firstDraw = false;

            rotation = 0f;
            tx = 0f;
            ty = 0f;
            scX = 1f;
            scY = 1f;
        }
        placeAt(tx, ty, scX, scY, rotation, 0);
    }

    public void setViewSize(int width, int height) {
        // Non-positive sizes are ignored, which also keeps fitToView from dividing by zero.
        if (width <= 0 || height <= 0)
            return;
        this.viewWidth = width;
        this.viewHeight = height;

        fitToView();
        refreshPosition();
    }

    public void resetScale() {
        // Used for scale types other than the two fit modes: the quad is sized by the raw content
        // size relative to the view.
        scaleRatioX = contentWidth / viewWidth;
        scaleRatioY = contentHeight / viewHeight;
    }

    public boolean placeAt(float translateX, float translateY, float scaleX, float scaleY, float rotation, int type) {
        // 0= else, 1= translate, 2=scale
        int limit = 80;
        float halfWidth = this.contentWidth / 2f * scaleX;
        float halfHeight = this.contentHeight / 2f * scaleY;

        float minx = translateX - halfWidth;
        float miny = translateY - halfHeight;
        float maxx = translateX + halfWidth;
        float maxy = translateY + halfHeight;

        // A placement is rejected, with all state unchanged, when fewer than limit pixels of the
        // box would stay inside the view on some side. In a 1000 px wide view with halfWidth 100,
        // translateX 450 gives minx 350, below 420, and is accepted; translateX 550 gives 450 and
        // is rejected.
        if (!((minx > viewWidth / 2f - limit || maxx < limit - viewWidth / 2f || miny > viewHeight / 2f - limit || maxy < limit - viewHeight / 2f))) {
            if (type == 1) {
                this.translateX = translateX;
                this.translateY = translateY;

            } else if (type == 2) {
                this.userScaleX = scaleX;
                this.userScaleY = scaleY;
            } else {
                this.translateX = translateX;
                this.translateY = translateY;
                userScaleX = scaleX;
                userScaleY = scaleY;
            }
            // The bounds are stored around the translation kept above.
            this.minX = this.translateX - halfWidth;
            this.minY = this.translateY - halfHeight;
            this.maxX = this.translateX + halfWidth;
            this.maxY = this.translateY + halfHeight;
            // A rotation whose remainder modulo pi lies within 0.05 rad of zero is stored as 0;
            // for example 0.03 becomes 0 while 0.5 is kept.
            this.rotation = Math.abs(rotation % Math.PI) <= 0.05 ? 0f : rotation;
            return true;

        }
        return false;


    }

    public void updateMatrix() {
        float[] matrix = modelMatrix;
        Matrix.setIdentityM(matrix, 0);
        if (translationEnabled)
            Matrix.translateM(matrix, 0, translateX * 2 / viewWidth, -2 * translateY / viewHeight, 0);
        if (rotationEnabled) {
            // The rotation is converted from radians to degrees and applied about the -z axis.
            Matrix.setRotateM(rotationMatrix, 0, (float) (rotation * 180f / Math.PI), 0, 0, -1);
            // multiplyMM must not write into one of its input arrays, so the translated matrix is
            // copied first.
            savedMatrix = (float[]) matrix.clone();
            Matrix.multiplyMM(matrix, 0, savedMatrix, 0, rotationMatrix, 0);
        }
        // Because the scale is multiplied in last, it acts on the vertices first: each vertex is
        // scaled, then rotated, then translated. The quad therefore spans the fitted content size
        // times the user scale.
        if (scaleEnabled)
            Matrix.scaleM(matrix, 0, userScaleX * scaleRatioX, userScaleY * scaleRatioY, 1);
    }


}
