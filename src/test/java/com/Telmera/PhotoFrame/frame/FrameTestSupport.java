package com.Telmera.PhotoFrame.frame;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.camera.gl.BaseGLView;

/** Photos, waiting, a MediaStore, a catalogue server and the GL thread's steps for the tests. */
public final class FrameTestSupport {

    /** A solid-colour PNG file of width x height. */
    public static File photo(File dir, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (image loaders answer from their threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Starts stubs/content-server with its README command on the port of the given url. */
    public static Process startServer(String url) throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/content-server/ContentServer.java",
                "--port", String.valueOf(Uri.parse(url).getPort())).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.startsWith("content server on ")) { // printed once it listens
            stopServer(server);
            throw new AssertionError("content server: " + line);
        }
        return server;
    }

    /** Stops the server and waits until it is gone, so its port is free. */
    public static void stopServer(Process server) throws InterruptedException {
        if (server != null) server.destroyForcibly().waitFor();
    }

    /** Waits until the GL thread has run every event queued so far. */
    public static void glIdle(BaseGLView v) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        v.queueEvent(done::countDown);
        if (!done.await(30, TimeUnit.SECONDS)) throw new AssertionError("GL queue timed out");
    }

    /** Surface created and sized in one go, as the GL thread does before it runs the events queued meanwhile, then those. */
    public static void surface(BaseGLView v, int width, int height) throws InterruptedException {
        CountDownLatch sized = new CountDownLatch(1);
        v.queueEvent(() -> {
            try {
                sized.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        v.onSurfaceCreated(null, null);
        v.onSurfaceChanged(null, width, height);
        sized.countDown();
        glIdle(v);
    }

    /** The centre pixel of an image the content server serves. */
    public static int centreOf(String dataPath) throws Exception {
        byte[] png = Files.readAllBytes(new File("stubs/content-server/data", dataPath).toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** MediaStore stand-in: each insert is a file under the given folder. */
    public static class MediaProvider extends ContentProvider {
        public static File dir;
        public static int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(++count));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File file = new File(dir, uri.getLastPathSegment() + ".jpg");
                file.createNewFile();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
