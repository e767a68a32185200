/*
 * Static helpers that read and write the default shared preferences, load bundled asset text,
 * check for a connected network and turn content uris into file paths. Path lookup passes between
 * getPathFromUri and getPathFromDocumentUri, which branch on the uri's scheme and document
 * authority. Both end in queryData, which reads the media data column through the content
 * resolver.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.Telmera.PhotoFrame.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide static helpers: preferences, bundled assets, the network check, real paths of
 * content uris and the built-in PIP frames.
 */
public class Utils
{
    /** Built-in PIP frames: mask, frame and strip preview at the same index. */
    public static int[] frameMasks = {R.drawable.frame_1_mask};
    /**
     * Each of the three arrays holds a single entry, so index 0 is the only valid frame index.
     */
    public static int[] frameImages = {R.drawable.frame_1};
    public static int[] previewFrames = {R.drawable.frame_1};

    /** The saved string, or null when none was saved. */
    public static String getStringPref(Context context, String key) {
        // Every helper here uses the same default preferences file, so keys must not clash across
        // the app.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putStringPref(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** The whole asset as text, or null when it cannot be read. A leading "/" is ignored. */
    public static String readFromAssets(Context context, String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bytes are copied in 8 KB chunks until read returns -1, then the whole buffer is
            // decoded as UTF-8 at once, so a multi-byte character split across two chunks still
            // decodes correctly.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any read failure, including a missing asset, ends in null rather than an exception,
            // so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network this is null, and the check reports
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The file path behind a document, media or file uri, or null when none is known. */
    public static String getPathFromDocumentUri(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:rest, for example "primary:DCIM/a.jpg" or
            // "image:42"; split[0] is the type and split[1] the rest.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // For "primary:DCIM/a.jpg" this gives the external storage directory plus
                // "/DCIM/a.jpg"; an id with no colon gives the directory followed by a slash.
                return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw" download id already carries the file path after the colon.
                if ("raw".equals(split[0])) {
                    return split[1];
                }
                // Otherwise the last part is taken as the numeric download id and looked up under
                // the public downloads uri.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1]));
                return queryData(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // The type picks the media table: "video" and "audio" get their own tables and
                // anything else the images table, so "image:42" becomes a lookup of row _id 42
                // among images.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return queryData(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Other document providers are asked for the data column directly.
            return queryData(context, uri, null, null);
        }
        // getPathFromUri sends a uri back here only when isDocumentUri is true, and this line runs
        // only when it is false, so the two methods never loop.
        return getPathFromUri(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // A file uri already holds the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return getPathFromDocumentUri(context, uri);
        }
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; a null cursor, an empty result or any exception,
                // such as a missing data column, makes the method return null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
