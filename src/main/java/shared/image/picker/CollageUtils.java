package shared.image.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.imagepicker.ImageFiles;
import app.imagepicker.ImagePickerBase;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Image-picker helper of the Home screen: a camera capture into a file whose path is kept under
 * the picker's preference key, and the photo that comes back handed to the callbacks as files
 * (source 2 for documents, 3 for the camera) with the type given when the pick started.
 */
public class CollageUtils {
    public static final int REQ_TAKE_PICTURE = 9068;

    public static final String KEY_LAST_CAMERA_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    public static final String KEY_TYPE = "pl.aprilapps.easyphotopicker.type";

    /**
     * Asks a camera app to write a new photo into cache/EasyImage, under the app's file provider,
     * and remembers the type and the file for the result of REQ_TAKE_PICTURE.
     */
    public static void startCameraCapture(Activity activity, int type) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(KEY_TYPE, type).commit();
        try {
            File cache = new File(activity.getCacheDir(), "EasyImage");
            if (!cache.exists())
                cache.mkdirs();
            File photo = new File(cache, UUID.randomUUID().toString() + ".jpg");
            photo.createNewFile();
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".easyphotopicker.fileprovider", photo);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString(KEY_LAST_CAMERA_PHOTO, photo.getAbsolutePath()).commit();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A camera writes into the file it was given and returns no uri, so a result without data
     * or clip data is a camera photo.
     */
    public static boolean isCameraPhoto(Intent data) {
        return data == null || data.getData() == null && data.getClipData() == null;
    }

    public static int getLastSourceType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_TYPE, 0);
    }

    /**
     * The photo the camera wrote, if it is there, goes to the callbacks (copied to the gallery
     * first when copy_taken_photos is set).
     */
    public static void onPhotoReturnedFromCamera(Activity activity, ImagePickerBase callbacks) {
        String path = PreferenceManager.getDefaultSharedPreferences(activity).getString(KEY_LAST_CAMERA_PHOTO, null);
        if (path == null || !new File(path).exists())
            return;
        List<File> files = ImageFiles.toList(new File(path));
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
            ImageFiles.saveToGallery(activity, files);
        }
        callbacks.onImagesPicked(files, 3, getLastSourceType(activity));
    }

    /**
     * The picked document is copied into the cache and that copy goes to the callbacks.
     */
    public static void onPhotoReturnedFromDocuments(Intent data, Activity activity, ImagePickerBase callbacks) {
        try {
            File photo = ImageFiles.copyUriToCache(activity, data.getData());
            callbacks.onImagesPicked(ImageFiles.toList(photo), 2, getLastSourceType(activity));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
