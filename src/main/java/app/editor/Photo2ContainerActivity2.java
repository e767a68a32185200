/*
 * Collects two photos into two fixed cache files, previews them, and launches a blend editor on
 * the pair. A slot's state is simply whether its cache file exists. Single pickers, the
 * multi-picker, the popup delete action and the filter editor all write or remove those files.
 * refreshPreviews then redraws both image views and toggles the add buttons from that state.
 * Request codes link each started activity to its branch in onActivityResult. pickedSlot records
 * whose popup menu was opened, so onMenuItemClick knows which file to act on. Both cache files are
 * deleted when the activity is destroyed.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.photolib.FiltersEditorBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.MultiPhotoPickerActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoBlenderBaseActivity;

import app.imagepicker.ImageFiles;
import app.photo.PhotoManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Photo2ContainerActivity2 extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public View actionBar;    // 幕頂的ActionBar
    public File photo1File;  // 暫存之圖檔1檔名
    public File photo2File;  // 暫存之圖檔2檔名
    public ImageView photo1View;   // Photo-1顯示之圖片檢視器
    public ImageView photo2View;   // Photo-2顯示之圖片檢視器
    public ImageButton photo1AddButton;    // Photo-1加入圖片的鈕
    public ImageButton photo2AddButton;    // Photo-2加入圖片的鈕

    public PopupMenu photo1Menu; // Photo-1對應之彈出式選單
    public PopupMenu photo2Menu; // Photo-2對應之彈出式選單
    public int pickedSlot; // 被選取的slot (1或2)

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo2_container);

        // Called only for its effect, and the returned object is not kept. Later code uses
        // PhotoManager's static members directly.
        PhotoManager.getInstance(Photo2ContainerActivity2.this);

        LayoutInflater layoutInflater = getLayoutInflater();
        // The layout is inflated against a throwaway LinearLayout with attachToRoot false. The bar
        // gets layout params of that parent type without being added to it, and is then installed
        // as the support action bar's custom view.
        actionBar = layoutInflater.inflate(R.layout.editor_action_bar, new LinearLayout(this), false);
        actionBar.findViewById(R.id.action_cancel).setOnClickListener(this);
        actionBar.findViewById(R.id.action_done).setOnClickListener(this);
        actionBar.findViewById(R.id.action_change).setOnClickListener(this);
        actionBar.findViewById(R.id.action_random).setOnClickListener(this);
        actionBar.findViewById(R.id.action_add).setOnClickListener(this);
        actionBar.findViewById(R.id.action_reset).setOnClickListener(this);

        // This local ActionBar shadows the field of the same name, so the inflated custom view is
        // reached as this.actionBar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(this.actionBar);
        // Listeners are set on six ids, but onClick only acts on add, cancel and done.
        this.actionBar.findViewById(R.id.action_random).setVisibility(View.GONE);
        this.actionBar.findViewById(R.id.action_add).setVisibility(View.VISIBLE);

        // 以目前時間做檔名基底，產生暫存圖檔名
        String timeStamp = (new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss")).format(Calendar.getInstance().getTime());
        photo1File = new File(getCacheDir(), timeStamp + "temp1.jpg");
        photo2File = new File(getCacheDir(), timeStamp + "temp2.jpg");
        if (photo1File.exists())
            photo1File.delete();
        if (photo2File.exists())
            photo2File.delete();

        photo1View = findViewById(R.id.photo1_iv);
        photo2View = findViewById(R.id.photo2_iv);
        photo1AddButton = findViewById(R.id.photo1_add_ib);
        photo2AddButton = findViewById(R.id.photo2_add_ib);

        // Both popups use the same menu resource and listener, and each is anchored to its own
        // slot's add button. The menu instance does not identify the slot; pickedSlot does.
        photo1Menu = new PopupMenu(this, findViewById(R.id.photo1_add_ib));
        photo1Menu.inflate(R.menu.activity_photo2_container_popup);
        photo1Menu.setOnMenuItemClickListener(this);
        photo2Menu = new PopupMenu(this, findViewById(R.id.photo2_add_ib));
        photo2Menu.inflate(R.menu.activity_photo2_container_popup);
        photo2Menu.setOnMenuItemClickListener(this);

    }

    @Override
    public void onDestroy() {
        // Both temporary images are removed from the cache directory when the screen goes away.
        // The null checks cover the case where onCreate never assigned the files.
        if (photo1File != null && photo1File.exists())
            photo1File.delete();
        if (photo2File != null && photo2File.exists())
            photo2File.delete();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // For done, finish() runs after startEditor in every case. The screen closes whether the
        // editor started or only the toast was shown.
        switch (v.getId()) {
            case R.id.action_add:
                pickMultiplePhotos(MultiPhotoPickerActivity.class);
                break;
            case R.id.action_cancel:
                finish();
                break;
            case R.id.action_done:
                startEditor(PhotoBlenderBaseActivity.class);
                finish();
                break;
        }
    }

    /**
     * 多選圖片
     */
    public void pickMultiplePhotos(Class pickerClass) {
        // count is the number of empty slots (0, 1 or 2); a slot is empty when its file is null or
        // absent. For example, slot 1 filled and slot 2 empty gives 1. That value is sent as both
        // the minimum and the maximum extra.
        int count = 0;
        if (photo1File == null || !photo1File.exists())
            count++;
        if (photo2File == null || !photo2File.exists())
            count++;

        if (count == 0) {
            PhotoManager.showCenteredToast(this, getString(R.string.str_exceed_max_selected_photos));
        } else {
            Intent intent = new Intent(this, pickerClass);
            intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", count);
            intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", count);
            intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");

            // The picked paths come back under request code 103 in onActivityResult.
            startActivityForResult(intent, 103);
        }
    }

    /**
     * 開啟編輯作業
     *
     * @param clazz 編輯作業的類別
     */
    public void startEditor(Class clazz) {
        // Both slot files must exist and clazz must be non-null. Otherwise only the
        // select-two-photos toast is shown and nothing is launched.
        if (photo1File.exists() && photo2File.exists() && clazz != null) {
            Intent intent = new Intent(this, clazz);

            // The output File is only named here, in the output directory with a timestamp. The
            // editor receives it as INTENT_FILE, with both inputs in slot order as INTENT_FILES.
            File outputFile = new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg");
            intent.putExtra("INTENT_FILE", outputFile);
            intent.putExtra("INTENT_FILES", new File[]{photo1File, photo2File});

            startActivity(intent);
        } else {
            PhotoManager.showCenteredToast(this, getString(R.string.str_select_two_photos));
        }
    }


    /**
     * 挑選圖片
     *
     * @param requestCode 要求挑選之代碼
     */
    public void pickPhoto(int requestCode) {
        // The system chooser returns a content URI in data.getData(). onActivityResult copies it
        // into the slot's cache file under the same request code.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), requestCode);
    }

    /**
     * 開啟指定圖檔之快速編輯作業
     */
    public void openFilterEditor(int requestCode, File inputFile, File file) {
        // Every caller passes the slot's own file as both input and output, so the filter editor
        // writes over the slot image in place. The result returns as request code 201, which only
        // refreshes the previews.
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        intent.putExtra("INTENT_FILE", file);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{inputFile});
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, so the previews are not
        // refreshed.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 101: // 挑選之圖檔-1
                // The URI is first copied into a cache file by ImageFiles, and that copy is then
                // copied into photo1File. If the first step throws, file stays null and the slot
                // is not touched.
                Uri uri = data.getData();
                if (uri != null) {
                    File file = null;
                    try {
                        file = ImageFiles.copyUriToCache(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        try {
                            if (photo1File.exists()) {
                                photo1File.delete();
                            }
                            Log.d("Photo2ContainerActivity", "onActivityResult: file1 " + file.getAbsolutePath() + ", tempPhoto1File.exists() - " + photo1File.exists() + ",  tempPhoto1File path = " + photo1File.getAbsolutePath());
                            // Copy failures are caught below, where the preview is refreshed as
                            // well.
                            PhotoManager.copyFile(file, photo1File);
                            refreshPreviews();

                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshPreviews();
                        }
                    }

                }
                break;

            // Same flow as slot 1, writing into photo2File.
            case 102: // 挑選之圖檔-2
                uri = data.getData();
                if (uri != null) {
                    File file = null;
                    try {
                        file = ImageFiles.copyUriToCache(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        try {
                            Log.d("Photo2ContainerActivity", "onActivityResult: file " + file.getAbsolutePath() + ", tempPhoto2File.exists() - " + photo2File.exists() + ",  tempPhoto2File path = " + photo2File.getAbsolutePath());
                            if (photo2File.exists()) {
                                photo2File.delete();
                            }
                            PhotoManager.copyFile(file, photo2File);
                            refreshPreviews();

                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshPreviews();
                        }
                    }
                }
                break;

            case 103: // 多選圖片
                try {
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    if (paths == null || paths.length <= 0) {
                        break;
                    }

                    // Two paths are copied into slot 1 and slot 2 in order. One path goes to the
                    // first empty slot, checking slot 1 before slot 2: with slot 1 filled and slot
                    // 2 empty, it lands in slot 2. With both slots filled the path is not used.
                    // Any other count only refreshes the previews.
                    if (paths.length == 2) {
                        File file1 = new File(paths[0]);
                        PhotoManager.copyFile(file1, photo1File);
                        File file2 = new File(paths[1]);
                        PhotoManager.copyFile(file2, photo2File);
                        refreshPreviews();
                    } else if (paths.length == 1) {
                        File file = null;
                        if (photo1File != null && !photo1File.exists()) {
                            file = new File(paths[0]);
                            PhotoManager.copyFile(file, photo1File);
                            refreshPreviews();
                        } else if (photo2File != null && !photo2File.exists()) {
                            file = new File(paths[0]);
                            PhotoManager.copyFile(file, photo2File);
                            refreshPreviews();
                        } else {
                            refreshPreviews();
                        }
                    } else {
                        refreshPreviews();

                    }
                } catch (Exception ex) {
                    // An exception stops the remaining copies; if the first of two copies throws,
                    // slot 2 is not written. The previews are still redrawn so they match the
                    // files on disk.
                    ex.printStackTrace();
                    refreshPreviews();
                }
                break;

            // 201 is the filter editor's return. The edit was made in place on the slot file, so
            // only the previews need redrawing. 202 is handled the same way.
            case 201:
            case 202:
                refreshPreviews();
                break;
        }
    }

    /**
     * 重新產生縮圖預視圖
     */
    public final void refreshPreviews() {
        // 目標尺寸取自Photo-1的圖片檢視器
        int targetW = photo1View.getWidth();
        // Both slots are decoded against this one width and height. Both values are 0 until the
        // view has been laid out.
        int targetH = photo1View.getHeight();

        if (photo1File != null && photo1File.exists()) {
            Bitmap sampledBitmap = PhotoManager.decodeSampledBitmap(photo1File.getAbsolutePath(), targetW, targetH);
            photo1View.setImageBitmap(sampledBitmap);
            // A filled slot hides its add button, and an empty slot clears its image and shows the
            // button. The add buttons therefore mark which slots are still empty.
            photo1AddButton.setVisibility(View.GONE);
        } else {
            photo1View.setImageBitmap(null);
            photo1AddButton.setVisibility(View.VISIBLE);
        }

        if (photo2File != null && photo2File.exists()) {
            Bitmap sampledBitmap = PhotoManager.decodeSampledBitmap(photo2File.getAbsolutePath(), targetW, targetH);
            photo2View.setImageBitmap(sampledBitmap);
            photo2AddButton.setVisibility(View.GONE);
        } else {
            photo2View.setImageBitmap(null);
            photo2AddButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Add buttons start single pickers with request codes 101 and 102. Tapping a filled slot image
     * records pickedSlot before showing that slot's popup. Tapping an empty slot image does
     * nothing.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.photo1_add_ib:
                pickPhoto(101);
                break;
            case R.id.photo2_add_ib:
                pickPhoto(102);
                break;

            // Unlike action_done in onClick, this path does not finish the screen after calling
            // startEditor.
            case R.id.btn_next:
                startEditor(PhotoBlenderBaseActivity.class);
                break;

            // 快速編輯Photo-1
            case R.id.photo1_iv:
                if (photo1File != null && photo1File.exists()) {
                    pickedSlot = 1;
                    photo1Menu.show();
                }
                break;

            // 快速編輯Photo-2
            case R.id.photo2_iv:
                if (photo2File != null && photo2File.exists()) {
                    pickedSlot = 2;
                    photo2Menu.show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, and only the home item does anything: it closes the
        // screen.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // 快速編輯
            case R.id.btn_edit:
                // Both slots open the filter editor with request code 201, using their own file as
                // input and output.
                switch (pickedSlot) {
                    case 1:
                        if (photo1File != null && photo1File.exists())
                            openFilterEditor(201, photo1File, photo1File);
                        break;
                    case 2:
                        if (photo2File != null && photo2File.exists())
                            openFilterEditor(201, photo2File, photo2File);
                        break;
                }
                break;

            case R.id.btn_delete:
                // Deleting the slot file empties the slot, and refreshPreviews then shows its add
                // button again.
                switch (pickedSlot) {
                    case 1:
                        if (photo1File != null && photo1File.exists()) {
                            photo1File.delete();
                            refreshPreviews();
                        }
                        break;
                    case 2:
                        if (photo2File != null && photo2File.exists()) {
                            photo2File.delete();
                            refreshPreviews();
                        }
                        break;
                }
                break;
        }
        return false;
    }
}
