/*
 * Home screen that sends button taps and incoming shared images on to the app's camera, collage,
 * shape, template, GIF and message screens. Single-photo flows go through editorType: a camera or
 * gallery result, or a shared image, reaches onPhotoPicked, which maps editorType to an editor
 * class and hands the file to launchWithFile. Multi-photo picks come back in onActivityResult as
 * path arrays and go to launchWithPaths, which opens the free or grid collage depending on a
 * result flag. editorType is saved and restored when the activity is recreated, so a result that
 * arrives after a rebuild still opens the editor chosen before leaving.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.gif.GifActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraBlenderActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraCollageActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraShapeActivity;
import com.Telmera.PhotoFrame.photo.photolib.MultiPhotoPickerActivity;
import com.Telmera.PhotoFrame.photo.photolib.Photo2ContainerActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageFBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoShapeBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.TemplateActivity;
import com.Telmera.PhotoFrame.quotes.MessagesActivity;

import app.util.Utils;
import app.photo.PhotoManager;
import app.photo.activity.PhotoActivityBase;

import java.io.File;

public class MainActivity2 extends androidx.appcompat.app.AppCompatActivity {
  /**
   * Request codes for startActivityForResult; the camera and gallery codes double as editorType
   * values that onPhotoPicked maps to an editor class.
   */
  private final int REQUEST_CODE_CAMERA = 101;
  private final int REQUEST_CODE_GALLERY = 102;
  private final int REQUEST_CODE_PICK_MULTIPLE = 103;
  private final int REQUEST_CODE_FREECOLLAGE_PICK_MULTIPLE = 104;

  /**
   * Editor for the next single photo: REQUEST_CODE_CAMERA opens PhotoActivityBase and
   * REQUEST_CODE_GALLERY opens PhotoShapeBaseActivity. Set before a launch whose result ends in
   * onPhotoPicked.
   */
  public int editorType = REQUEST_CODE_CAMERA;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs before any launch because launchWithFile and launchWithPaths read PhotoManager.instance
    // directly instead of calling getInstance.
    PhotoManager.getInstance(this);


    // Restores the editor choice written in onSaveInstanceState, falling back to the camera
    // editor.
    if (savedInstanceState != null) {
      editorType = savedInstanceState.getInt("curEditorType", REQUEST_CODE_CAMERA);
    }

    Intent intent = getIntent();
    // Accepts only ACTION_SEND whose MIME type contains "image/", such as "image/jpeg"; any other
    // launch just shows the buttons.
    if (intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction())
        && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
      File file = null;
      Uri sharePoto = intent.getData();
      if (sharePoto != null) {
        String sharedPath = Utils.getPathFromUri(this, sharePoto);
        if (sharedPath != null) {
          file = new File(sharedPath);
        }
      }

      // Some senders put the image only in ClipData, so when getData yields no usable path the
      // first clip item is tried and any further items are ignored.
      if (file == null && intent.getClipData() != null) {
        String path = Utils.getPathFromUri(this, intent.getClipData().getItemAt(0).getUri());
        if (path != null) {
          file = new File(path);
        }
      }

      if (file != null) {
        // A shared image opens the camera editor (PhotoActivityBase) whatever choice was restored
        // above.
        editorType = REQUEST_CODE_CAMERA;
        onPhotoPicked(file);
      }
    }
  }


  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("curEditorType", editorType);
  }

  public void onBtnClick(View view) {
    switch (view.getId()) {
      case R.id.btn_camera:
        editorType = REQUEST_CODE_CAMERA;
        launchCamera();
        break;

      case R.id.btn_shape_camera:
        startActivity(new Intent(this, CameraShapeActivity.class));
        break;

      case R.id.btn_blender_camera:
        // Blender and collage camera results come back under REQUEST_CODE_CAMERA without
        // editorType being set here, so onPhotoPicked opens whichever editor editorType currently
        // names.
        startActivityForResult(new Intent(this, CameraBlenderActivity.class), REQUEST_CODE_CAMERA);
        break;

      case R.id.btn_collage_camera:
        startActivityForResult(new Intent(this, CameraCollageActivity.class), REQUEST_CODE_CAMERA);
        break;

      case R.id.btn_gallery:
        editorType = REQUEST_CODE_CAMERA;
        pickPhotoFromGallery();
        break;

      case R.id.btn_shape_editor:
        // The shape editor reuses the gallery picker; the gallery code stored here makes
        // onPhotoPicked choose PhotoShapeBaseActivity instead of PhotoActivityBase.
        editorType = REQUEST_CODE_GALLERY;
        pickPhotoFromGallery();
        break;

      case R.id.btn_blender_editor:
        startActivity(new Intent(this, Photo2ContainerActivity.class));
        break;

      case R.id.btn_grid_collage:
        startPickerForResult(REQUEST_CODE_PICK_MULTIPLE, MultiPhotoPickerActivity.class);
        break;
      // Uses the same request code as the grid collage; the picker's free-collage button marks its
      // result, which then opens PhotoCollageFBaseActivity.
      case R.id.btn_free_collage_ok:
        startPickerForResult(REQUEST_CODE_PICK_MULTIPLE, MultiPhotoPickerActivity.class);
        break;

      case R.id.btn_template:
        startActivity(new Intent(this, TemplateActivity.class));
        break;

      case R.id.btn_local_gallery:
        break;

      case R.id.btn_gif:
        startActivity(new Intent(this, GifActivity.class));
        break;

      case R.id.btn_messages:
        startActivity(new Intent(this, MessagesActivity.class));
        break;

      case R.id.btn_rate: {
        PackageInfo info = PhotoManager.getPackageInfo(this);
        String packageName = info.packageName;
        try {
          // The market: scheme opens the store app; if no app handles it, startActivity throws
          // ActivityNotFoundException and the web page URL is opened instead.
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
          startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
          Intent intent = new Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
          startActivity(intent);
        }
      }
      break;

      case R.id.btn_contact: {
        PackageInfo info = PhotoManager.getPackageInfo(this);
        String packageName = info.packageName;
        String email = getString(R.string.feedback_email);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + packageName);
        startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
      }
      break;

      case R.id.btn_share: {
        PackageInfo info = PhotoManager.getPackageInfo(this);
        String packageName = info.packageName;
        String url = "https://play.google.com/store/apps/details?id=" + packageName;
        Resources resources = getResources();
        int resId = resources.getIdentifier("app_name", "string", getPackageName());
        String appName = resources.getText(resId).toString();
        String content = appName + " " + url;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        startActivity(Intent.createChooser(sharingIntent, "Share this App"));
      }
      break;
    }
  }

  public void launchCamera() {
    Intent intent = new Intent(this, CameraBaseActivity.class);
    // CameraBaseActivity must return its captured File under "INTENT_FILE", which onActivityResult
    // reads for this request code.
    intent.putExtra("INTENT_DONE_TO_FINISH", true);
    startActivityForResult(intent, REQUEST_CODE_CAMERA);
  }

  public void launchWithFile(File inputFile, Class<?> activityClass) {
    Intent intent = new Intent(this, activityClass);
    // Each launch gets a new output file named by timestamp plus ".jpg" in PhotoManager's output
    // directory; the editor receives it under "INTENT_FILE" and the input as a one-element array
    // under "INTENT_FILES".
    File outputFile =
      new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg");
    intent.putExtra("INTENT_FILES", new File[] { inputFile });
    intent.putExtra("INTENT_FILE", outputFile);
    intent.putExtra("module", 1);
    startActivity(intent);
  }

  public void launchWithPaths(String[] paths, Class<?> activityClass) {
    // Nothing is launched for a null or empty selection.
    if (paths == null || paths.length <= 0)
      return;

    Intent intent = new Intent(this, activityClass);
    File[] inputFiles = new File[paths.length];
    for (int i = 0; i < inputFiles.length; i++)
      inputFiles[i] = new File(paths[i]);
    File outputFile =
      new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg");
    intent.putExtra("INTENT_FILE", outputFile);
    intent.putExtra("INTENT_FILES", inputFiles);
    intent.putExtra("module", 1);
    startActivity(intent);
  }

  public void onPhotoPicked(File file) {
    // Null arrives when a gallery Uri could not be resolved to a path, and then no editor opens.
    if (file == null)
      return;

    Class<?> activityClass = null;
    switch (editorType) {
      case REQUEST_CODE_CAMERA:
        activityClass = PhotoActivityBase.class;
        break;

      case REQUEST_CODE_GALLERY:
        activityClass = PhotoShapeBaseActivity.class;
        break;

      default:
        break;
    }
    launchWithFile(file, activityClass);
  }

  public void pickPhotoFromGallery() {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQUEST_CODE_GALLERY);
  }

  public void startPickerForResult(int requestCode, Class<?> activityClass) {
    Intent intent = new Intent(this, activityClass);
    // Only the multiple-pick code gets the pick action and a minimum of one photo; any other code
    // starts the class with a bare intent.
    if (requestCode == REQUEST_CODE_PICK_MULTIPLE) {
      intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
      intent.setAction("ACTION_MULTIPLE_PICK");
    }
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results stop here, so the branches below read data only from successful
    // results.
    if (resultCode != RESULT_OK)
      return;

    switch (requestCode) {
      case REQUEST_CODE_CAMERA:
        // The camera activities return the captured file as a Serializable extra; it is then
        // routed by editorType like any other single photo.
        onPhotoPicked((File) data.getExtras().getSerializable("INTENT_FILE"));
        break;

      case REQUEST_CODE_GALLERY: {
        Uri sharePoto = data.getData();
        File file = null;
        if (sharePoto != null) {
          String realPath = Utils.getPathFromUri(this, sharePoto);
          if (realPath != null)
            file = new File(realPath);
        }
        else {
          // A null Uri shows a toast and leaves file null, so the onPhotoPicked call below does
          // nothing.
          PhotoManager.showCenteredToast(this, "Error: Uri is empty, Please email us to fix it");
        }
        onPhotoPicked(file);
      }
      break;

      case REQUEST_CODE_FREECOLLAGE_PICK_MULTIPLE:
      case REQUEST_CODE_PICK_MULTIPLE: {
        String[] paths = data.getStringArrayExtra("INTENT_PATHS");
        // Paths come back under "INTENT_PATHS"; a true "INTENT_FOR_FREE_COLLAGE" selects
        // PhotoCollageFBaseActivity, otherwise the grid collage PhotoCollageBaseActivity opens.
        // Three selected photos, for example, give a three-element array that launchWithPaths
        // wraps into three Files.
        launchWithPaths(paths, data.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false)
          ? PhotoCollageFBaseActivity.class : PhotoCollageBaseActivity.class);
      }
      break;

      default:
        break;
    }
  }
}
