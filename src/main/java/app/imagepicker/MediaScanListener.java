/*
 * No-op scan callback passed by ImageFiles.saveToGallery; scan results are ignored.
 */
package app.imagepicker;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements
        MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }

}
