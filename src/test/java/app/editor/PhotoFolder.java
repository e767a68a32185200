package app.editor;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.photo.PhotoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Test helper: PhotoManager's output folder, emptied, and three JPEGs written to it (oldest first). */
public final class PhotoFolder {
    private PhotoFolder() {
    }

    public static File empty() {
        // as on a device, the public folders lie under the external storage root (FileProvider's
        // external-path); one root for every test, as FileProvider keeps the root it first saw
        Path root = Paths.get("target", "external-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        File dir = PhotoManager.getInstance(RuntimeEnvironment.getApplication()).getOutputDirectory();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        return dir;
    }

    public static File[] threePhotos() throws IOException {
        File dir = empty();
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(dir, "image_2024010" + (i + 1) + "_100000.jpg");
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return photos;
    }
}
