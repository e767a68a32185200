/*
 * Handles the message a confirmation dialog sends back to PhotoViewerActivity, where arg1 carries
 * the dialog result. On RESULT_OK it deletes the viewer's currentFile from disk, removes the
 * matching media-store row, and closes the viewer. The viewer must set currentFile before the
 * message is sent, because the field is read only when the message arrives.
 */
package app.editor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

public class MediaDeleteHandler extends Handler {
    public final PhotoViewerActivity activity;

    public MediaDeleteHandler(PhotoViewerActivity photoViewerActivity) {
        activity = photoViewerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // 如果非OK鈕
        if (message.arg1 != Activity.RESULT_OK) {
            return;
        }

        // 刪除相片之檔名
        String mediaPath = activity.currentFile.getAbsolutePath();

        // 如果成功刪除檔案
        if (activity.currentFile.delete()) {
            // 從媒體庫中刪除
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = activity.getContentResolver();
            // The row is found by its DATA column equal to the path captured before deletion. When
            // no row matches, only the file on disk is removed.
            Cursor cursor = contentResolver.query(uri,
                    new String[]{MediaStore.Images.Media._ID}
                    , MediaStore.Images.Media.DATA + " = ?"
                    , new String[]{mediaPath}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    contentResolver.delete(uri, null, null);
                }
                cursor.close();
            }
            activity.finish();
        }
    }
}
