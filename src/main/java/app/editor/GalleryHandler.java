/*
 * Handler that reacts only to messages whose arg1 is -1; for those it only checks that the gallery
 * activity reference is present.
 */
package app.editor;

import android.os.Handler;
import android.os.Message;

import com.Telmera.PhotoFrame.photo.corephoto.GalleryActivity;

import java.util.Objects;

public class GalleryHandler extends Handler {
    public final GalleryActivity activity;

    public GalleryHandler(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.arg1 != -1) {
            return;
        }
        // Throws NullPointerException if the handler was built with a null activity.
        Objects.requireNonNull(this.activity);
    }
}
