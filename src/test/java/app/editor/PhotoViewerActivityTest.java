/*
 * Drives the photo viewer through Robolectric against a folder that PhotoFolder fills with three
 * dated JPEGs or leaves empty. Each test opens the activity at a page position, clicks a button or
 * menu item, then checks the started intent, the dialog shown or the files on disk. The viewer is
 * reached by launching PhotoActivity, which the assignments require to be a PhotoViewerActivity.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.photolib.PhotoActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    /**
     * Runs create, start and resume with the page in the INTENT_POSITION extra, so the viewer
     * opens on that photo of the folder.
     */
    private PhotoViewerActivity viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheContentUri() throws Exception {
        File[] photos = PhotoFolder.threePhotos();
        // Position 1 is the middle of three photos, so the shared URI must name photos[1]
        // whichever way the viewer orders them.
        PhotoViewerActivity viewer = viewer(1);
        viewer.findViewById(R.id.btn_share).performClick();
        // The button starts a chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Telmera.PhotoFrame.easyphotopicker.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(photos[1].getName()));
    }

    @Test
    public void deleteAfterOkRemovesTheFileAndThePage() throws Exception {
        File[] photos = PhotoFolder.threePhotos();
        // Position 0 must show the newest photo: photos[2] has the latest date in its name, and it
        // is the file the delete removes.
        PhotoViewerActivity viewer = viewer(0);
        viewer.findViewById(R.id.btn_delete).performClick();
        assertTrue(photos[2].exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted to the main looper; before this the file and the
        // finish would not yet be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photos[2].exists());
        assertTrue(viewer.isFinishing());
        // A freshly built viewer sees two pages, so the deletion reached the folder and not only
        // the open pager.
        assertEquals(2, viewer(0).pagerAdapter.getCount());
    }

    @Test
    public void withNoPhotosTheButtonsDoNothing() {
        PhotoFolder.empty();
        PhotoViewerActivity viewer = viewer(0);
        for (int id : new int[]{R.id.btn_share, R.id.btn_delete, R.id.btn_edit, R.id.btn_shape_edit, R.id.btn_adjust}) {
            viewer.findViewById(id).performClick();
        }
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void instagramItemOnlyWhenInstalledSendsThePhotoThere() throws Exception {
        PhotoFolder.threePhotos();
        PhotoViewerActivity viewer = viewer(0);
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        // The item is absent until a package with this name is installed, and a new menu is built
        // afterwards because the first was filled without it.
        assertNull(menu.findItem(R.id.instagram_btn));
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(viewer.getPackageManager()).installPackage(instagram);
        menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.instagram_btn));
        shadowOf(viewer).clickMenuItem(R.id.instagram_btn);
        assertEquals("com.instagram.android", shadowOf(viewer).getNextStartedActivity().getPackage());
    }
}
