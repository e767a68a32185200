/*
 * Drives the blender and overlay editing screens under Robolectric on a solid red 200 by 200 photo
 * written to a temporary folder, and checks the JPEGs they save. Each test opens a screen with the
 * photo's path as an intent extra. It taps menu views through click, which runs the main looper's
 * queued work afterwards. It picks catalogue items through pickFirst while a server process
 * started from the screen's catalogue URL string is running. It then reads back the saved file
 * through save, which finds it in the MediaProvider folder set up before each test.
 */
package com.Telmera.PhotoFrame.blendereffect;

import static com.Telmera.PhotoFrame.frame.FrameTestSupport.centreOf;
import static com.Telmera.PhotoFrame.frame.FrameTestSupport.photo;
import static com.Telmera.PhotoFrame.frame.FrameTestSupport.startServer;
import static com.Telmera.PhotoFrame.frame.FrameTestSupport.stopServer;
import static com.Telmera.PhotoFrame.frame.FrameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.style.FrameUtils;
import app.frame.style.blender.EditorImageView;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.frame.FrameTestSupport.MediaProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Blender-with-background and Overlay screens on a photo the test makes, catalogues from stubs/content-server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderOverlayTest {
    /**
     * Opaque red in ARGB, the colour of every pixel of the test photo, so a saved pixel equal to
     * it shows the photo itself.
     */
    static final int RED = 0xFFFF0000;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void start() {
        // Media store writes from the screens go through this provider, and save later looks for
        // the JPEG in this same folder.
        MediaProvider.dir = dir.getRoot();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // These statics are cleared before each test so a layout or settings object from an
        // earlier test's activity is not reused by the next one.
        FrameUtils.overlayLayout = null;
        FrameUtils.effectSettings = null;
    }

    <T extends Activity> T open(Class<T> screen, String extra) throws Exception {
        File file = photo(dir.getRoot(), "photo.png", 200, 200, RED);
        // setup drives the activity through create, start and resume, so tests can work with its
        // views right away.
        return Robolectric.buildActivity(screen, new Intent().putExtra(extra, file.getPath())).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as a mode switch, before
        // the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Opens a tab's catalogue and picks the first image of its first category (the lists are reused by every tab).
    static void pickFirst(Activity activity, int tab) throws Exception {
        RecyclerView categories = activity.findViewById(R.id.hlvCustomList), images = activity.findViewById(R.id.hlvSubCustomList);
        // Both lists are shared by every tab, so a new adapter instance, not just a non-zero child
        // count, is what shows the tapped tab's own catalogue has arrived.
        Object oldCategories = categories.getAdapter(), oldImages = images.getAdapter();
        click(activity, tab);
        waitFor(() -> categories.getAdapter() != oldCategories && categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        waitFor(() -> images.getAdapter() != oldImages && images.getChildCount() > 0);
        images.getChildAt(0).performClick();
    }

    // Save from the base menu's dialog; the JPEG the screen wrote to the media store.
    static Bitmap save(Activity activity) throws Exception {
        click(activity, R.id.tvSave);
        // The first click opens the save dialog and this click on the dialog's own tvSave starts
        // the write.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        // After the write starts, the latest dialog is the progress one, and its hiding marks the
        // end of the write.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // The newest file is named by the provider's count, so this reads the image from the most
        // recent save.
        File jpeg = new File(MediaProvider.dir, MediaProvider.count + ".jpg");
        return BitmapFactory.decodeFile(jpeg.getPath());
    }

    static void assertColour(int expected, int actual) {
        // Only the three colour bytes are compared, at shifts 0, 8 and 16, and alpha is skipped;
        // the tolerance of 12 absorbs JPEG loss, so 0xFFF50804 still matches RED because the bytes
        // differ by 10, 8 and 4.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
        }
    }

    @Test
    public void blenderBackgroundFromTheServerAndItsSlidersChangeTheSavedImage() throws Exception {
        BlenderMainActivity blender = open(BlenderMainActivity.class, "blenderImagePath");
        View photo = blender.selectedImage;
        // The photo view's centre in its parent is later used as a pixel position in the saved
        // image.
        int cx = photo.getLeft() + photo.getWidth() / 2, cy = photo.getTop() + photo.getHeight() / 2;
        Object defaultBackground = blender.backgroundImage.getDrawable();
        // The finally block stops the server even when the pick or the wait fails.
        Process server = startServer(blender.getString(R.string.url_blender));
        try {
            pickFirst(blender, R.id.tvBG);
            waitFor(() -> blender.backgroundImage.getDrawable() != defaultBackground);
        } finally {
            stopServer(server);
        }
        // In the background mode tvSave confirms and returns to the base menu, where save's own
        // click opens the dialog.
        click(blender, R.id.tvSave);
        Bitmap saved = save(blender);
        int sky = centreOf("blender/Sky/big/1.png");
        // Pixel (2, 2) sits outside the photo, so it must show the server's background image.
        assertColour(sky, saved.getPixel(2, 2));
        // This point 60 px left of the photo centre is kept so the border slider's effect on it
        // can be checked.
        int edge = saved.getPixel(cx - 60, cy);

        click(blender, R.id.tvBlender);
        blender.borderSeekBar.setProgress(5);
        click(blender, R.id.tvSave);
        assertNotEquals(edge, save(blender).getPixel(cx - 60, cy));

        click(blender, R.id.tvEffect);
        // With visibility at 0 the photo is hidden, so its centre shows the background colour.
        blender.visibilitySeekBar.setProgress(0);
        click(blender, R.id.tvSave);
        assertColour(sky, save(blender).getPixel(cx, cy));
    }

    // Back in a slider mode goes back to the value last confirmed with Ok.
    @Test
    public void backRestoresTheLastConfirmedSliderValue() throws Exception {
        BlenderMainActivity blender = open(BlenderMainActivity.class, "blenderImagePath");
        click(blender, R.id.tvBlender);
        // Border 100 is confirmed by the tvSave click that follows, so only the visibility change
        // is left unconfirmed.
        blender.borderSeekBar.setProgress(100);
        click(blender, R.id.tvSave);
        click(blender, R.id.tvEffect);
        blender.visibilitySeekBar.setProgress(50);
        blender.onBackPressed();
        // Visibility was never confirmed in this test, so Back returns it to 230, the value it
        // held when the mode opened.
        assertEquals(230, blender.visibilitySeekBar.getProgress());
    }

    // On a fresh screen the first Save opens the save dialog, and the opacity slider starts full.
    @Test
    public void firstSaveOnAFreshScreenSaves() throws Exception {
        assertNotNull(save(open(BlenderMainActivity.class, "blenderImagePath")));
        OverlayMainActivity overlay = open(OverlayMainActivity.class, "overlayImagePath");
        // The overlay starts fully opaque, at 255.
        assertEquals(255, overlay.opacitySeekBar.getProgress());
        assertNotNull(save(overlay));
    }

    @Test
    public void overlayFromTheServerItsOpacityAndASticker() throws Exception {
        OverlayMainActivity overlay = open(OverlayMainActivity.class, "overlayImagePath");
        // The edit view's centre is used as the pixel position in each saved image.
        int x = overlay.mainEditView.getWidth() / 2, y = overlay.mainEditView.getHeight() / 2;
        Process server = startServer(overlay.getString(R.string.url_overlay));
        try {
            Object defaultOverlay = overlay.overlayImageView.getDrawable();
            pickFirst(overlay, R.id.tvOverlay);
            waitFor(() -> overlay.overlayImageView.getDrawable() != defaultOverlay);
            click(overlay, R.id.tvSave);
            assertColour(centreOf("overlay/Light/full/1.png"), save(overlay).getPixel(x, y));

            click(overlay, R.id.tvOpacity);
            // At opacity 0 the overlay drops out of the saved image, leaving the red photo at the
            // centre.
            overlay.opacitySeekBar.setProgress(0);
            click(overlay, R.id.tvSave);
            assertColour(RED, save(overlay).getPixel(x, y));

            pickFirst(overlay, R.id.tvSticker);
            // The sticker pick adds a view to overlayViews asynchronously, so the test waits for
            // exactly one.
            waitFor(() -> overlay.overlayViews.size() == 1);
        } finally {
            stopServer(server);
        }
        EditorImageView sticker = (EditorImageView) overlay.overlayViews.get(0);
        Bitmap image = ((BitmapDrawable) sticker.imageView.getDrawable()).getBitmap();
        // The sticker's bitmap was read before the server stopped, and its centre must match the
        // catalogue image's centre colour.
        assertColour(centreOf("stickers/Blocks/big/1.png"), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        click(overlay, R.id.tvSave);
        // Saving leaves the sticker's delete button hidden, and the sticker remains the top child
        // of the edit view.
        assertEquals(View.GONE, sticker.deleteButton.getVisibility());
        assertEquals(sticker, overlay.mainEditView.getChildAt(overlay.mainEditView.getChildCount() - 1));
    }

    // Server down: the catalogue comes from assets/json; no network: the tab does nothing.
    @Test
    public void catalogueFallsBackToTheAssetAndTabsWaitForTheNetwork() throws Exception {
        BlenderMainActivity blender = open(BlenderMainActivity.class, "blenderImagePath");
        click(blender, R.id.tvBG);
        waitFor(() -> blender.customList.getAdapter() != null);
        assertEquals("assets://blender/Default/small/1.png", blender.backgroundList.get(0).defaultImage);

        ConnectivityManager connectivity = (ConnectivityManager) blender.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the overlay screen opened next neither shows nor fills its
        // sticker list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OverlayMainActivity overlay = open(OverlayMainActivity.class, "overlayImagePath");
        click(overlay, R.id.tvSticker);
        assertEquals(View.GONE, overlay.customList.getVisibility());
        assertTrue(overlay.stickerList.isEmpty());
        assertNull(overlay.customList.getAdapter());
    }
}
