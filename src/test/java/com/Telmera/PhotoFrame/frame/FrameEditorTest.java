/*
 * Tests MainActivity's frame editor: picking a grid, filling cells from the gallery, the style
 * panel, stickers and text on the overlay, frames from the download screen, and saving. start sets
 * the static FrameUtils style values and then builds the activity, so each test starts from the
 * same style whatever an earlier test left behind. Each test picks a grid through the grid panel
 * and then works through the static FrameUtils.effectSettings view and current fragment. Most
 * checks read pixels from renderBitmap at 1024 by 1024, where a position such as (512, 768) is a
 * fixed fraction of the frame.
 */
package com.Telmera.PhotoFrame.frame;

import static com.Telmera.PhotoFrame.frame.FrameTestSupport.photo;
import static com.Telmera.PhotoFrame.frame.FrameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.style.FrameUtils;
import app.frame.style.StyleFragment;
import app.frame.style.TextFragment;
import app.sticker.FrameEffectSettings;
import app.sticker.StickerView;

import com.Telmera.PhotoFrame.DownloadFrameActivity;
import com.Telmera.PhotoFrame.MainActivity;
import com.Telmera.PhotoFrame.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {
    /**
     * Opaque colours for the two cell photos, checked back in the render.
     */
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    MainActivity activity;

    @Before
    public void start() {
        // These statics are set before the activity is built, so the editor starts from these
        // values in every test.
        FrameUtils.blurRatio = 0.02f;
        FrameUtils.fadeLevel = 0;
        FrameUtils.shadowSize = 0;
        FrameUtils.patternIndexB = 0;
        FrameUtils.selectedPattern = -1;
        FrameUtils.selectedFrame = -1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work posted during setup finish before a test touches the panels.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The grid panel is open at start; its button for grid n picks that grid and closes it.
    void pickGrid(int n) {
        // The grid buttons carry Integer tags, and findViewWithTag matches them by equals, so the
        // boxed n finds the button for grid n.
        activity.findViewById(R.id.linearLayoutGridButtons).findViewWithTag(n).performClick();
        idle();
    }

    static void touch(View view, int action, float x, float y, long time) {
        // Each event is a single pointer with down time equal to event time, so a tap is a DOWN
        // and an UP with the same time.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    Bitmap render() {
        // Rendering at a fixed 1024 by 1024 keeps pixel positions the same whatever the view's
        // size on screen.
        return FrameUtils.effectSettings.renderBitmap(1024, 1024);
    }

    // Grid 1 is two cells, one above the other; a tap on each asks the gallery for its photo.
    @Test
    public void gridPickedAndTwoCellPhotosSetFromGallery() throws Exception {
        pickGrid(1);
        FrameEffectSettings grid = FrameUtils.effectSettings;
        int[] colors = {RED, BLUE};
        for (int cell = 0; cell < 2; cell++) {
            long now = SystemClock.uptimeMillis();
            // The tap y is height * (1 + 2 * cell) / 4, which is 1/4 for cell 0 and 3/4 for cell
            // 1: the centres of the top and bottom cells.
            touch(grid, MotionEvent.ACTION_DOWN, grid.getWidth() / 2f, grid.getHeight() * (1 + 2 * cell) / 4f, now);
            touch(grid, MotionEvent.ACTION_UP, grid.getWidth() / 2f, grid.getHeight() * (1 + 2 * cell) / 4f, now);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Each cell asks the gallery with request code 4096 plus its index, which is how the
            // result reaches the right cell.
            assertEquals(4096 + cell, pick.requestCode);
            File file = photo(dir.getRoot(), cell + ".png", 40, 30, colors[cell]);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // The lambda needs an effectively final copy of the loop index.
            final int index = cell;
            waitFor(() -> FrameUtils.thumbnails[index] != null);
        }
        Bitmap frame = render();
        // Rows 256 and 768 are the two cell centres, and row 512 lies in the white gap between
        // them.
        assertEquals(RED, frame.getPixel(512, 256));
        assertEquals(BLUE, frame.getPixel(512, 768));
        assertEquals(0xFFFFFFFF, frame.getPixel(512, 512));
    }

    // Shaped grid 263 (mask layout 7): the top and bottom halves, cut by a centre rectangle.
    @Test
    public void shapedGridCellsFollowTheirMasks() {
        pickGrid(263);
        FrameEffectSettings grid = FrameUtils.effectSettings;
        long now = SystemClock.uptimeMillis();
        float[][] taps = {{0.5f, 0.5f}, {0.5f, 0.1f}, {0.5f, 0.9f}};
        // The centre tap hits cell 2, the rectangle, while the taps at 10% and 90% of the height
        // hit the top and bottom cells, 0 and 1.
        int[] cells = {2, 0, 1};
        for (int i = 0; i < taps.length; i++) {
            touch(grid, MotionEvent.ACTION_DOWN, grid.getWidth() * taps[i][0], grid.getHeight() * taps[i][1], now);
            touch(grid, MotionEvent.ACTION_UP, grid.getWidth() * taps[i][0], grid.getHeight() * taps[i][1], now);
            assertEquals(4096 + cells[i], shadowOf(activity).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void pickedImageWithoutUriGivesItsToast() {
        pickGrid(0);
        // onSelectImage(0) starts the gallery pick for cell 0.
        activity.onSelectImage(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A result with no data URI takes the error path that shows this toast.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Select image error, please check your SD card and try again!", ShadowToast.getTextOfLatestToast());
    }

    // One empty cell with a 2% gap (20 px at 1024) on a white background.
    @Test
    public void styleChangesTheRenderedFrame() {
        pickGrid(0);
        activity.onButtonStyle(null);
        idle();
        // The style fragment is reached through the static currentFragment that onButtonStyle set.
        StyleFragment style = (StyleFragment) FrameUtils.currentFragment;
        // At the default border, pixel (5, 5) falls in the gap and shows the white background.
        assertEquals(0xFFFFFFFF, render().getPixel(5, 5));
        style.borderSeekBar.setProgress(0);
        // With no border the cell reaches the edge, and an empty cell renders 0xFFD0D0D0.
        assertEquals(0xFFD0D0D0, render().getPixel(5, 5));
        style.borderSeekBar.setProgress(50);
        activity.findViewById(R.id.linearLayoutStyleBgButtons).findViewWithTag(5).performClick();
        // Background button 5 repaints the gap, while (60, 60) stays inside the cell.
        assertEquals(0xFF64B5F6, render().getPixel(5, 5));
        assertEquals(0xFFD0D0D0, render().getPixel(60, 60));
        style.cornerSeekBar.setProgress(100);
        // Corner 100 rounds the cell enough that (60, 60) falls outside it and shows the
        // background.
        assertEquals(0xFF64B5F6, render().getPixel(60, 60));
        activity.findViewById(R.id.linearLayoutStyleFrameButtons).findViewWithTag(3).performClick();
        // Frame button 3 is drawn over the gap at (5, 5).
        assertEquals(0xFF283593, render().getPixel(5, 5));
        activity.findViewById(R.id.linearLayoutStyleRatioButtons).findViewWithTag(1).performClick();
        idle();
        Bitmap frame = render();
        assertEquals(1024, frame.getWidth());
        // Ratio button 1 gives a 3:2 frame: 1024 * 2 / 3 is 682.67, which rounds to 683, hence the
        // tolerance of 1.
        assertEquals(683, frame.getHeight(), 1);
    }

    // The sticker panel's catalogue comes from the content server; the first sticker is added full size.
    @Test
    public void stickerFromTheServerLandsOnTheOverlay() throws Exception {
        pickGrid(0);
        Process server = FrameTestSupport.startServer(activity.getString(R.string.url_sticker));
        try {
            activity.onButtonSticker(null);
            RecyclerView categories = activity.findViewById(R.id.rlSticker);
            waitFor(() -> categories.getChildCount() > 0);
            categories.getChildAt(0).performClick();
            RecyclerView stickers = activity.findViewById(R.id.rlSubSticker);
            waitFor(() -> stickers.getChildCount() > 0);
            stickers.getChildAt(0).performClick();
            // The chosen sticker becomes the first child of the overlay layout, and its image
            // loads later.
            StickerView sticker = (StickerView) FrameUtils.overlayLayout.getChildAt(0);
            waitFor(() -> sticker.image != null);
            idle();
        } finally {
            FrameTestSupport.stopServer(server);
        }
        // The centre pixel shows the catalogue image's centre, because the sticker is added at
        // full size.
        assertEquals(FrameTestSupport.centreOf("stickers/Blocks/big/1.png"), render().getPixel(512, 512));
    }

    @Test
    public void textAddedAndEditedAgain() {
        pickGrid(0);
        activity.onButtonText(null);
        idle();
        ((TextFragment) FrameUtils.currentFragment).editText.setText("Hello");
        // The menu's OK item commits the typed text as a StickerView on the overlay.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_text_ok));
        idle();
        StickerView text = (StickerView) FrameUtils.overlayLayout.getChildAt(0);
        assertEquals("Hello", text.getText());
        // A double tap on the text opens it in the text panel.
        long now = SystemClock.uptimeMillis();
        touch(text, MotionEvent.ACTION_DOWN, text.getWidth() / 2f, text.getHeight() / 2f, now);
        // The up comes 10 ms after the first down, and the second down another 90 ms later, which
        // makes a double tap.
        touch(text, MotionEvent.ACTION_UP, text.getWidth() / 2f, text.getHeight() / 2f, now + 10);
        touch(text, MotionEvent.ACTION_DOWN, text.getWidth() / 2f, text.getHeight() / 2f, now + 100);
        idle();
        TextFragment editor = (TextFragment) FrameUtils.currentFragment;
        assertEquals("Hello", editor.editText.getText().toString());
        editor.editText.setText("World");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_text_ok));
        idle();
        // Confirming the edit replaces the text of the existing sticker instead of adding a second
        // one.
        assertEquals(1, FrameUtils.overlayLayout.getChildCount());
        assertEquals("World", ((StickerView) FrameUtils.overlayLayout.getChildAt(0)).getText());
    }

    @Test
    public void frameFromTheDownloadScreenIsApplied() throws Exception {
        pickGrid(0);
        activity.onButtonStyle(null);
        idle();
        // Frame button -2 opens the download screen for a result instead of applying a frame.
        activity.findViewById(R.id.linearLayoutStyleFrameButtons).findViewWithTag(-2).performClick();
        Intent download = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DownloadFrameActivity.class.getName(), download.getComponent().getClassName());

        Process server = FrameTestSupport.startServer(activity.getString(R.string.url_download_frame));
        try {
            DownloadFrameActivity frames = Robolectric.buildActivity(DownloadFrameActivity.class, download).setup().get();
            RecyclerView list = frames.findViewById(R.id.rlDownloadItems);
            waitFor(() -> list.getChildCount() > 0);
            // Items are a third of the list's width less 8 px, so three fit in a row.
            assertEquals(list.getWidth() / 3 - 8, list.getChildAt(0).getWidth());
            list.getChildAt(0).performClick();
            // The download screen answers with result code 90, which the editor receives as it is.
            assertEquals(90, shadowOf(frames).getResultCode());
            shadowOf(activity).receiveResult(download, 90, shadowOf(frames).getResultIntent());
            int frameColour = FrameTestSupport.centreOf("frames/Round/1.png");
            // The downloaded frame is applied asynchronously, so the test waits until the render's
            // centre shows the frame image's centre colour.
            waitFor(() -> render().getPixel(512, 512) == frameColour);
        } finally {
            FrameTestSupport.stopServer(server);
        }
    }

    @Test
    public void saveWritesTheGridAsJpegAndSharesItsUri() throws Exception {
        FrameTestSupport.MediaProvider.dir = dir.getRoot();
        // Registering the provider here makes the save write into the temporary folder.
        Robolectric.setupContentProvider(FrameTestSupport.MediaProvider.class, MediaStore.AUTHORITY);
        pickGrid(0);
        activity.onButtonSave(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the save, the editor starts a share chooser whose wrapped intent carries the saved
        // image's URI as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is looked up by the URI's last path segment plus .jpg in the provider's folder.
        byte[] jpeg = Files.readAllBytes(new File(dir.getRoot(), shared.getLastPathSegment() + ".jpg").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved JPEG is 1024 by 1024, the same size as render.
        assertEquals(1024, saved.getWidth());
        assertEquals(1024, saved.getHeight());
    }
}
