/*
 * Drives each camera screen through Robolectric: the test builds a screen, picks an option from
 * its panel, plays the GL thread's part by hand, then checks the stored preference, the bytes
 * written to a registered MediaStore stream, and where the screen goes next. The capture tests use
 * the shared helpers pick, dcim, shoot and then the assertions, in that order, and CollagesTest
 * reuses shoot for its own camera step. Before each test, setUp clears the app's singletons and
 * gives the shadow camera an entry to open.
 */
package com.Telmera.PhotoFrame.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.frame.FrameTestSupport;
import com.Telmera.PhotoFrame.photo.corephoto.CameraSelfieActivity;
import com.Telmera.PhotoFrame.photo.mirrorphoto.MirrorCameraActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraBlenderActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraCollageActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraSettingsActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraShapeActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;

import app.camera.capture.CameraControls;
import app.camera.gl.CameraGLSurfaceView;
import app.editor.CameraPreviewActivity;
import app.editor.PhotoFolder;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;

/**
 * The camera screens with the shadow camera. A GLSurfaceView runs no renderer here, so each test
 * plays the GL thread: surface created and sized, a first frame, then a frame per shot.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    /**
     * Default shared preferences of the test application; the tests read back from them the ids
     * and flags the screens store.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives the shadow camera one entry, id 0, for the screens to open during setup.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // the app's singletons outlive a test's application
        PhotoManager.instance = null;
        PreferenceStore.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Lets the panel animations end, then clicks item position of the open grid or row. */
    static void pick(CameraControls c, int position) {
        // Idles the main looper for a simulated second, so the panel's opening animation ends and
        // its items are laid out before the click.
        shadowOf(c.activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Some panels show a GridView with id ops_gv and others lay their items out as children of
        // operationRow, so the click goes to whichever one is present.
        GridView grid = (GridView) c.currentView.findViewById(R.id.ops_gv);
        if (grid != null) {
            // Passes position as both the position and the row id, with no item view.
            grid.performItemClick(null, position, position);
        } else {
            // In a row, position is the child index, and the item is clicked directly.
            c.operationRow.getChildAt(position).performClick();
        }
    }

    /** The GL thread's part: runs what the views queued, then frames until the shot is delivered. */
    static void shoot(Activity a, CameraControls c) throws InterruptedException {
        CameraGLSurfaceView v = c.preview;
        // Creates and sizes a 32x48 surface, then runs the events the views queued while the
        // screen was being set up.
        FrameTestSupport.surface(v, 32, 48);
        // Draws one frame before the shutter, so the preview has drawn once when the capture is
        // asked for.
        v.onDrawFrame(null);
        a.findViewById(R.id.camera_capture_ib).performClick();
        // The shutter click sets captureRequested. Each pass runs the queued GL events and draws
        // one frame until the flag clears, and the loop stops after 10 passes even if it does not
        // clear.
        for (int i = 0; i < 10 && v.captureRequested; i++) {
            FrameTestSupport.glIdle(v);
            v.onDrawFrame(null);
        }
        // Runs what the capture left on the main looper (toast, result, finish) before the test
        // asserts.
        shadowOf(a.getMainLooper()).idle();
    }

    /** The stream MediaStore row number id writes to. */
    static ByteArrayOutputStream dcim(Activity a, int id) {
        // The stream has to be registered before the shot, because the screen opens that row's uri
        // while it saves. The tests pass 1 for the one insert a screen makes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), out);
        return out;
    }

    /** Saved JPEG in DCIM, then the screen finishes into the gallery with INTENT_FILE. */
    static void assertSavedAndGalleryOpened(CameraPreviewActivity a, ByteArrayOutputStream out) {
        // A non-empty stream means JPEG bytes reached the row's output stream.
        assertTrue(out.size() > 0);
        // The test's first insert is the screen's own row, and its RELATIVE_PATH must be DCIM/.
        ShadowContentResolver.InsertStatement row = shadowOf(a.getContentResolver()).getInsertStatements().get(0);
        assertEquals("DCIM/", row.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(a.isFinishing());
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets the controller's outputFile under INTENT_FILE. File equality compares
        // paths, so the intent must name the same file.
        assertEquals(a.controller.outputFile, gallery.getSerializableExtra("INTENT_FILE"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved JPEG must decode
    public void selfieCameraKeepsTheEffectAndSavesEachShot() throws Exception {
        // Starts from an empty photo folder, so the gallery below lists exactly the one new shot.
        PhotoFolder.empty();
        CameraSelfieActivity a = Robolectric.buildActivity(CameraSelfieActivity.class).setup().get();
        a.findViewById(R.id.camera_effect_btn).performClick();
        // Position 2 of the effect panel is stored as PREF_EFFECT_ID.
        pick(a.controller, 2);
        assertEquals(2, prefs.getInt("PREF_EFFECT_ID", -1));
        ByteArrayOutputStream out = dcim(a, 1);
        shoot(a, a.controller);
        assertTrue(out.size() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image is saved at location"));
        // The selfie screen stays open after saving and only shows the location toast.
        assertFalse(a.isFinishing());
        // A gallery built afterwards lists the photo folder. One file that decodes shows the shot
        // was saved there as an image.
        List<File> photos = Robolectric.buildActivity(GalleryActivity.class).setup().get().photoFiles;
        assertEquals(1, photos.size());
        assertNotNull(BitmapFactory.decodeFile(photos.get(0).getPath()));
    }

    @Test
    public void mirrorCameraSwitchesMirrorAndOpensTheGallery() throws Exception {
        MirrorCameraActivity a = Robolectric.buildActivity(MirrorCameraActivity.class).setup().get();
        // camera_r1_btn opens the mirror panel, and position 5 is then stored as PREF_MIRROR_ID.
        a.findViewById(R.id.camera_r1_btn).performClick();
        pick(a.controller, 5);
        assertEquals(5, prefs.getInt("PREF_MIRROR_ID", -1));
        ByteArrayOutputStream out = dcim(a, 1);
        shoot(a, a.controller);
        assertSavedAndGalleryOpened(a, out);
    }

    @Test
    public void blenderCameraSwitchesBlender() throws Exception {
        CameraBlenderActivity a = Robolectric.buildActivity(CameraBlenderActivity.class).setup().get();
        // On this screen the same button opens the blender panel, and position 4 is stored as
        // PREF_BLENDER_ID.
        a.findViewById(R.id.camera_r1_btn).performClick();
        pick(a.controller, 4);
        assertEquals(4, prefs.getInt("PREF_BLENDER_ID", -1));
        ByteArrayOutputStream out = dcim(a, 1);
        shoot(a, a.controller);
        assertSavedAndGalleryOpened(a, out);
    }

    @Test
    public void shapeCameraPicksShapeFromTheTypeMenu() throws Exception {
        CameraShapeActivity a = Robolectric.buildActivity(CameraShapeActivity.class).setup().get();
        a.findViewById(R.id.camera_r1_btn).performClick();
        // The shape screen first lists the shape types. Picking type 1 brings up that type's grid,
        // and position 3 in it is stored as 1003, not 3, so the stored id depends on the type as
        // well as the position.
        ListView types = (ListView) a.controller.currentView.findViewById(R.id.options_lv);
        types.performItemClick(null, 1, 1);
        pick(a.controller, 3);
        assertEquals(1003, prefs.getInt("PREF_SHAPE_ID", -1));
        ByteArrayOutputStream out = dcim(a, 1);
        shoot(a, a.controller);
        assertSavedAndGalleryOpened(a, out);
    }

    @Test
    public void collageCameraFillsEveryCellThenSaves() throws Exception {
        CameraCollageActivity a = Robolectric.buildActivity(CameraCollageActivity.class).setup().get();
        a.findViewById(R.id.camera_r1_btn).performClick();
        pick(a.controller, 4); // the first grid of two cells
        assertEquals(4, prefs.getInt("PREF_COLLAGE_CAMERA_GRID_ID", -1));
        ByteArrayOutputStream out = dcim(a, 1);
        // The shared shoot helper is enough to take this grid from its first cell through to the
        // save.
        shoot(a, a.controller);
        assertSavedAndGalleryOpened(a, out);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved JPEG must decode
    public void imageCaptureForAnotherAppWritesItsOutputUri() throws Exception {
        // The intent is an ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri, as another app would
        // send. The JPEG has to land in the stream registered for that uri.
        Uri requested = Uri.parse("content://other.app/photo.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, requested);
        CameraBaseActivity a = Robolectric.buildActivity(CameraBaseActivity.class, intent).setup().get();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(requested, out);
        shoot(a, a.controller);
        assertNotNull(BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()));
        // The caller gets RESULT_OK with the controller's outputFile as INTENT_FILE, and the
        // screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(a.controller.outputFile, shadowOf(a).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(a.isFinishing());
    }

    // A tap at the preview's centre focuses the middle of camera space, which spans -1000..1000.
    @Test
    public void tapOnThePreviewFocusesThere() {
        MirrorCameraActivity a = Robolectric.buildActivity(MirrorCameraActivity.class).setup().get();
        // Allows one focus area in the camera parameters and writes them back, so the screen has
        // room to set the tap's area.
        Camera.Parameters parameters = a.camera.getParameters();
        shadowOf(parameters).setMaxNumFocusAreas(1);
        a.camera.setParameters(parameters);
        CameraGLSurfaceView v = a.controller.preview;
        MotionEvent.PointerCoords touch = new MotionEvent.PointerCoords();
        // The tap lands at the centre of the preview in view pixels; touchMajor and touchMinor
        // give the finger's contact size.
        touch.x = v.getWidth() / 2f;
        touch.y = v.getHeight() / 2f;
        touch.touchMajor = 40;
        touch.touchMinor = 20;
        MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
        // The full obtain overload is needed to pass the pointer coordinates with their touch
        // size. The arguments are one pointer, no meta or button state, x and y precision 1, and
        // device, edge, source and flags all 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{finger}, new MotionEvent.PointerCoords[]{touch}, 0, 0, 1, 1, 0, 0, 0, 0));
        // The view's centre maps to (0,0) in camera space, so the first focus rect must contain
        // that point.
        assertTrue(a.camera.getParameters().getFocusAreas().get(0).rect.contains(0, 0));
    }

    @Test
    public void cameraSettingsAreReachedFromTheMirrorCameraAndStored() {
        MirrorCameraActivity m = Robolectric.buildActivity(MirrorCameraActivity.class).setup().get();
        m.findViewById(R.id.camera_settings_btn).performClick();
        // The started intent carries INTENT_CAMERA_SETTINGS = 1 and is reused as it is to build
        // the settings screen.
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
        CameraSettingsActivity s = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        ((CheckBox) s.findViewById(R.id.settings_show_after_capture_cb)).performClick();
        // One click turns the box off and stores false. The read defaults to true, so a key that
        // was never written fails the assert.
        assertFalse(prefs.getBoolean("PREF_SHOW_AFTER_CAPTURE", true));
    }

    /**
     * Shadow used only by the test below: every Camera.open throws, as on a device whose camera
     * cannot be opened.
     */
    @Implements(Camera.class)
    public static class ShadowNoCamera {
        @Implementation
        protected static Camera open(int id) {
            throw new RuntimeException("no camera");
        }
    }

    @Test
    @Config(shadows = ShadowNoCamera.class)
    public void noCameraFinishesTheScreen() {
        Activity a = Robolectric.buildActivity(CameraBlenderActivity.class).setup().get();
        // With no camera to open, the blender screen finishes itself during setup.
        assertTrue(a.isFinishing());
    }
}
