/*
 * Drives each single-photo GL editor under Robolectric. An editor is started with INTENT_FILES and
 * INTENT_FILE extras, its GL view is brought to a first frame by hand, a toolbar entry and an
 * operation are picked, and done() checks the save to DCIM and the returned file. The effect,
 * mirror, blend, shape and adjust editors each get tests, the blender being reached through
 * Photo2ContainerActivity's intent. setUp clears the PhotoManager and PreferenceStore singletons
 * and routes the saved image bytes into a shared stream. The field out holds the file each check
 * expects back.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.frame.FrameTestSupport;
import com.Telmera.PhotoFrame.photo.mirrorphoto.MirrorEditorActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;
import com.Telmera.PhotoFrame.photo.photolib.Photo2ContainerActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoAdjustBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoBlenderBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoShapeBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.camera.capture.BlendOperation;
import app.camera.capture.ShapeEditorHelper;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.editor.touch.MultiTouchController;
import app.gpu.filter.AdjustFilter;
import app.gpu.filter.OverlayBase;
import app.mirror.editor.MirrorEditor;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;
import app.photo.activity.PhotoActivityBase;

/**
 * The single-photo GL editors from their callers' intents. Under Robolectric the GL thread runs
 * queued events but never renders, so the tests make the renderer calls themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class GlEditorsTest {

    /**
     * Application cache folder: every test photo and the default output file are written here.
     */
    File cache;
    File out;
    /**
     * Receives what the app writes to the registered MediaStore item URI; done() only checks that
     * it is not empty.
     */
    ByteArrayOutputStream saved = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        // Clears the static singletons so each test starts without instances left over from an
        // earlier test.
        PhotoManager.instance = null;
        PreferenceStore.instance = null;
        cache = RuntimeEnvironment.getApplication().getCacheDir();
        out = new File(cache, "out.jpg");
        // The editors' save is expected to open item 1 under EXTERNAL_CONTENT_URI; the shadow
        // resolver sends writes on that URI into saved.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
    }

    /**
     * Writes a blank 40x30 JPEG at quality 90 under the given name, replacing any earlier file of
     * that name, and returns it.
     */
    File photo(String name) throws Exception {
        File f = new File(cache, name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f;
    }

    <T extends Activity> T start(Class<T> c, Intent i) {
        // Points the given intent itself at c, then brings the activity to its resumed, visible
        // state; no GL surface is prepared by this overload.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    <T extends BaseEditorActivity> T start(Class<T> c, File... files) throws Exception {
        // Passes the photos as INTENT_FILES and the field out as INTENT_FILE, then takes the
        // editor's GL view to its first frame; tests that start an editor through the Intent
        // overload must call surface themselves.
        T a = start(c, new Intent().putExtra("INTENT_FILES", files).putExtra("INTENT_FILE", out));
        surface(a.controller.layerView);
        return a;
    }

    /**
     * GL queue first, then the main looper: work the GL thread posts to the main thread only
     * exists after the GL events have run.
     */
    static void idle(EditorBaseGLSurfaceView v) throws Exception {
        FrameTestSupport.glIdle(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GL thread's part up to the first frame: surface created and sized, the files load, first frame. */
    static void surface(EditorBaseGLSurfaceView v) throws Exception {
        // Sizes the surface 64x64; the picking test later runs this step again at 400x400.
        FrameTestSupport.surface(v, 64, 64);
        idle(v);
        // A null GL10 is passed because no real rendering happens; the idle after it runs what the
        // frame queued or posted.
        v.onDrawFrame(null);
        idle(v);
    }

    /** Done, then the frame that reads the picture back: it is saved in DCIM and INTENT_FILE is returned. */
    void done(BaseEditorActivity a) throws Exception {
        // Order matters: the click's GL events run before the frame is drawn, and the main looper
        // is idled last so the work posted by that frame has run before the checks.
        a.findViewById(R.id.action_done).performClick();
        FrameTestSupport.glIdle(a.controller.layerView);
        a.controller.layerView.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.size() > 0);
        // Only the first insert statement is examined, so the save must be the test's first
        // MediaStore insert.
        assertEquals("DCIM/", shadowOf(a.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(out, shadowOf(a).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(a.isFinishing());
    }

    void assertGalleryOpened(Activity a) {
        // getNextStartedActivity removes the oldest started intent from the queue, so the gallery
        // must be the first activity started since any earlier such call.
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(out, gallery.getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void effectEditorKeepsTheEffectAsksOnBackAndSaves() throws Exception {
        PhotoActivityBase a = start(PhotoActivityBase.class, photo("p.jpg"));
        // Toolbar entry 0, then operation 2; the chosen index, 2, is expected back under
        // PREF_EFFECT_ID.
        a.controller.onToolbarClick(0);
        a.controller.onOperationClick(2);
        assertEquals(2, PreferenceStore.instance.preferences.getInt("PREF_EFFECT_ID", -1));
        // The first back press shows no dialog; only the second asks about quitting without
        // saving, and the activity stays open so done() can still save afterwards.
        a.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        a.onBackPressed();
        assertEquals(a.getString(R.string.str_quit_without_saving),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
        done(a);
        assertGalleryOpened(a);
    }

    @Test
    public void mirrorEditorKeepsTheMirrorAndSaves() throws Exception {
        MirrorEditorActivity a = start(MirrorEditorActivity.class, photo("p.jpg"));
        MirrorEditor editor = (MirrorEditor) a.controller;
        a.controller.onToolbarClick(0);
        a.controller.onOperationClick(3);
        // Operation 3 must select the entry at index 3 of mirrors and store 3 under
        // PREF_MIRROR_ID.
        assertSame(editor.mirrors.get(3), editor.selectedMirror);
        assertEquals(3, PreferenceStore.instance.preferences.getInt("PREF_MIRROR_ID", -1));
        done(a);
        assertGalleryOpened(a);
    }

    @Test
    public void twoPhotosGoToTheBlenderWhichSaves() throws Exception {
        // Started through the Intent overload, so no GL surface is set up for this picker.
        Photo2ContainerActivity c = start(Photo2ContainerActivity.class, new Intent());
        PhotoManager.copyFile(photo("a.jpg"), c.photo1File);
        // With only photo1File filled, Next shows the two-photo toast and starts nothing.
        c.findViewById(R.id.btn_next).performClick();
        assertEquals(c.getString(R.string.str_select_two_photos), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());

        PhotoManager.copyFile(photo("b.jpg"), c.photo2File);
        c.findViewById(R.id.btn_next).performClick();
        Intent editor = shadowOf(c).getNextStartedActivity();
        assertEquals(PhotoBlenderBaseActivity.class.getName(), editor.getComponent().getClassName());
        File[] files = (File[]) editor.getSerializableExtra("INTENT_FILES");
        // The second photo is expected at index 1 of INTENT_FILES.
        assertEquals(c.photo2File, files[1]);

        // out now follows the file the container chose, so done() and assertGalleryOpened compare
        // against it.
        out = (File) editor.getSerializableExtra("INTENT_FILE");
        // The container's intent is reused as it is; surface is called by hand because this
        // overload skips it.
        PhotoBlenderBaseActivity a = start(PhotoBlenderBaseActivity.class, editor);
        surface(a.controller.layerView);
        BlendOperation blend = (BlendOperation) a.controller;
        a.controller.onToolbarClick(0);
        a.controller.onOperationClick(2);
        assertSame(blend.blenders.get(2), blend.selectedBlender);
        done(a);
        assertGalleryOpened(a);
    }

    @Test
    public void shapeEditorTakesTheShapeAndSaves() throws Exception {
        PhotoShapeBaseActivity a = start(PhotoShapeBaseActivity.class, photo("p.jpg"));
        ShapeEditorHelper shapes = (ShapeEditorHelper) a.controller;
        a.controller.onToolbarClick(0);
        // The shape is chosen through the controller's own shapePanel: its toolbar entry 1, then
        // operation 3, which must become shapeItem as heartShapes.get(3).
        shapes.shapePanel.onToolbarClick(1);
        shapes.shapePanel.onOperationClick(3);
        assertSame(shapes.shapePanel.heartShapes.get(3), shapes.shapeItem);
        done(a);
        assertGalleryOpened(a);
    }

    // Moving the photo keeps it in the edit list, so Change then replaces it.
    @Test
    public void shapeEditorChangesTheMovedPhoto() throws Exception {
        PhotoShapeBaseActivity a = start(PhotoShapeBaseActivity.class, photo("p.jpg"));
        EditorBaseGLSurfaceView view = a.controller.layerView;
        // Moves the first item with a default-constructed transform state and touch point.
        view.transformItem((OverlayBase) view.items.get(0), new MultiTouchController.TransformState(), new MultiTouchController.TouchPoint());
        File q = photo("q.jpg");
        a.findViewById(R.id.action_change).performClick();
        // receiveResult answers the Change request's own intent with RESULT_OK and q's file URI,
        // as a picker would; index 0 of imageFiles must then hold q.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(q)));
        assertEquals(q, a.controller.imageFiles.get(0));
    }

    // A tap where the photo stood before a move no longer picks it.
    @Test
    public void shapeEditorPicksThePhotoWhereItNowStands() throws Exception {
        PhotoShapeBaseActivity a = start(PhotoShapeBaseActivity.class, photo("p.jpg"));
        EditorBaseGLSurfaceView view = a.controller.layerView;
        // A second surface step resizes the view to 400x400 before the move; no frame is drawn.
        FrameTestSupport.surface(view, 400, 400);
        idle(view);
        OverlayBase photo = (OverlayBase) view.items.get(0);
        MultiTouchController.TransformState moved = new MultiTouchController.TransformState();
        // Only x is set, to 150; the tap at (60, 200) lies in the left part of the 400x400 view.
        moved.x = 150;
        view.transformItem(photo, moved, new MultiTouchController.TouchPoint());
        MultiTouchController.TouchPoint tap = new MultiTouchController.TouchPoint();
        tap.centerX = 60;
        tap.centerY = 200;
        assertNotSame(photo, view.pickObject(tap));
    }

    @Test
    public void adjustChangesTheFilterResetsAndReturnsTheFile() throws Exception {
        File p = photo("p.jpg");
        out = p;
        // INTENT_FILE is the input photo itself and INTENT_DONE_TO_FINISH is set, so after done()
        // no gallery is started.
        PhotoAdjustBaseActivity a = start(PhotoAdjustBaseActivity.class, new Intent()
                .putExtra("INTENT_FILES", new File[]{p}).putExtra("INTENT_FILE", p)
                .putExtra("INTENT_DONE_TO_FINISH", true));
        surface(a.controller.layerView);
        // The GL view's renderer is the adjust filter itself, so its fields show what the slider
        // and reset did.
        AdjustFilter filter = (AdjustFilter) a.controller.layerView.renderer;
        a.controller.onToolbarClick(0);
        // A slider value of 0.75 must give contrast 1.5, within 0.001; the reset button must bring
        // it back to 1.
        a.controller.onValueChanged(0.75f);
        assertEquals(1.5f, filter.contrast, 0.001f);
        a.findViewById(R.id.action_reset).performClick();
        assertEquals(1f, filter.contrast, 0.001f);
        done(a);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
