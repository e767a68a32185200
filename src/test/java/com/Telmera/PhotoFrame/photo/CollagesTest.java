/*
 * Runs the collage flows end to end. A test MediaStore lists three small JPEGs, the multi-photo
 * picker selects from them, and the home screen turns the picker's result into an editor intent.
 * Each editor builds its collage once the test plays the GL thread's part. Gpu fixes the answers
 * to GL integer queries, Media serves the photo list and stores each insert as a file, and setUp
 * resets the app singletons and registers Media before each test. The helpers surface, idle and
 * done take an editor from its first frame to the saved picture and the gallery, and at turns a
 * layout cell into a touch point for picking.
 */
package com.Telmera.PhotoFrame.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.frame.FrameTestSupport;
import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.CollageEditorBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.GalleryActivity;
import com.Telmera.PhotoFrame.photo.photolib.MultiPhotoPickerActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageFBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageSBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.TemplateActivity;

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
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.camera.gl.CollageGridRenderer;
import app.camera.gl.EditorBaseGLSurfaceView;
import app.camera.gl.StencilCollageRenderer;
import app.editor.BaseEditorActivity;
import app.editor.MainActivity2;
import app.editor.PhotoPickerActivity;
import app.editor.collage.FreeCollageHelper;
import app.editor.collage.TemplateCollageHelper;
import app.editor.touch.MultiTouchController;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;
import app.ui.indicator.shapes.CircleDuo;
import app.camera.filter.splitlayout.TwoRectLayoutA;

/**
 * Grid, template and free collages from their callers' intents, on photos listed by a test
 * MediaStore. The GL thread runs queued events but never renders, so the tests make the
 * renderer calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CollagesTest.Gpu.class)
public class CollagesTest {

    /** The GPU's answer to the texture-unit query: 8, the least a GLES 2 device has. */
    @Implements(GLES20.class)
    public static class Gpu extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int name, int[] values, int offset) {
            // Every integer query writes a single value at offset: 8 for the texture-unit limit,
            // and 2048 for any other name.
            values[offset] = name == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 8 : 2048;
        }
    }

    /** The MediaStore: lists the test's photos (_ID order), each insert a file in media/. */
    public static class Media extends FrameTestSupport.MediaProvider {
        /**
         * The field is static, so the provider instance Robolectric creates sees the list that
         * setUp assigns. It is empty until then.
         */
        static File[] photos = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            // Each row holds the file path as DATA and its array index as _ID, so the array order
            // is the _ID order the picker receives.
            for (int i = 0; i < photos.length; i++) cursor.addRow(new Object[]{photos[i].getPath(), i});
            return cursor;
        }
    }

    /**
     * The application's files folder, holding the test photos and the media/ folder where inserts
     * are written.
     */
    File dir;

    @Before
    public void setUp() throws Exception {
        PhotoManager.instance = null;
        PreferenceStore.instance = null;
        dir = RuntimeEnvironment.getApplication().getFilesDir(); // the picker empties the cache folder
        Media.dir = new File(dir, "media");
        Media.dir.mkdirs();
        // Inserts count from 1 again in each test, so media/<count>.jpg in done is this test's
        // latest insert.
        Media.count = 0;
        Media.photos = new File[]{photo("a.jpg"), photo("b.jpg"), photo("c.jpg")};
        // Registered after the static fields are set; from here on, queries and inserts on the
        // MediaStore authority reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    File photo(String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            // A blank 40x30 JPEG at quality 90, which the picker and the editors can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f;
    }

    static void idle(EditorBaseGLSurfaceView v) throws Exception {
        // Runs the GL queue first and then a simulated second of the main looper, so work that a
        // GL event hands to the main thread also runs.
        FrameTestSupport.glIdle(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The GL thread's part up to the first frame: the surface is created and sized in one go, as
     * the GL thread does before it runs the events queued meanwhile (files load), then drawn.
     */
    static void surface(EditorBaseGLSurfaceView v) throws Exception {
        // Creates the surface at 64x64 in one step and runs the queued events after it.
        FrameTestSupport.surface(v, 64, 64);
        // Idling before the first frame lets the queued file loads finish. Idling after it lets
        // whatever the frame leaves behind run.
        idle(v);
        v.onDrawFrame(null);
        idle(v);
    }

    /** The picker as its caller starts it, once the media thread has listed the photos. */
    PhotoPickerActivity picker(Intent intent) throws Exception {
        // Whatever class the intent names, it is set to MultiPhotoPickerActivity and keeps its
        // action and extras.
        PhotoPickerActivity p = Robolectric.buildActivity(MultiPhotoPickerActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), MultiPhotoPickerActivity.class)).setup().get();
        // The adapter is filled from the media thread, so waitFor keeps running the main looper
        // until all three photos are listed.
        FrameTestSupport.waitFor(() -> p.adapter.getCount() == 3);
        return p;
    }

    static void tap(PhotoPickerActivity p, int position) {
        // The item view comes from the picker's own adapter and is passed along with the click;
        // the id is the position.
        p.gridView.performItemClick(p.adapter.getView(position, null, p.gridView), position, position);
    }

    /** The editor the home screen opens with the picker's result (MainActivity2, request 103). */
    static Intent launched(Intent picked, Class<?> editor) {
        // The home screen is given the picker's result under request 103, and the activity it
        // starts must be the expected editor.
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        home.onActivityResult(103, Activity.RESULT_OK, picked);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        return intent;
    }

    <T extends BaseEditorActivity> T editor(Class<T> c, Intent intent) throws Exception {
        // The caller's intent is pointed at the editor class, and its extras are kept.
        T a = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        // The editor's layer view is carried to its first frame before the test touches it.
        surface(a.controller.layerView);
        return a;
    }

    /** Done, then the frame that reads the picture back: it lands in the MediaStore and the editor returns. */
    static void done(BaseEditorActivity a) throws Exception {
        a.findViewById(R.id.action_done).performClick();
        // glIdle runs what Done queued, and the frame after it reads the picture back.
        FrameTestSupport.glIdle(a.controller.layerView);
        a.controller.layerView.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Media.count is the number of the latest insert, so this file is the picture the editor
        // wrote.
        assertTrue(new File(Media.dir, Media.count + ".jpg").length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(a.controller.outputFile, shadowOf(a).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertEquals(GalleryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    static MultiTouchController.TouchPoint at(CollageGridRenderer v, int cell) {
        // Builds the touch point for a cell. x is (left + right / 2) times viewWidth: for example,
        // left 0, right 0.5 and width 64 give 16. y is 1 minus (top + bottom / 2), times
        // viewHeight, so layout y and view y run opposite ways.
        RectF r = v.layout.getRect(cell);
        MultiTouchController.TouchPoint p = new MultiTouchController.TouchPoint();
        p.centerX = (r.left + r.right / 2) * v.viewWidth;
        p.centerY = (1 - r.top - r.bottom / 2) * v.viewHeight;
        return p;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the edited cell's file must decode
    public void threePickedPhotosMakeAGridCollageWhoseSwapAndLayoutHold() throws Exception {
        PhotoPickerActivity p = picker(new Intent("ACTION_MULTIPLE_PICK").putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1));
        // With nothing selected, OK is refused with the minimum-selection toast for a minimum of
        // 1.
        p.okButton.performClick();
        assertEquals(p.getString(R.string.str_min_selected_photos, 1), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) tap(p, i);
        p.okButton.performClick();
        // After taps on positions 0 to 2, photos[2] comes first in INTENT_PATHS, so grid position
        // 0 shows the last photo in Media's list.
        String[] paths = shadowOf(p).getResultIntent().getStringArrayExtra("INTENT_PATHS");
        assertEquals(Media.photos[2].getPath(), paths[0]);

        PhotoCollageBaseActivity a = editor(PhotoCollageBaseActivity.class,
                launched(shadowOf(p).getResultIntent(), PhotoCollageBaseActivity.class));
        TemplateCollageHelper helper = (TemplateCollageHelper) a.controller;
        CollageGridRenderer grid = helper.gridView;
        // Three picked paths give three grid items.
        assertEquals(3, grid.items.size());
        // Picking cell 0, choosing swap, then picking cell 1 exchanges the two cells' sources.
        // This is checked after the GL queue has run.
        grid.pickObject(at(grid, 0));
        helper.templateHelper.onToolbarClick(2); // swap
        grid.pickObject(at(grid, 1));
        idle(grid);
        assertEquals(paths[1], grid.items.get(0).getSource());
        assertEquals(paths[0], grid.items.get(1).getSource());

        grid.pickObject(at(grid, 2));
        // On cell 2, toolbar item 3 starts the cell editor, with that cell's file as the first
        // entry of INTENT_FILES.
        helper.templateHelper.onToolbarClick(3); // edit the cell
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(paths[2], ((File[]) edit.getSerializableExtra("INTENT_FILES"))[0].getPath());
        CollageEditorBaseActivity e = editor(CollageEditorBaseActivity.class, edit);
        // The cell editor is saved the same way as in done, but its result is handed back by hand,
        // because the collage screen is a separate activity.
        e.findViewById(R.id.action_done).performClick();
        FrameTestSupport.glIdle(e.controller.layerView);
        e.controller.layerView.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers the editor's result to the collage screen as the answer to the edit request.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        idle(grid);
        // Cell 2 now points at the edit request's INTENT_FILE, and that file decodes.
        assertEquals(((File) edit.getSerializableExtra("INTENT_FILE")).getPath(), grid.items.get(2).getSource());
        assertNotNull(BitmapFactory.decodeFile(grid.items.get(2).getSource()));

        // Closes the cell submenu before the main toolbar is used.
        helper.activePanel.dismissSubMenu();
        helper.onToolbarClick(0); // layout
        idle(grid);
        // Operation 4 makes layouts[4] the grid's layout, still with three paths, and the order
        // set by the swap is kept.
        helper.onOperationClick(4);
        assertSame(helper.layouts.get(4), grid.layout);
        assertEquals(3, grid.layout.getPathCount());
        assertEquals(paths[1], grid.items.get(0).getSource());
        done(a);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the stencil mask is an ALPHA_8 bitmap read back into a buffer
    public void eachTemplateTabOpensItsEditorWhoseAddKeepsToTheEmptyCells() throws Exception {
        TemplateActivity t = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        // Idling lets the tabs' fragments attach before they are read by index.
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] opened = new Intent[2];
        int[] second2PhotoTemplate = {3, 5}; // the stencil tab's CircleDuo, the grid tab's TwoRectLayoutA
        for (int tab = 0; tab < 2; tab++) {
            Fragment f = t.getSupportFragmentManager().getFragments().get(tab);
            ((GridView) f.getView().findViewById(R.id.ops_gv)).performItemClick(null, second2PhotoTemplate[tab], 0);
            opened[tab] = shadowOf(t).getNextStartedActivity();
        }
        // Tab 0 opens the stencil collage editor, and tab 1 opens the grid collage editor.
        assertEquals(PhotoCollageSBaseActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(PhotoCollageBaseActivity.class.getName(), opened[1].getComponent().getClassName());

        PhotoCollageBaseActivity g = editor(PhotoCollageBaseActivity.class, opened[1]);
        // The grid template gives a TwoRectLayoutA with both cells empty.
        assertTrue(((TemplateCollageHelper) g.controller).currentLayout instanceof TwoRectLayoutA);
        CollageGridRenderer grid = ((TemplateCollageHelper) g.controller).gridView;
        assertEquals(2, grid.getNumOfEmptyOverlays());
        grid.pickObject(at(grid, 0));
        ((TemplateCollageHelper) g.controller).templateHelper.onToolbarClick(2); // the empty cell's camera
        Intent shot = shadowOf(g).getNextStartedActivity();
        // This class's setUp adds no camera, so camera 0 is registered here before the camera
        // screen opens.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraBaseActivity c = Robolectric.buildActivity(CameraBaseActivity.class, shot).setup().get();
        // The camera screen is driven the same way as in CameraScreensTest, and its result is fed
        // back for the shot request.
        CameraScreensTest.shoot(c, c.controller);
        shadowOf(g).receiveResult(shot, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        idle(grid);
        // Cell 0 now holds the shot, as a file that decodes.
        assertNotNull(BitmapFactory.decodeFile(grid.items.get(0).getSource()));
        g.findViewById(R.id.action_add).performClick();
        Intent pick = shadowOf(g).getNextStartedActivity();
        PhotoPickerActivity p = picker(pick);
        for (int i = 0; i < 3; i++) tap(p, i);
        // With one cell still empty, the third tap goes over the picker's limit and shows the
        // exceed toast.
        assertEquals(p.getString(R.string.str_exceed_max_selected_photos), ShadowToast.getTextOfLatestToast());
        p.okButton.performClick();
        // The picker's result fills the last cell, after which Add only reports that every cell is
        // filled.
        shadowOf(g).receiveResult(pick, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        idle(g.controller.layerView);
        g.findViewById(R.id.action_add).performClick();
        assertEquals(g.getString(R.string.str_all_grids_filled), ShadowToast.getTextOfLatestToast());

        PhotoCollageSBaseActivity s = editor(PhotoCollageSBaseActivity.class, opened[0]);
        StencilCollageRenderer stencil = (StencilCollageRenderer) s.controller.layerView;
        // The stencil template builds a CircleDuo collage with two items and two stencils.
        assertTrue(stencil.collage instanceof CircleDuo);
        assertEquals(2, stencil.items.size());
        assertEquals(2, stencil.stencilCount);
        done(s);
    }

    @Test
    public void freeCollageFromThePickersButtonAddsAPhotoAndChangesItsBackground() throws Exception {
        PhotoPickerActivity p = picker(new Intent("ACTION_MULTIPLE_PICK").putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1));
        tap(p, 0);
        tap(p, 1);
        // Two taps followed by the free-collage button return the picks for a free collage.
        p.freeCollageOkButton.performClick();
        PhotoCollageFBaseActivity a = editor(PhotoCollageFBaseActivity.class,
                launched(shadowOf(p).getResultIntent(), PhotoCollageFBaseActivity.class));
        FreeCollageHelper helper = (FreeCollageHelper) a.controller;
        assertEquals(2, helper.layerView.items.size());
        a.findViewById(R.id.action_add).performClick();
        // Add starts a chooser, and answering it with photos[0]'s file uri adds a third item.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Media.photos[0])));
        idle(helper.layerView);
        assertEquals(3, helper.layerView.items.size());

        helper.onToolbarClick(0); // border and background
        helper.bgHelper.onToolbarClick(0); // frames of frames.txt
        idle(helper.layerView);
        // Frame 3 becomes selectedFrame, and its index is stored as PREF_FREE_COLLAGE_BG_FRAME.
        helper.bgHelper.onOperationClick(3);
        assertSame(helper.bgHelper.frameList.get(3), helper.bgHelper.selectedFrame);
        assertEquals(3, PreferenceStore.instance.preferences.getInt("PREF_FREE_COLLAGE_BG_FRAME", -1));
        done(a);
    }
}
