/*
 * Draws one textured quad through a GLES20 program whose fragment shader is built from a template
 * plus the GLSL snippets of the BlenderItem filters. The constructor builds direct vertex and
 * index buffers and then calls setFilters, which uploads each filter's images to texture units,
 * splices the filters' functions and bodies into the template, and links the program. loadTexture
 * uploads the main bitmap and sizes the quad through the base class fitting and placement. draw2
 * then binds the filter textures and uniforms in setUniforms and draws two triangles with the
 * model matrix from updateMatrix. Every method here issues GL commands, so each needs a current GL
 * context on the calling thread.
 */
package app.gpu.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import app.gl.shader.ShaderSources;
import app.photo.PhotoManager;
import app.shape.blend.model.BlenderItem;
import app.util.CollageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ImageOverlay extends OverlayBase {

    /**
     * Direct, native-order copy of VERTICES filled by initBuffers; draw2 reads it through
     * glVertexAttribPointer as two floats per vertex.
     */
    public FloatBuffer vertexBuffer;

    /**
     * Order to draw vertices as triangle
     */
    public final short INDICES[] = new short[]{0, 1, 2, 0, 2, 3};
    /**
     * Vertices coordinate
     */
    public static float VERTICES[] = {
            // Vertex coordinates
            -1.0f, 1.0f, // Top left
            -1.0f, -1.0f, // Bottom left
            1.0f, -1.0f, // Bottom right
            1.0f, 1.0f, // Top right
    };

    /**
     * Number of valid entries in textureHandles; deleteTextures frees exactly this many, and
     * setUniforms walks the handles in the same order setFilters filled them.
     */
    public int textureCount;
    /**
     * Unit of the main image: loadTexture uploads there and setUniforms points the
     * inputImageTexture sampler at it.
     */
    public int textureUnit;
    public ShortBuffer indexBuffer;
    /**
     * Linked program name, or 0 when no program exists or linking failed.
     */
    public int programId;
    public int positionHandle;

    public int mvpMatrixHandle;
    public BlenderItem[] filters;

    /**
     * Fixed room for 50 filter textures, filled from index 0 by setFilters.
     */
    public int[] textureHandles;

    public ImageOverlay(String source, int viewWidth, int viewHeight, int textureUnit) {
        // sourceType 0 is SOURCE_FILE, and scaling defaults to FITMODE_INSIDE.
        this(source, 0, viewWidth, viewHeight, textureUnit, FITMODE_INSIDE);
    }

    public ImageOverlay(String source, int sourceType, int viewWidth, int viewHeight, int textureUnit, int scaleMode) {
        super(source, sourceType, viewWidth, viewHeight, scaleMode);
        this.textureUnit = textureUnit;
        textureHandles = new int[50];
        // initBuffers also builds the first program; filters is still null here, so the
        // placeholders get empty text and no filter textures load.
        initBuffers();
    }

    @Override
    public void loadTexture() {

        // A null or empty source, or a sourceType other than asset or file, loads nothing and
        // leaves the content size unchanged; fitToView then falls back to unit ratios if that size
        // is still 0.
        if (this.source != null && !"".equals(this.source)) {
            Bitmap bitmap = null;
            switch (this.sourceType) {
                case SOURCE_ASSET:
                    bitmap = PhotoManager.instance.loadAsset(this.source);
                    break;
                case SOURCE_FILE:
                    bitmap = PhotoManager.decodeSampledBitmap(this.source, (int) viewWidth, (int) viewHeight);
                    break;
            }
            if (bitmap != null) {
                this.contentWidth = (bitmap.getWidth());
                this.contentHeight = (bitmap.getHeight());

                CollageUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
                // The bitmap is recycled right after the upload, so it must not be used again.
                bitmap.recycle();
            }
        }

        // Fitting runs once the content size is known, and refreshPosition runs after it because
        // the placement bounds use the fitted size.
        fitToView();
        refreshPosition();

    }

    public void setFilters(BlenderItem[] filters) {
        this.filters = filters;

        // Textures from the previous filter set are released first, while textureCount still
        // counts them.
        deleteTextures();

        textureCount = 0;
        String functions = "", shaderBody = "";
        if (filters != null) {
            for (BlenderItem blending : filters) {
                if (blending.getFunctions() != null)
                    functions = functions + blending.getFunctions();

                if (blending.getShaderBody() != null)
                    shaderBody = shaderBody + blending.getShaderBody();

                if (blending.getParams() != null) {

                    String[] blendImages = blending.getParams();

                    int i = 0;

                    // A filter's images go to consecutive units starting at its order value: order
                    // 2 with three params uses units 2, 3 and 4, and setUniforms binds them the
                    // same way.
                    int id = blending.getOrder();
                    for (String blendImage : blendImages) {
                        Bitmap b;
                        // A thumbnail path containing http makes every param of that filter a
                        // synchronous fetch through the image loader; otherwise each param is an
                        // asset name.
                        if (blending.getThumbnailPath().contains("http")) {
                            b = ImageLoader.getInstance().loadImageSync(blendImage, null, null);
                        } else
                            b = PhotoManager.instance.loadAsset(blendImage);

                        int textureId = CollageUtils.loadTexture(GLES20.GL_TEXTURE0 + id + i, b);

                        // If an upload fails, all textures loaded so far are freed and filters is
                        // cleared. The method returns before compiling, so the previously linked
                        // program stays in place.
                        if (textureId == -1) {
                            deleteTextures();
                            textureCount = 0;
                            this.filters = null;
                            return;
                        }

                        textureHandles[textureCount++] = textureId;
                        b.recycle();

                        i++;
                    }
                }
            }
        } else {
            functions = "";
            shaderBody = "";
        }
        String fragmentShader = getFragmentShader();
        fragmentShader = fragmentShader.replace("{SHADER_HEAD_PLACER}", functions);
        fragmentShader = fragmentShader.replace("{SHADER_BODY_PLACER}", shaderBody);
        // Clip x and y in -1..1 map to texture s and t in 0..1 with t flipped: the top-left vertex
        // (-1, 1) gets (0, 0) and the bottom-right vertex (1, -1) gets (1, 1).
        String vertexShader = "" +
                "uniform mat4 uMVPMatrix; \n" +
                "attribute vec4 vPosition; \n" +
                "varying vec2 textureCoordinate; \n" +
                "void main() { \n" +
                " textureCoordinate=vec2((1.0+vPosition.x)/2.0, (1.0-vPosition.y)/2.0);\n" +
                "\tgl_Position = uMVPMatrix * vPosition; \n" +

                "}";


        int vShader = CollageUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fShader = CollageUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);

        // The old program is deleted before a new one replaces it, so only one program name is
        // held at a time.
        if (programId != 0)
            GLES20.glDeleteProgram(programId);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vShader);
        GLES20.glAttachShader(programId, fShader);
        GLES20.glLinkProgram(programId);
        // Shaders can be flagged for deletion once they are attached and linked; GL keeps them
        // alive while the program uses them.
        GLES20.glDeleteShader(vShader);
        GLES20.glDeleteShader(fShader);

        int linkStatus[] = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);

        // If the link failed, delete the program
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e("OpenGLOverlay", "Linking Error\n\tLog: " + GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    @Override
    public void draw2() {
        try {
            GLES20.glUseProgram(programId); // sets the program
            CollageUtils.log("OpenGLOverlay->draw() Start");
            // Uniforms are set after glUseProgram because glUniform calls apply to the program in
            // use.
            setUniforms();

            positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            // The stride is 2 * 4 bytes, which is two floats per vertex.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);


            mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");

            // The model matrix is rebuilt on every draw from the current translation, rotation and
            // scale.
            updateMatrix();
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, modelMatrix, 0);
            // Six indices draw the two triangles of the quad.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, INDICES.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

            GLES20.glDisableVertexAttribArray(positionHandle);

            CollageUtils.log("OpenGLOverlay->draw() End");
            GLES20.glUseProgram(0);
        } catch (Exception e) {

        }
    }

    public String getFragmentShader() {
        return ShaderSources.textureFragmentShader;
    }

    public void initBuffers() {
        // GL reads client arrays from direct buffers in native order. Eight floats take 32 bytes
        // and six shorts take 12 bytes, and position(0) makes reads start at the first element.
        ByteBuffer bb = ByteBuffer.allocateDirect(VERTICES.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(VERTICES);
        vertexBuffer.position(0);

        ByteBuffer dlb = ByteBuffer.allocateDirect(INDICES.length * 2); // (# of indices * 2 bytes per short)
        dlb.order(ByteOrder.nativeOrder());
        indexBuffer = dlb.asShortBuffer();
        indexBuffer.put(INDICES);
        indexBuffer.position(0);

        // Runs for a new GL context, where the old program name is no longer ours to delete.
        programId = 0;
        setFilters(filters);
    }

    public void deleteTextures() {
        GLES20.glDeleteTextures(textureCount, textureHandles, 0);
    }

    public void setUniforms() {

        // The count walk mirrors the loop in setFilters, so each handle returns to the unit it was
        // uploaded on; the two loops must stay in step.
        if (filters != null) {
            int count = 0;
            for (BlenderItem blending : filters) {

                if (blending.getParams() != null) {

                    String[] blendImages = blending.getParams();
                    int id = blending.getOrder();

                    int i = 0;
                    for (String blendImage : blendImages) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + id + i);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[count]);

                        i++;
                        count++;
                    }
                }
            }
        }

        // Samplers 1 to 7 are tied to units 1 to 7. A uniform that the linked shader doesn't
        // declare gets location -1, and the glUniform call for it is ignored.
        int textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        GLES20.glUniform1i(textureUniform, textureUnit);
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture1");
        GLES20.glUniform1i(textureUniform, 1);
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
        GLES20.glUniform1i(textureUniform, 2);
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture3");
        GLES20.glUniform1i(textureUniform, 3);
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture4");
        GLES20.glUniform1i(textureUniform, 4);
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture5");
        GLES20.glUniform1i(textureUniform, 5);
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture6");
        GLES20.glUniform1i(textureUniform, 6);
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture7");
        GLES20.glUniform1i(textureUniform, 7);

        // sX, sY, fW and fH choose the sampled window: the fragment shader reads at sX + s*fW, so
        // sX 0.25 with fW 0.5 samples only the middle half of the width.
        textureUniform = GLES20.glGetUniformLocation(programId, "sX");
        GLES20.glUniform1f(textureUniform, startX);

        textureUniform = GLES20.glGetUniformLocation(programId, "sY");
        GLES20.glUniform1f(textureUniform, startY);

        textureUniform = GLES20.glGetUniformLocation(programId, "fW");
        GLES20.glUniform1f(textureUniform, widthFraction);

        textureUniform = GLES20.glGetUniformLocation(programId, "fH");
        GLES20.glUniform1f(textureUniform, heightFraction);
    }

    // hooks for subclasses: nothing to do by default
    public void getThumbnailPath() {
    }

    public void reset() {
    }

    public void prepare() {
    }
}
