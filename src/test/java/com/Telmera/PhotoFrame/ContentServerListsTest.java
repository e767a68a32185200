/*
 * Runs the GIF and Messages list screens against a content server process that is started by the
 * tests needing it and stopped after every test. Each test builds the activity with a category
 * extra, waits for the reply to reach the drawer, then checks the adapter, the toolbar title and
 * the parsed items. Without the server, the requests fail and the screens keep their empty state.
 */
package com.Telmera.PhotoFrame;

import static com.Telmera.PhotoFrame.frame.FrameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Telmera.PhotoFrame.frame.FrameTestSupport;
import com.Telmera.PhotoFrame.gif.GifActivity;
import com.Telmera.PhotoFrame.quotes.MessagesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The GIF and Messages lists read their catalogues from stubs/content-server through Volley. */
@RunWith(RobolectricTestRunner.class)
public class ContentServerListsTest {
    /**
     * Held so stopServer can end the process after each test; the server-down test never sets it.
     */
    private Process server;

    /** Starts the server with the README command on the port the url strings name. */
    private void startServer() throws Exception {
        server = FrameTestSupport.startServer(RuntimeEnvironment.getApplication().getString(R.string.url_gif));
    }

    @After
    public void stopServer() throws InterruptedException {
        FrameTestSupport.stopServer(server);
    }

    /**
     * Both screens read the category to show first from this extra.
     */
    private static Intent category(String category) {
        return new Intent().putExtra("category", category);
    }

    @Test
    public void gifListFillsItsDrawerFromTheServer() throws Exception {
        startServer();
        GifActivity activity = Robolectric.buildActivity(GifActivity.class, category("shapes")).setup().get();
        // The reply is delivered asynchronously, so the test polls until the adapter is set
        // instead of asserting at once.
        waitFor(() -> activity.drawerList.getAdapter() != null);
        assertEquals(2, activity.drawerList.getAdapter().getCount());
        // Item 1 and the title read Shapes although the extra was lower-case, so the category is
        // matched regardless of case.
        assertEquals("Shapes", activity.drawerList.getAdapter().getItem(1));
        assertEquals("Shapes", activity.toolbar.getTitle());
        assertTrue(activity.gifs.get(1).items[0].endsWith("/files/gif/Shapes/1.png"));
    }

    @Test
    public void messagesListFillsItsDrawerAndADrawerPickRetitles() throws Exception {
        startServer();
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class, category("Night")).setup().get();
        waitFor(() -> activity.leftDrawerList.getAdapter() != null);
        assertEquals("Night", activity.toolbar.getTitle());
        assertEquals("Sweet dreams.", activity.messages.get(1).items[1]);
        // Drawer position 0 is the Morning category, and picking it retitles the toolbar.
        activity.onItemClick(null, null, 0, 0);
        assertEquals("Morning", activity.toolbar.getTitle());
    }

    @Test
    public void serverDownOnlyClosesTheProgressDialog() throws Exception {
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, category("Night")).setup().get();
        // No server is started, so the request fails; the only visible effect is the progress
        // dialog closing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(messages.leftDrawerList.getAdapter());
        // The adapter stays null and the title keeps the screen's default.
        assertEquals("Messages", messages.toolbar.getTitle());

        GifActivity gif = Robolectric.buildActivity(GifActivity.class, category("Shapes")).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(gif.drawerList.getAdapter());
        assertEquals("Gif", gif.toolbar.getTitle());
    }
}
