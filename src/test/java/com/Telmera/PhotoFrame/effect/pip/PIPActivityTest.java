/*
 * Tests the PIP editor on a 320 by 320 red photo with a 60 by 60 blue square in its top-left
 * corner, saved to the app cache and passed as pipImagePath. open returns once the frame thumbnail
 * holds a bitmap. The local waitFor adds a one-second advance of the main looper after each
 * condition. capture draws rlCaptureView into a bitmap that tests compare across frame changes and
 * against the saved JPEG. The test that starts a server keeps it in the server field so the @After
 * method stops it even when an assertion fails.
 */
package com.Telmera.PhotoFrame.effect.pip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.frame.FrameTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.model.Item;
import io.paperdb.Paper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The PIP editor and its online frame catalogue, on a photo the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {
    /**
     * Set only by the catalogue test; other tests leave it null.
     */
    private Process server;

    @After
    public void stopServer() throws InterruptedException {
        FrameTestSupport.stopServer(server);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        FrameTestSupport.waitFor(done);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets UIL's fade-in end
    }

    /** A red photo with a blue square in its top-left corner. */
    private static PIPActivity open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(0, 0, 60, 60, blue);
        // Writing a real PNG and passing its path lets the activity load the photo the way it
        // loads a user's file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("pipImagePath", file.getPath());
        PIPActivity activity = Robolectric.buildActivity(PIPActivity.class, intent).setup().get();
        // The thumbnail changes to a BitmapDrawable once the first frame has loaded, which is the
        // sign the screen is ready.
        waitFor(() -> activity.frameThumbView.getDrawable() instanceof BitmapDrawable);
        return activity;
    }

    private static Bitmap capture(PIPActivity activity) {
        View view = activity.findViewById(R.id.rlCaptureView);
        // The bitmap takes the view's laid-out size, so it can be compared pixel for pixel with
        // the saved image.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void tapStrip(PIPActivity activity, int position) throws Exception {
        // The strip's holder for the position may not exist yet, so the test waits for it before
        // clicking.
        waitFor(() -> activity.horizontalRecyclerView.findViewHolderForAdapterPosition(position) != null);
        Object shown = activity.frameThumbView.getDrawable();
        activity.horizontalRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waiting for a different drawable that is also a BitmapDrawable means the newly chosen
        // frame has finished loading.
        waitFor(() -> activity.frameThumbView.getDrawable() != shown && activity.frameThumbView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void showsBlurredMaskedBackgroundFrameAndMovableForeground() throws Exception {
        PIPActivity activity = open();
        // composedBitmap is the background after blur and mask.
        Bitmap background = activity.composedBitmap;
        int side = background.getWidth();
        assertEquals(Color.TRANSPARENT, background.getPixel(side / 2, side / 2)); // frame_1_mask cuts the middle
        // The square ends at x 60 of the 320 px photo, so side * 60 / 320 + 4 is just past its
        // edge; for a side of 640 that is x 124, where the blur mixes red and blue.
        int nearSquare = background.getPixel(side * 60 / 320 + 4, 4); // blurred: red and blue mixed
        assertTrue(Color.red(nearSquare) > 40 && Color.blue(nearSquare) > 40);
        Bitmap frame = ((BitmapDrawable) activity.frameThumbView.getDrawable()).getBitmap();
        assertEquals(0xFF009688, frame.getPixel(2, frame.getHeight() / 2)); // frame_1's border
        assertNotNull(activity.pipImageView.getDrawable());

        long t = SystemClock.uptimeMillis();
        // A drag from (10, 10) to (60, 90) must move the foreground by 50 and 80.
        activity.pipImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.pipImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 90, 0));
        assertEquals(50f, activity.pipImageView.getTranslationX(), 1f);
        assertEquals(80f, activity.pipImageView.getTranslationY(), 1f);
    }

    @Test
    public void builtInAndDownloadedFramesChangeTheCapture() throws Exception {
        // The server starts before open so the catalogue can reach it.
        server = FrameTestSupport.startServer(RuntimeEnvironment.getApplication().getString(R.string.url_pip));
        PIPActivity activity = open();
        Bitmap builtIn = capture(activity);
        activity.downloadView.performClick();
        // Robolectric records the started activity without launching it, so the test builds the
        // catalogue itself from the recorded intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CategoryPIPImagesActivity.class.getName(), request.getComponent().getClassName());
        CategoryPIPImagesActivity catalogue = Robolectric.buildActivity(CategoryPIPImagesActivity.class, request).setup().get();
        waitFor(() -> catalogue.pagerAdapter != null);
        waitFor(() -> ((GridView) catalogue.findViewById(R.id.gridview)).getChildCount() > 0);
        ((GridView) catalogue.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.image).performClick();
        // Tapping an image finishes the catalogue, and the test waits for that before reading the
        // result.
        waitFor(catalogue::isFinishing);
        Intent result = shadowOf(catalogue).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(catalogue).getResultCode());
        ArrayList<Item> stored = Paper.book().read("pip_images");
        // The downloaded frame is also stored in Paper's pip_images list, with its original URL as
        // the first item's path.
        assertEquals(result.getStringExtra("original_url"), stored.get(0).path);

        // Passing the result back to PIPActivity adds the downloaded frame to the strip.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(1, activity.pipImageCount); // the downloaded frame comes first in the strip
        tapStrip(activity, 0);
        Bitmap downloaded = capture(activity);
        assertFalse(downloaded.sameAs(builtIn));
        tapStrip(activity, 1); // back to the built-in frame_1
        // Going back to the built-in frame must restore the exact first capture.
        assertTrue(capture(activity).sameAs(builtIn));
    }

    @Test
    public void saveWritesTheCaptureAsJpegToTheMediaStore() throws Exception {
        PIPActivity activity = open();
        // The saved image is located by shareUri only after the save toast appears.
        activity.saveButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Bitmap saved = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(activity.shareUri));
        Bitmap expected = capture(activity);
        assertEquals(expected.getWidth(), saved.getWidth());
        int y = expected.getHeight() / 2;
        // x 160 is the middle of the photo and x 2 lies on the frame's border, each compared
        // within 12 to absorb JPEG loss.
        assertEquals(Color.red(expected.getPixel(160, y)), Color.red(saved.getPixel(160, y)), 12); // the photo
        assertEquals(Color.green(expected.getPixel(2, y)), Color.green(saved.getPixel(2, y)), 12); // the frame
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image Saved at "));
    }

    @Test
    public void downloadOfflineToasts() throws Exception {
        PIPActivity activity = open();
        // With no active network the download view only toasts and starts no activity.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.downloadView.performClick();
        assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Robolectric.buildActivity(CategoryPIPImagesActivity.class).setup(); // server down, nothing saved
        // The catalogue opened with no intent and no server must replace the offline toast with
        // its own error toast.
        waitFor(() -> !"No internet connection found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something goes wrong, Please try again", ShadowToast.getTextOfLatestToast());
    }
}
