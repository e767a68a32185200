/*
 * Gathers static helpers for files, bitmaps and assets, plus an app-wide singleton whose static
 * Context serves the instance methods. getInstance creates that singleton and, next to it, the
 * PreferenceStore singleton. Loaded images are turned upright from their EXIF orientation. Saved
 * images become quality-100 JPEGs written to a file, and also to DCIM through MediaStore on
 * Android Q and later, then announced to the media scanner.
 */
package app.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.widget.Toast;

import com.Telmera.PhotoFrame.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.util.DisplayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PhotoManager
{
    public static PhotoManager instance;

    /**
     * Shared by every instance and set only by the constructor, so getInstance keeps the context
     * from the first creation.
     */
    public static Context context;

    public PhotoManager(Context appcontext)
    {
        context = appcontext;
    }

    public static PhotoManager getInstance(Context context)
    {
        try
        {
            // Double-checked locking: the lock is taken only while no instance exists, and the
            // second check stops two threads from both creating one.
            if (instance == null)
            {
                synchronized (PhotoManager.class)
                {
                    if (instance == null)
                    {
                        instance = new PhotoManager(context);
                    }
                }
            }

            try
            {
                // Runs on every call, so a missing PreferenceStore is created with this call's
                // context even when the PhotoManager already exists.
                synchronized (PreferenceStore.class)
                {
                    if (PreferenceStore.instance == null)
                    {
                        PreferenceStore.instance = new PreferenceStore(context);
                    }
                }
            }
            catch (Exception pref)
            {
                // A PreferenceStore failure is shown as a toast, and the manager is still
                // returned.
                Toast.makeText(context, pref.getMessage(), Toast.LENGTH_SHORT).show();
                pref.printStackTrace();
            }

            return instance;
        }
        catch (Exception e)
        {
            // Any other failure returns null instead of throwing.
            return null;
        }
    }

    public static void copyFile(File src, File dst) throws IOException
    {
        FileInputStream inps = new FileInputStream(src);
        try {
            FileOutputStream outps = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int i;
                // read returns -1 at the end of the stream, which ends the loop; dst is
                // overwritten from its start.
                while ((i = inps.read(buf)) > 0) {
                    outps.write(buf, 0, i);
                }
            } finally {
                // The nested finally blocks close each stream that was opened, even when the copy
                // or opening the output fails.
                outps.close();
            }
        } finally {
            inps.close();
        }
    }

    public static String getFileName(Context context, Uri uri) {
        String result = null;
        // A content URI is asked for the display name in its first row. Other schemes, an empty
        // result or a null name fall back to the path below.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            // Keeps what follows the last slash, so /a/b/pic.jpg gives pic.jpg; a path without a
            // slash is returned whole.
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields a blank PackageInfo rather than null.
            packageInfo = new PackageInfo();
            packageInfo.packageName = "";
        }
        return packageInfo;
    }

    /**
     * @return Timestamp with format : yyyyMMdd_HHmmss
     */
    public static String getTimeStamp(){
        return DisplayUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
    }

    public static Bitmap decodeSampledBitmap(String pathName, int desiredWidth, int desiredHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image dimensions into options; no pixels are decoded by this call.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // the halved size is computed but not used; the bitmap is loaded as is
        int picHeight = options.outHeight;
        int picWidth = options.outWidth;
        // Example: 4000x3000 with a 1000x1000 target halves twice, because 12M and then 3M pixels
        // exceed 2M, while 1000x750 does not.
        while (picHeight * picWidth > desiredWidth * 2 * desiredHeight) {
            picHeight /= 2;
            picWidth /= 2;
        }
        return PhotoManager.loadRotatedBitmap(pathName);
    }

    public static Bitmap loadRotatedBitmap(String filePath) {
        Bitmap ret = ImageLoader.getInstance().loadImageSync("file://" + filePath, null, null);
        int rotationAngle = 0;
        if (filePath != null) {
            try {
                ExifInterface exifInterface = new ExifInterface(filePath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the plain 90, 180 and 270 degree orientations rotate; mirrored orientations
                // and unreadable EXIF data leave the image as loaded.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationAngle = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationAngle = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationAngle = 270;
                }
            } catch (Exception e) {
                rotationAngle = 0;
            }
        }
        // A null bitmap from the loader passes through rotateBitmap unchanged.
        return PhotoManager.rotateBitmap(ret, rotationAngle);
    }

    public static List listFilesBySuffix(File filesDir, final String suffix) {
        List list = new ArrayList();
        // A missing directory gives an empty list.
        if (filesDir.exists()) {
            list = new ArrayList<>();
            list.addAll(Arrays.asList(filesDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // The suffix match is case-sensitive, so .jpg does not match .JPG.
                    return filename.endsWith(suffix);
                }
            })));
            // File order compares path names, so the reversed order lists b.jpg before a.jpg.
            Collections.sort(list, Collections.<File>reverseOrder());
        }
        return list;
    }

    public static Bitmap rotateBitmap(Bitmap input, int angle) {
        // Null input or a zero angle returns the same bitmap object. Otherwise a new filtered
        // bitmap is made, with width and height swapped for 90 and 270.
        if (input != null && angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
        }
        return input;
    }

    public static Bitmap rotateBitmapToQuadrant(Bitmap inputBitmap, int quadrantsDegrees) {
        int angle = 0;
        // Snaps to a right angle: 100 gives 90, 200 gives 180 and 300 gives 270, while 45, 320 or
        // any negative value give 0.
        if (quadrantsDegrees > 45 && quadrantsDegrees < 135) {
            angle = 90;
        } else if (quadrantsDegrees >= 135 && quadrantsDegrees < 225) {
            angle = 180;
        } else if (quadrantsDegrees >= 225 && quadrantsDegrees < 315) {
            angle = 270;
        }
        return rotateBitmap(inputBitmap, angle);
    }

    public static void showCenteredToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centres the toast with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Writes bm as a quality-100 JPEG to outputFile. On Q and later it also goes to DCIM through
     * MediaStore under outputFile's name. A null bitmap does nothing.
     */
    public void saveBitmap(Bitmap bm, File outputFile) throws IOException {
        if (null != bm) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outputFile.getName());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);

                // Each call inserts a new MediaStore entry, so on Q and later the image is stored
                // twice: once there and once in outputFile.
                Uri fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try
                {
                    // MediaStore write errors are only logged; outputFile is still written.
                    OutputStream outputStream = contentResolver.openOutputStream(fileUri);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // These file writes are outside any try, so an IOException here reaches the caller and
            // skips the scan broadcast.
            FileOutputStream out = new FileOutputStream(outputFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(outputFile));
            context.sendBroadcast(scanIntent);
        }
    }

    /**
     * Like saveBitmap, but it first makes sure the target file exists. If the file can't be
     * created, it falls back to camera_<millis>.jpg in a folder named after the app on external
     * storage. Returns the path of the file written. With a null bitmap nothing is written and
     * the path is still returned.
     */
    public String saveImage(Activity activity, Bitmap bitmap, File file) throws IOException {
        String imageName = file.getAbsolutePath();
        File imgFile = new File(imageName);
        String filePath2 = "";

        if (bitmap != null) {
            // Only a file that doesn't exist yet is created; an existing file is overwritten
            // below.
            if (!imgFile.exists()) {
                try {
                    imgFile.createNewFile();
                } catch (Exception e) {
                    try {
                        String dir_path = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/" + activity.getString(R.string.app_name) + "/";
                        File myDir = new File(dir_path);
                        myDir.mkdirs();
                        Calendar cal = Calendar.getInstance();
                        filePath2 = myDir.getAbsolutePath() + File.separator + "camera_" + cal.getTimeInMillis() + ".jpg";
                    } catch (Exception ex) {
                        filePath2 = "";
                    }

                    // From here on, the fallback path is used both for writing and for the
                    // returned value.
                    imgFile = new File(filePath2);
                }
            }

            // On Q and later the JPEG also goes to DCIM through MediaStore under imgFile's name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imgFile.getName());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);

                Uri fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try
                {
                    OutputStream outputStream = contentResolver.openOutputStream(fileUri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // As in saveBitmap, a failure here propagates and the scan broadcast is then skipped.
            FileOutputStream out = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(imgFile));
            context.sendBroadcast(scanIntent);
        }
        return imgFile.getAbsolutePath();
    }

    public Bitmap loadAsset(String bitmapPath) {
        // A sample count of 1 decodes at full size, unless the path is a sticker.
        return loadAssetSampled(bitmapPath, 1);
    }

    public Bitmap loadAssetSampled(String bitmapPath, int sampleCount) {
        Bitmap ret = null;
        AssetManager am = context.getAssets();
        InputStream in = null;
        try {
            in = am.open(bitmapPath);
        } catch (Exception e) {
            // a missing asset leaves the stream null
        }
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Sticker assets are sampled three times as coarsely, so sampleCount 1 gives 3 and 2 gives
        // 6.
        op.inSampleSize = bitmapPath.startsWith("images/stickers") ? 3 * sampleCount : sampleCount;
        try {
            ret = BitmapFactory.decodeStream(in, null, op);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // the bitmap is already decoded
                }
            }
        }
        return ret;
    }

    public File getOutputDirectory() {
        // Q and later use the shared DCIM folder, and older versions use a public folder named
        // after the app; either folder is created if missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            File mediaDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator);
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            return mediaDir;

        } else{

            File mediaDir = Environment.getExternalStoragePublicDirectory(context.getString(R.string.app_name));
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            return mediaDir;
        }

    }
}
