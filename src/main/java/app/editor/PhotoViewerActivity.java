/*
 * Pages through the .jpg files in PhotoManager's output directory, starting at the position given
 * in the launch intent. It offers share and delete for the page in view. Each action first copies
 * the current pager index into currentFile. Delete goes through a confirm dialog whose reply
 * reaches MediaDeleteHandler, which removes the file and closes the viewer. An OK result for
 * request code 1 makes the pager reload its live pages in place. The screen also loads an adaptive
 * banner ad sized to the screen width, and drops one share menu item when a specific app package
 * is not installed.
 */
package app.editor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.Telmera.PhotoFrame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.MobileAds;

import app.photo.dialog.ConfirmDialog;
import app.photo.dialog.PhotoFragment;
import app.photo.PhotoManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

/**
 * 相片檢視作業
 */
public class PhotoViewerActivity extends FragmentActivity implements
        View.OnClickListener {
    public File currentFile;   // 目前選定要編輯之檔案
    /**
     * A raw List holding File objects, cast back to File at each read. The pager adapter holds
     * this same list instance.
     */
    public List photoFiles;      // 輸出目錄中可供瀏覽之相片檔案陣列
    public ViewPager photoPager; // 顯示相片用之ViewPager
    public PhotoPagerAdapter pagerAdapter; // 搭配photoPager用之調適器
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Builds one PhotoFragment per file. Existing pages are reloaded rather than moved or removed.
     */
    public class PhotoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        public List<File> files;

        public PhotoPagerAdapter(FragmentManager fm, List files) {
            super(fm);

            this.files = files;
        }

        // Each page is a PhotoFragment showing the file at that position.
        @Override
        public Fragment getItem(int position) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            // The page's File is stored as a serializable argument under the INTENT_FILE key.
            args.putSerializable("INTENT_FILE", files.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        // 傳回相片檔案檔總數
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // 重新載入該頁的相片，頁面位置不變
        @Override
        public int getItemPosition(Object object) {
            PhotoFragment fragment = (PhotoFragment) object;
            fragment.loadPhoto();

            // notifyDataSetChanged calls this for each live fragment. Each one reloads its photo
            // and, by returning POSITION_UNCHANGED, keeps its page.
            return POSITION_UNCHANGED;
        }

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo);

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // The completion listener is empty, and the ad request below is made without waiting for
        // it.
        MobileAds.initialize(PhotoViewerActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainer = findViewById(R.id.adView);
        adView = new AdView(PhotoViewerActivity.this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // The banner width is the screen width in density-independent pixels. For example, 1080 px
        // at density 3.0 gives 360, which sets the anchored adaptive size for the current
        // orientation.
        int i = (int) (((float) displayMetrics.widthPixels) / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, i);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);


        // The activity must be started with extras, because getExtras() returns null otherwise. A
        // missing INTENT_POSITION reads as 0.
        Bundle extras = getIntent().getExtras();

        // 選定之檔案編號，預設值為0
        int selectedPosition = extras.getInt("INTENT_POSITION");

        // 是否由編修作業返回（預設值：否）
        extras.getBoolean("INTENT_IS_AFTER_EDIT", false);

        // 讀出所有的相片檔案
        photoFiles = PhotoManager.listFilesBySuffix(
                PhotoManager.instance.getOutputDirectory(), ".jpg");
        Log.d("file12345", "file : " + photoFiles);

        photoPager = (ViewPager) findViewById(R.id.photos_pager);
        // 指定相片檔案檔清單
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoFiles);
        photoPager.setAdapter(pagerAdapter);

        // 顯示被選取的相片檔案
        photoPager.setCurrentItem(selectedPosition);

        // Reflection clears the private sHasPermanentMenuKey flag on this ViewConfiguration, so
        // hasPermanentMenuKey() reports false. If the field is absent or inaccessible, the
        // exception is ignored and creation continues.
        ViewConfiguration vc = ViewConfiguration.get(this);
        try {
            Field f = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (f != null) {
                f.setAccessible(true);
                f.setBoolean(vc, false);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 triggers the reload, which goes through
        // getItemPosition in the adapter.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // 刷新photoPager就會重新載入圖片
                pagerAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // An empty list stops here, before any dialog or share intent is built.
        if (photoFiles == null || photoFiles.size() == 0)
            return;

        // 取得目前選定的檔案存取器
        int index = photoPager.getCurrentItem();
        // currentFile is reset from the visible page on every tap. MediaDeleteHandler reads this
        // field later, when the dialog replies.
        currentFile = (File) photoFiles.get(index);

        if (currentFile == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_delete:
                // The handler travels inside the Message, and the dialog's result in arg1 decides
                // whether the delete happens.
                Message msg = Message.obtain(new MediaDeleteHandler(this));

                new ConfirmDialog(this, R.string.title_warning
                        , R.string.str_message_delete
                        , android.R.string.cancel
                        , android.R.string.ok
                        , msg).show();
                break;
            case R.id.btn_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                String authority = "com.Telmera.PhotoFrame.easyphotopicker.fileprovider";
                Uri uri = FileProvider.getUriForFile(PhotoViewerActivity.this, authority, currentFile);
                // The grant lets the app chosen in the chooser open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
                try {
                    // If the chooser cannot be started, the exception is caught and a toast is
                    // shown instead.
                    startActivity(Intent.createChooser(share, "Share Photo"));
                } catch (Exception e) {
                    e.printStackTrace();
                    PhotoManager.showCenteredToast(this, "Instagram not installed on your device.");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    // 點選該鈕之處理程序
    public void onBtnClick(View v) {
        if (photoFiles == null || photoFiles.size() == 0)
            return;

        // 取得目前選定的檔案存取器
        int index = photoPager.getCurrentItem();
        // Same selection step as onClick, so currentFile tracks the page shown when the button was
        // tapped.
        currentFile = (File) photoFiles.get(index);

        if (currentFile == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_edit:

                editPhoto();
                break;

            case R.id.btn_shape_edit:
                editShape();
                break;

            case R.id.btn_adjust:
                adjustPhoto();
                break;
        }
    }

    public void adjustPhoto() {

    }


    public void editShape() {

    }

    public void editPhoto() {

    }

    @Override
    // 建立選單；未安裝Instagram時移除其分享項目
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        // Only PhotoManager.instance is checked for null here; the package manager is taken from
        // PhotoManager.context.
        Objects.requireNonNull(PhotoManager.instance);
        PackageManager pm = PhotoManager.context.getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is how absence is detected.
            pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        if (!app_installed) {
            menu.removeItem(R.id.instagram_btn);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            // Non-home items refresh currentFile from the pager first. An index past the list end
            // keeps the previous value.
            int index = photoPager.getCurrentItem();

            // 讀入目前選定檔案
            if (index < photoFiles.size())
                currentFile = (File) photoFiles.get(index);


            if (currentFile == null) {
                return true;
            } else if (id == R.id.instagram_btn) {
                String authority = "com.Telmera.PhotoFrame.easyphotopicker.fileprovider";
                Uri uri = FileProvider.getUriForFile(PhotoViewerActivity.this, authority, currentFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
                // setPackage sends the intent straight to one app, with no chooser. This item
                // exists only when that package was found in onCreateOptionsMenu.
                share.setPackage("com.instagram.android");
                startActivity(share);
            }
        } else {
            finish();
        }
        return true;
    }
}
