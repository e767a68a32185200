/*
 * Checks the saved-photo gallery and its viewer over a folder that PhotoFolder fills with three
 * JPEGs, oldest first. The grid must list them newest first, an INTENT_FILE extra must hand off to
 * PhotoActivity at that photo's position, and the viewer's edit buttons must start the mirror,
 * shape and adjust editors for a result.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.editor.PhotoFolder;
import app.photo.dialog.PhotoFragment;

import com.Telmera.PhotoFrame.R;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void gridShowsTheSavedPhotosNewestFirst() throws Exception {
        // photoFiles is newest first: index 0 holds photos[2], the last written, and index 2 holds
        // photos[0].
        File[] photos = PhotoFolder.threePhotos();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(3, gallery.photoGrid.getAdapter().getCount());
        assertEquals(photos[2], gallery.photoFiles.get(0));
        assertEquals(photos[0], gallery.photoFiles.get(2));
    }

    @Test
    public void intentFileOpensTheViewerOnThatPhoto() throws Exception {
        File[] photos = PhotoFolder.threePhotos();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        intent.putExtra("INTENT_FILE", photos[0]);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Given INTENT_FILE, the gallery finishes during setup, and the intent it started is
        // replayed to build the viewer.
        assertTrue(gallery.isFinishing());
        Intent started = shadowOf(gallery).getNextStartedActivity();
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();
        // photos[0] is the oldest, so in the newest-first list it sits at position 2.
        assertEquals(2, viewer.photoPager.getCurrentItem());
        boolean shown = false;
        // The pager may hold several fragments, so only one of them has to show photos[0]; each is
        // cast to PhotoFragment, so any other kind of fragment fails the test.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            shown |= photos[0].equals(((PhotoFragment) f).imageFile);
        }
        assertTrue(shown);
    }

    @Test
    public void editButtonsOpenTheirEditorsOnThePhotoWithRequest1() throws Exception {
        File[] photos = PhotoFolder.threePhotos();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        // INTENT_POSITION 0 is the newest photo, photos[2], which the edit intent must carry as
        // INTENT_FILE.
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent.putExtra("INTENT_POSITION", 0)).setup().get();
        viewer.findViewById(R.id.btn_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(viewer).getNextStartedActivityForResult();
        // The mirror editor is named by its class-name string; only this first request's code, 1,
        // is checked.
        assertEquals("com.Telmera.PhotoFrame.photo.mirrorphoto.MirrorEditorActivity", edit.intent.getComponent().getClassName());
        assertEquals(1, edit.requestCode);
        assertEquals(photos[2], edit.intent.getSerializableExtra("INTENT_FILE"));
        // Each getNextStartedActivityForResult call takes the next intent in start order, so the
        // shape and adjust checks follow the clicks one by one.
        viewer.findViewById(R.id.btn_shape_edit).performClick();
        assertEquals(PhotoShapeBaseActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivityForResult().intent.getComponent().getClassName());
        viewer.findViewById(R.id.btn_adjust).performClick();
        assertEquals(PhotoAdjustBaseActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
