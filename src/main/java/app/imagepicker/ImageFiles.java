/*
 * Copies picked images between content URIs, the app cache and the public Pictures directory.
 * copyUriToCache streams a URI into a uniquely named file under the cache's EasyImage folder.
 * saveToGallery copies files on a background thread into a Pictures subfolder and asks the media
 * scanner to index them; toList wraps a single file for that call. Both rely on copyStream, which
 * consumes and closes its input.
 */
package app.imagepicker;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageFiles {
    public static File copyUriToCache(Context context, Uri origin) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(origin);
        try {
            File cache = new File(context.getCacheDir(), "EasyImage");
            if (!cache.exists())
                cache.mkdirs();

            String ext;
            // origin needs a scheme here. Content URIs take the extension from the resolver's MIME
            // type, so image/jpeg gives jpg; other URIs take it from the path. An unknown type
            // leaves ext null, naming the file <uuid>.null.
            if (origin.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                ext = mime.getExtensionFromMimeType(context.getContentResolver().getType(origin));
            } else {
                ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(origin.getPath()))
                        .toString());
            }

            File file = new File(cache, UUID.randomUUID().toString() + "." + ext);
            file.createNewFile();

            // copyStream only prints errors, so the returned file can be empty or partial.
            copyStream(inputStream, file);

            return file;
        } finally {
            closeQuietly(inputStream);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            // already closed or unrecoverable; nothing more to do
        }
    }

    public static void saveToGallery(final Context context, final List<File> files) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> savedFiles = new ArrayList<File>();
                for (File file : files) {
                    // The folder name comes from default shared preferences, falling back to
                    // EasyImage, and is resolved again for each file.
                    File pictures = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            PreferenceManager
                                    .getDefaultSharedPreferences(context)
                                    .getString("pl.aprilapps.folder_name",
                                            "EasyImage"));
                    if (!pictures.exists())
                        pictures.mkdirs();
                    // The copy keeps the source name, so an existing file with that name is
                    // overwritten.
                    File profile = new File(pictures, file.getName());

                    try {
                        profile.createNewFile();
                        copyStream(new FileInputStream(file), profile);
                        // Only files whose create or open succeeded are listed; with two files
                        // where the second is missing, paths holds one entry.
                        savedFiles.add(profile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String[] paths = new String[savedFiles.size()];
                for (int i = 0; i < savedFiles.size(); i++)
                    paths[i] = savedFiles.get(i).toString();

                // Scanning makes the copies visible to gallery apps; the listener ignores the
                // result.
                MediaScannerConnection.scanFile(context, paths, null,
                        new MediaScanListener());
            }
        }).start();
    }

    public static List<File> toList(File file) {
        List<File> list = new ArrayList<File>();
        list.add(file);
        return list;
    }

    public static void copyStream(InputStream input, File dest) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int count;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = input.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again here covers the exception path, where the close calls above were
            // skipped.
            closeQuietly(out);
            closeQuietly(input);
        }
    }
}
