/*
 * Runs a one-screen photo blending editor. An image whose path arrives in the launching intent is
 * decoded once and shown with blurred, faded edges over a background that can be replaced.
 * Downloaded stickers and text can go on top, and the whole edit area can then be rendered to a
 * JPEG. The bottom tabs set one of five mode flags and show that mode's panel; the top button then
 * reads "Ok" to commit the mode, or "Save" to open the save/share dialog, while back discards
 * uncommitted stickers and slider changes. Slider changes flow through onProgressChanged, remote
 * lists return through onCategoriesLoaded, and picked items arrive through onItemClicked and
 * onBitmapReady. Text editing and the overlay layouts live in static FrameUtils fields that
 * onCreate fills and onDestroy clears.
 */
package com.Telmera.PhotoFrame.blendereffect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import app.util.DisplayUtils;
import app.frame.style.FrameUtils;
import app.frame.style.TextFragment;
import app.frame.style.blender.EditorImageView;
import app.frame.style.blender.EffectClickListener;
import app.frame.style.blender.SaveClickListener;
import app.frame.style.blender.SaveErrorRunnable;
import app.frame.style.blender.ShareClickListener;
import app.frame.style.blender.StickerView;
import app.frame.callback.BitmapCallback;
import app.category.CategoriesCallback;
import app.category.CategoryLoader;
import app.category.ImageLoader;
import app.frame.style.ui.adapter.StickerCategoryAdapter;
import app.frame.style.ui.adapter.StickerSelectListener;
import app.content.data.model.FrameCategory;
import app.frame.style.sticker.EffectLayout;
import app.sticker.FrameEffectSettings;
import app.util.Utils;
import app.touch.gesture.ImageTouchListener;

import com.Telmera.PhotoFrame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements several listener interfaces so that the activity itself receives tab clicks, slider
 * changes, picked category items, loaded category lists and ready sticker bitmaps.
 */
public class BlenderMainActivity extends FragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerSelectListener, CategoriesCallback, BitmapCallback, FrameEffectSettings.OnChangeListener {
    public static final int defaultMode = 0;
    public AdRequest adRequest;
    public ImageView backButton, selectedImage, backgroundImage;
    public TextView saveText, backgroundTab, blenderTab, effectTab, stickerTab, textTab;
    public LinearLayout bottomMenuLayout, blenderSliderLayout, visibilitySliderLayout;
    public FrameLayout textViewContainer, fragmentContainer, adViewContainer;
    public SeekBar visibilitySeekBar, borderSeekBar;
    public AdView adView;
    public Bitmap sourceBitmap = null;
    /**
     * These hold the last committed border radius and image alpha, and back restores the sliders
     * to them. They change only when the Ok/Save button is pressed in blender or effect mode. The
     * defaults match the initial mask radius 70 and alpha 230 applied in onCreate.
     */
    public int borderSize = 70, visibilityAlpha = 230;
    public Uri savedImageUri;
    /**
     * onClick clears every flag through resetMenus before setting one, so at most one mode flag is
     * true at a time; onBackPressed and the save button branch on which one it is. stickersLoaded
     * and backgroundsLoaded only mark that a download was started, not that it finished.
     */
    public boolean stickerMode = false, backgroundMode = false, stickersLoaded = false, backgroundsLoaded = false, effectMode = false, blenderMode = false, textMode = false;
    /**
     * The lists are kept after the first download so that reopening a tab reuses them without a
     * new request; onCategoriesLoaded also checks them for emptiness.
     */
    public ArrayList<FrameCategory> stickerList = new ArrayList<>(), backgroundList = new ArrayList<>();
    public ImageTouchListener imageTouchListener;
    public RelativeLayout mainEditView;
    public RecyclerView customList, subCustomList;
    public DisplayImageOptions displayOptions;
    /**
     * Holds the stickers added since the last commit. Back removes these from the edit area, while
     * the save button hides their controls and forgets them, which leaves the views in place for
     * good.
     */
    public ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * Created in onLoadingStarted of a background download and dismissed by the other callbacks of
     * the same listener.
     */
    public ProgressDialog loadingDialog = null;

    /**
     * Builds the ad request used for the interstitial load in onCreate.
     */
    public BlenderMainActivity() {
        AdRequest adRequest2 = new AdRequest.Builder().build();
        this.adRequest = adRequest2;
    }

    /**
     * Renders the edit area to a JPEG off the main thread, then either shows where it was saved or
     * opens a share chooser, depending on showShare. savedFilePath is filled in doInBackground and
     * read in onPostExecute.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public String savedFilePath;
        public boolean showShare = false;

        public SaveImageTask(boolean showShare) {
            this.showShare = showShare;
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            this.progressDialog = new ProgressDialog(new ContextThemeWrapper(BlenderMainActivity.this, android.R.style.Theme_Holo_Dialog));
            this.progressDialog.setTitle("Saving Image");
            this.progressDialog.setMessage("Please wait, while image is saving");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // From API 29 the image goes through MediaStore into the shared DCIM collection; older
            // versions write a file directly under external storage.
            if (Build.VERSION.SDK_INT >= 29) {
                // The name is "image_" plus the current time in yyyyMMdd_HH_mm_ss form plus
                // ".jpg", so saves made at least a second apart get distinct names.
                String fileName = DisplayUtils.concat("image_", DisplayUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HH_mm_ss")), ".jpg");
                File file = new File(fileName);
                ContentResolver contentResolver = BlenderMainActivity.this.getContentResolver();
                ContentValues contentValues = new ContentValues();
                // These keys are the MediaStore display name, MIME type and relative path columns.
                // The display name is the File's string form, which for a bare name is the name
                // itself.
                contentValues.put("_display_name", String.valueOf(file));
                contentValues.put("mime_type", "image/jpeg");
                contentValues.put("relative_path", Environment.DIRECTORY_DCIM + File.separator);
                // The returned content URI is kept on the activity so that onPostExecute can share
                // it, and can tell a failed save by the URI being null.
                final Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                BlenderMainActivity.this.savedImageUri = insert;
                this.savedFilePath = Environment.DIRECTORY_DCIM + File.separator + fileName;
                // captureView draws mainEditView into a new bitmap, which is compressed at JPEG
                // quality 90 straight into the content stream. Try-with-resources closes the
                // stream even if compression throws.
                try (OutputStream openOutputStream = contentResolver.openOutputStream(insert)) {
                    BlenderMainActivity.this.captureView(BlenderMainActivity.this.mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, openOutputStream);
                    openOutputStream.flush();
                    openOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the URI makes onPostExecute skip the share or toast step.
                    // SaveErrorRunnable is posted to the UI thread because doInBackground runs on
                    // a worker thread.
                    BlenderMainActivity.this.savedImageUri = null;
                    BlenderMainActivity.this.runOnUiThread(new SaveErrorRunnable(this));
                }
            } else {
                // The folder is named after the app name string; mkdirs simply returns false when
                // the folder already exists.
                String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File file2 = new File(externalStorageDirectory + File.separator + BlenderMainActivity.this.getResources().getString(R.string.app_name));
                file2.mkdirs();
                // Files saved before API 29 use the "Frame_" prefix with the same timestamp
                // pattern.
                String fileName2 = DisplayUtils.concat("Frame_", DisplayUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HH_mm_ss")), ".jpg");
                File file3 = new File(file2, fileName2);
                this.savedFilePath = file3.getAbsolutePath();
                // A file with the same name from the same second is deleted first, so the new
                // image replaces it.
                if (file3.exists()) {
                    file3.delete();
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(file3)) {
                    BlenderMainActivity.this.captureView(BlenderMainActivity.this.mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    final String[] strArr = {this.savedFilePath};
                    // Scanning the path registers the new file with the media store so that
                    // galleries list it; no completion callback is used.
                    MediaScannerConnection.scanFile(BlenderMainActivity.this, strArr, new String[]{"image/jpeg"}, null);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    BlenderMainActivity.this.runOnUiThread(new SaveErrorRunnable(this));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.progressDialog.dismiss();
            // On API 29 and later a null URI means the save failed and the error was already
            // posted, so neither the chooser nor the toast is shown.
            if (Build.VERSION.SDK_INT >= 29 && BlenderMainActivity.this.savedImageUri == null) {
                super.onPostExecute(result);
                return;
            }
            if (this.showShare) {
                Intent intent;
                Intent createChooser;
                // The MediaStore URI can be shared as it is; older versions must wrap the plain
                // file path in a content URI.
                if (Build.VERSION.SDK_INT >= 29) {
                    intent = new Intent("android.intent.action.SEND");
                    // The flags grant the receiving app read and write access to the shared
                    // content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.STREAM", BlenderMainActivity.this.savedImageUri);
                    intent.putExtra("android.intent.extra.TEXT", "image");
                    createChooser = Intent.createChooser(intent, "Share  Image");
                } else {
                    intent = new Intent("android.intent.action.SEND");
                    // getUriForFile looks up the provider registered under this authority and maps
                    // the file to a content URI. It throws if the file lies outside that
                    // provider's configured paths.
                    Uri uri = FileProvider.getUriForFile(BlenderMainActivity.this, "com.Telmera.PhotoFrame.easyphotopicker.fileprovider", new File(this.savedFilePath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.TEXT", "image");
                    createChooser = Intent.createChooser(intent, "Share Blender Image");
                }
                BlenderMainActivity.this.startActivity(createChooser);
            } else {
                // Without sharing, a short toast shows savedFilePath. On API 29 and later this is
                // the DCIM relative path; on older versions it is the absolute file path.
                Toast.makeText(BlenderMainActivity.this, DisplayUtils.newBuilder("Image is saved at ").append(this.savedFilePath).toString(), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Back first undoes what the active mode changed and then returns to the bottom menu; only
     * with no mode active does it ask to exit. In background mode it just closes the lists and
     * keeps the chosen background.
     */
    @Override
    public void onBackPressed() {
        if (!this.backgroundMode) {
            if (this.textMode) {
                removeTextEditor();
            } else if (this.stickerMode) {
                // Removes every sticker added since the last commit, so unconfirmed stickers are
                // discarded.
                int i = 0;
                while (i < this.stickerViews.size()) {
                    this.mainEditView.removeView(this.stickerViews.get(i));
                    i++;
                }
                this.stickerViews.clear();
            } else if (this.effectMode) {
                // Both branches set the slider to the committed alpha. When the value differs,
                // setProgress triggers onProgressChanged, which reapplies that alpha to the image.
                if (this.visibilityAlpha != 230) {
                    this.visibilitySeekBar.setProgress(this.visibilityAlpha);
                } else {
                    this.visibilitySeekBar.setProgress(230);
                }
            } else if (this.blenderMode) {
                // Setting the slider back to the committed radius rebuilds the mask through
                // onProgressChanged whenever the value differs.
                if (this.borderSize != 70) {
                    this.borderSeekBar.setProgress(this.borderSize);
                } else {
                    this.borderSeekBar.setProgress(70);
                }
                this.blenderMode = false;
            } else {
                confirmExit();
            }
        }
        // resetMenus sets the label to "Ok", and the next line overrides it because no mode is
        // active any more.
        resetMenus();
        this.saveText.setText("Save");
    }


    /**
     * Closes the text editor: it deactivates the text views, removes the current text fragment and
     * hides the container. Any exception is swallowed, so back still goes on to reset the menus.
     */
    public void removeTextEditor() {
        try {
            FrameUtils.deactivateAllViews();
            if (FrameUtils.currentFragment != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Objects.requireNonNull(supportFragmentManager);
                Fragment fragment = FrameUtils.currentFragment;
                // remove operation for the current text fragment, without animations
                supportFragmentManager.beginTransaction().remove(fragment).commit();
            }
            // Cleared so that the save button and later calls no longer reach a removed fragment.
            FrameUtils.currentFragment = null;
            // popBackStack followed by executePendingTransactions applies the removal at once,
            // before the container's views are removed and the container is hidden.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            this.fragmentContainer.removeAllViews();
            this.fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens a fresh TextFragment in the fragment container and records it in
     * FrameUtils.currentFragment, where the save button and removeTextEditor find it. Any
     * exception is swallowed.
     */
    public void showTextEditor() {
        try {
            this.textMode = true;
            this.fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragment = new TextFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(supportFragmentManager);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace drops any fragment already in the container, so only one text editor exists
            // at a time.
            transaction.replace(R.id.fragment_continer, textFragment);
            transaction.commit();
            FrameUtils.currentFragment = textFragment;
            // Runs the commit immediately so that the fragment is attached before this method
            // returns.
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception ignored) {
        }
    }


    /**
     * Handles the back icon, the five tabs and the Ok/Save button. Every tab calls resetMenus
     * first, so only one mode panel and flag is active at a time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                confirmExit();
                return;
            case R.id.tvBG:
                // Without a network connection the tab does nothing.
                if (Utils.isNetworkAvailable(this)) {
                    resetMenus();
                    this.bottomMenuLayout.setVisibility(View.GONE);
                    this.backgroundMode = true;
                    // The first tap starts the download and marks it as started; the list then
                    // appears through onCategoriesLoaded. Later taps show the cached list.
                    if (!this.backgroundsLoaded) {
                        this.backgroundsLoaded = true;
                        String string = getResources().getString(R.string.url_blender);
                        new CategoryLoader(this, "blender", string, "blender.json", this);
                        return;
                    }
                    showBackgroundList(this.backgroundList);
                    return;
                }
                return;
            case R.id.tvBlender:
                resetMenus();
                this.blenderSliderLayout.setVisibility(View.VISIBLE);
                this.blenderMode = true;
                return;
            case R.id.tvEffect:
                resetMenus();
                this.visibilitySliderLayout.setVisibility(View.VISIBLE);
                this.effectMode = true;
                return;
            case R.id.tvSave:
                // This button commits the active mode, or opens the save/share dialog when no mode
                // is active. Background and sticker picks are applied as soon as they are made, so
                // those two modes only run the common steps below.
                if (!this.backgroundMode && !this.stickerMode) {
                    if (this.blenderMode) {
                        // Commits the slider value, so that a later back restores this value
                        // instead of the earlier one.
                        this.borderSize = this.borderSeekBar.getProgress();
                    } else if (this.effectMode) {
                        this.visibilityAlpha = this.visibilitySeekBar.getProgress();
                    } else if (this.textMode) {
                        // Shows the text layer and lets the current fragment finish its edit.
                        this.textViewContainer.setVisibility(View.VISIBLE);
                        Fragment fragment = FrameUtils.currentFragment;
                        if (((TextFragment) fragment) != null) {
                            ((TextFragment) fragment).finishEditing();
                        }
                    } else {
                        // A title-less dialog offers three actions, and each listener receives
                        // both the activity and the dialog.
                        Dialog dialog = new Dialog(this);
                        // The transparent window background lets only the layout's own drawing
                        // show.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setContentView(R.layout.abm_blender_save_share_add_picture);
                        TextView textView = (TextView) dialog.findViewById(R.id.tvSave);
                        TextView textView2 = (TextView) dialog.findViewById(R.id.tvShare);
                        TextView textView3 = (TextView) dialog.findViewById(R.id.tvEffect);
                        textView.setOnClickListener(new SaveClickListener(this, dialog));
                        textView2.setOnClickListener(new ShareClickListener(this, dialog));
                        textView3.setOnClickListener(new EffectClickListener(this, dialog));
                        dialog.show();
                    }
                }
                // Hiding the controls and clearing the list makes the current stickers permanent,
                // because a later back no longer finds them in the list.
                for (int i = 0; i < this.stickerViews.size(); i++) {
                    this.stickerViews.get(i).setControlsVisibility(false);
                }
                this.stickerViews.clear();
                resetMenus();
                this.saveText.setText("Save");
                return;
            case R.id.tvSticker:
                if (Utils.isNetworkAvailable(this)) {
                    resetMenus();
                    this.bottomMenuLayout.setVisibility(View.GONE);
                    this.stickerMode = true;
                    // As with the background tab, the first tap starts the download and the list
                    // appears through onCategoriesLoaded. The label reads "Ok" so that the button
                    // confirms the stickers.
                    if (!this.stickersLoaded) {
                        this.saveText.setText("Ok");
                        this.stickersLoaded = true;
                        if (Utils.isNetworkAvailable(this)) {
                            String string2 = getResources().getString(R.string.url_sticker);
                            new CategoryLoader(this, "stickers", string2, "", this);
                            return;
                        }
                        return;
                    }
                    showStickerList(this.stickerList);
                    return;
                }
                return;
            case R.id.tvText:
                resetMenus();
                // Clears the active text view before a new editor opens.
                FrameUtils.activeView = null;
                showTextEditor();
                break;
            case R.id.tv_title:
                resetMenus();
                return;
            default:
                return;
        }
    }

    /**
     * Sets up the ads, the image-loading options and the views, loads the source image from the
     * intent, and builds the shared text overlay in FrameUtils. Views are looked up before
     * listeners are attached and before the image is shown.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.abm_blender_main);
        // Both interstitial callbacks ignore the result, so the loaded ad is not kept.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), this.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Objects.requireNonNull(BlenderMainActivity.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Objects.requireNonNull(BlenderMainActivity.this);
            }
        });
        this.adViewContainer = (FrameLayout) findViewById(R.id.adView);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.ads_banner));
        this.adViewContainer.addView(this.adView);
        AdRequest build = new AdRequest.Builder().build();
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The adaptive banner width is the screen width in dp; for example, 1080 px at density
        // 2.75 gives 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) metrics.widthPixels) / metrics.density));
        this.adView.setAdSize(adSize);
        this.adView.loadAd(build);
        // These options apply to background downloads: full-colour bitmaps, a 100 ms fade-in, disk
        // caching, and stretching to exactly fill the target view.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.displayer(new FadeInBitmapDisplayer(100));
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        this.displayOptions = builder.build();
        this.mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        this.textViewContainer = (FrameLayout) findViewById(R.id.flTextView);
        this.bottomMenuLayout = (LinearLayout) findViewById(R.id.llBottomMenu);
        this.blenderSliderLayout = (LinearLayout) findViewById(R.id.llBlenderSlider);
        this.visibilitySliderLayout = (LinearLayout) findViewById(R.id.llVisibilitySlider);
        this.customList = (RecyclerView) findViewById(R.id.hlvCustomList);
        this.subCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        this.saveText = (TextView) findViewById(R.id.tvSave);
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.backgroundTab = (TextView) findViewById(R.id.tvBG);
        this.blenderTab = (TextView) findViewById(R.id.tvBlender);
        this.effectTab = (TextView) findViewById(R.id.tvEffect);
        this.stickerTab = (TextView) findViewById(R.id.tvSticker);
        this.textTab = (TextView) findViewById(R.id.tvText);
        this.visibilitySeekBar = (SeekBar) findViewById(R.id.seekBarForVisibility);
        this.borderSeekBar = (SeekBar) findViewById(R.id.seekBarForBorder);
        this.visibilitySeekBar.incrementProgressBy(5);
        this.visibilitySeekBar.setProgress(230);
        this.visibilitySeekBar.setMax(255);
        this.borderSeekBar.incrementProgressBy(5);
        this.borderSeekBar.setProgress(70);
        this.borderSeekBar.setMax(255);
        // Both category lists scroll horizontally. The sub list is passed to the category adapter
        // in showBackgroundList and showStickerList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.customList.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.subCustomList.setLayoutManager(linearLayoutManager2);
        this.backButton.setOnClickListener(this);
        this.selectedImage = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        this.backgroundImage = (ImageView) findViewById(R.id.ivBackGround);
        this.fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        this.imageTouchListener = new ImageTouchListener();
        this.selectedImage.setOnTouchListener(this.imageTouchListener);
        this.backgroundTab.setOnClickListener(this);
        this.blenderTab.setOnClickListener(this);
        this.effectTab.setOnClickListener(this);
        this.stickerTab.setOnClickListener(this);
        this.textTab.setOnClickListener(this);
        this.saveText.setOnClickListener(this);
        // The listeners are attached only after the initial setProgress calls, so those calls
        // never reach onProgressChanged before the source image exists.
        this.visibilitySeekBar.setOnSeekBarChangeListener(this);
        this.borderSeekBar.setOnSeekBarChangeListener(this);
        // The starting alpha of 230 matches the default visibilityAlpha.
        this.selectedImage.setImageAlpha(230);
        this.backgroundImage.setImageResource(R.drawable.blender_default_bg);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Screen width in pixels, used to size the decoded source image.
        int i = point.x;
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("blenderImagePath");
        // Without a path extra no source bitmap is loaded, and createBlurredMask later returns
        // null.
        if (!(stringExtra == null || stringExtra.equals(""))) {
            String concat = "file://".concat(stringExtra.replace("file:/", ""));
            String concat2 = "file://".concat(concat.replace("file://", ""));
            int halfWidth = i / 2;
            // Decodes synchronously on the main thread, with a target of half the screen width in
            // both directions; for example, 540 by 540 on a screen 1080 pixels wide.
            this.sourceBitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(concat2, new ImageSize(halfWidth, halfWidth));
            Bitmap bitmap = this.sourceBitmap;
            if (bitmap != null) {
                // Applies the initial mask with radius 70, matching the default borderSize.
                this.selectedImage.setImageBitmap(createBlurredMask(70));
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Publishes this activity and the screen size through static FrameUtils fields; posX
        // receives the height and posY the width.
        FrameUtils.blenderActivity = this;
        FrameUtils.posX = displayMetrics.heightPixels;
        FrameUtils.posY = displayMetrics.widthPixels;
        // Detaches any overlay left by an earlier instance before anything new is attached.
        if (FrameUtils.effectSettings != null) {
            if (FrameUtils.overlayLayout != null) {
                FrameUtils.effectSettings.removeView(FrameUtils.overlayLayout);
            }
            this.mainEditView.removeView(FrameUtils.effectSettings);
        }
        // Builds the effect layout and the overlay only when no overlay exists yet.
        if (FrameUtils.overlayLayout == null) {
            FrameUtils.effectSettings = new EffectLayout(this);
            FrameUtils.overlayLayout = new RelativeLayout(this);

            // The size is the smaller of 5/8 of posX and posY, scaled by 0.8 on large screens. For
            // example, posX 1600 and posY 900 give min(1000, 900) = 900, or 720 on a large screen.
            // The same value goes to zoomLevel, frameIndex and fontIndex.
            double size = Math.min(FrameUtils.posX * 500.0f / 800.0f, FrameUtils.posY);
            FrameUtils.zoomLevel = FrameUtils.frameIndex = (int) ((FrameUtils.isLargeScreen(this) ? 0.8d : 1.0d) * size);

            FrameUtils.fontIndex = FrameUtils.frameIndex;
            // -1 is MATCH_PARENT, -2 is WRAP_CONTENT, and rule 13 with -1 sets CENTER_IN_PARENT to
            // true. The overlay therefore fills its parent, and the effect layout is centred.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13, -1);
            FrameUtils.overlayLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams2.addRule(13, -1);
            FrameUtils.effectSettings.setLayoutParams(layoutParams2);
            FrameUtils.effectSettings.addView(FrameUtils.overlayLayout);
            // The effect layout goes into the text container, which starts hidden and unclickable
            // until text mode is committed.
            this.textViewContainer.addView(FrameUtils.effectSettings);
            FrameUtils.overlayLayout.bringToFront();
            this.textViewContainer.setClickable(false);
            this.textViewContainer.setVisibility(View.GONE);
            FrameUtils.overlayLayout.bringToFront();
            this.fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a picked item according to the active mode. Every "small" in the item URL becomes
     * "big", so the full-size image is fetched.
     */
    @Override
    public void onItemClicked(String str) {
        if (this.backgroundMode) {
            String replace = str.replace("small", "big");
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            // Shows a progress dialog when the download starts and dismisses it on completion,
            // failure or cancellation.
            ImageLoadingListener listener = new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                    BlenderMainActivity.this.loadingDialog.dismiss();
                }

                @Override
                public void onLoadingStarted(String str, View view) {
                    BlenderMainActivity.this.loadingDialog = ProgressDialog.show(BlenderMainActivity.this, "Please wait...", "Blener image is loading from server...");
                }

                @Override
                public void onLoadingFailed(String str, View view, FailReason failReason) {
                    BlenderMainActivity.this.loadingDialog.dismiss();
                }

                @Override
                public void onLoadingCancelled(String str, View view) {
                    BlenderMainActivity.this.loadingDialog.dismiss();
                }
            };
            Objects.requireNonNull(imageLoader);
            // Loads into the background view asynchronously, using the options built in onCreate.
            imageLoader.displayImage(replace, new ImageViewAware(this.backgroundImage), this.displayOptions, listener, null);
        } else if (this.stickerMode) {
            // This activity is passed as the loader's callback, and a ready bitmap arrives in
            // onBitmapReady, which adds it to the edit area.
            new ImageLoader().loadImage(this, str.replace("small", "big"), null, "Sticker is loading...", this);
        }
    }

    /**
     * Caches the list and shows it through a category adapter that also receives the sub list,
     * then makes both lists visible.
     */
    public final void showBackgroundList(ArrayList<FrameCategory> arrayList) {
        this.backgroundList = arrayList;
        this.customList.setAdapter(new StickerCategoryAdapter(getApplicationContext(), this.backgroundList, this.subCustomList, this));
        this.customList.setVisibility(View.VISIBLE);
        this.subCustomList.setVisibility(View.VISIBLE);
    }

    /**
     * Works like showBackgroundList, but for the sticker list.
     */
    public final void showStickerList(ArrayList<FrameCategory> arrayList) {
        this.stickerList = arrayList;
        this.customList.setAdapter(new StickerCategoryAdapter(getApplicationContext(), this.stickerList, this.subCustomList, this));
        this.customList.setVisibility(View.VISIBLE);
        this.subCustomList.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, drawing the background
     * first and then the view. A view with zero width or height makes createBitmap throw
     * IllegalArgumentException, which the save task catches.
     */
    public Bitmap captureView(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // Colour 0 is fully transparent, so areas the view leaves undrawn stay transparent in
            // the bitmap.
            canvas.drawColor(0);
        }
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Closes every mode panel, shows the bottom menu and clears all mode flags. The label becomes
     * "Ok", so callers that end a mode set "Save" afterwards.
     */
    public final void resetMenus() {
        this.customList.setVisibility(View.GONE);
        this.subCustomList.setVisibility(View.GONE);
        this.blenderSliderLayout.setVisibility(View.GONE);
        this.visibilitySliderLayout.setVisibility(View.GONE);
        this.bottomMenuLayout.setVisibility(View.VISIBLE);
        this.blenderMode = false;
        this.effectMode = false;
        this.backgroundMode = false;
        this.stickerMode = false;
        this.textMode = false;
        this.saveText.setText("Ok");
    }

    /**
     * The dialog cannot be dismissed with back, and only Yes finishes the activity.
     */
    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                BlenderMainActivity.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }


    // Draws the source image through a blurred rectangle so its border fades out by the given size
    public Bitmap createBlurredMask(int i) {
        // Without a source image there is nothing to mask, and callers then set a null image.
        if (this.sourceBitmap == null) {
            return null;
        }
        // BlurMaskFilter rejects a radius of zero, so zero becomes 1.
        if (i == 0) {
            i = 1;
        }
        // The result has the source's size and config and starts fully transparent.
        Bitmap createBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float f = (float) i;
        paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
        // The path is the bitmap rectangle inset by i on every side. For a 540 by 540 source and i
        // of 70 it runs from (70,70) to (470,470), and drawing it with the blur gives a soft-edged
        // opaque area.
        Path path = new Path();
        path.moveTo(f, f);
        path.lineTo((float) (canvas.getWidth() - i), f);
        path.lineTo((float) (canvas.getWidth() - i), (float) (canvas.getHeight() - i));
        path.lineTo(f, (float) (canvas.getHeight() - i));
        path.lineTo(f, f);
        path.close();
        canvas.drawPath(path, paint);
        // SRC_IN keeps source pixels only where the blurred shape has alpha, scaled by that alpha,
        // so the image fades towards its edges. The xfermode is set only after the shape is drawn,
        // because drawing the shape itself in SRC_IN onto the empty bitmap would leave nothing.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Wraps a loaded sticker bitmap in an EditorImageView on the edit area and tracks it as
     * uncommitted.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        EditorImageView editorImageView = new EditorImageView(this);
        editorImageView.setImageBitmap(bitmap);
        this.mainEditView.addView(editorImageView);
        this.stickerViews.add(editorImageView);
    }


    /**
     * Does nothing; position notifications from the effect settings are ignored here.
     */
    @Override
    public void onPositionChanged(int i, Point point) {
    }

    /**
     * Does nothing; value notifications are ignored here.
     */
    @Override
    public void onValueChanged(int i) {
    }

    /**
     * A result for request code 501 that carries data is passed on with result code 2809, and this
     * activity closes. A null intent makes getData throw; the exception is caught and the activity
     * stays open.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 501) {
            try {
                if (intent.getData() != null) {
                    setResult(2809, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the panels, detaches the shared overlay and clears every FrameUtils field this
     * activity set, so those static fields no longer refer to this activity or its views.
     */
    @Override
    public void onDestroy() {
        resetMenus();
        if (FrameUtils.effectSettings != null) {
            if (FrameUtils.overlayLayout != null) {
                FrameUtils.effectSettings.removeView(FrameUtils.overlayLayout);
            }
            this.mainEditView.removeView(FrameUtils.effectSettings);
        }
        FrameUtils.activeView = null;
        FrameUtils.currentFragment = null;
        FrameUtils.blenderActivity = null;
        FrameUtils.posX = 0;
        FrameUtils.posY = 0;
        FrameUtils.effectSettings = null;
        FrameUtils.overlayLayout = null;
        super.onDestroy();
    }

    /**
     * Runs for both drags and programmatic setProgress calls. The visibility slider sets the image
     * alpha directly from 0 to 255. The border slider rebuilds the mask with the new radius, where
     * progress 0 becomes radius 1.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (seekBar.getId() == R.id.seekBarForVisibility) {
            this.selectedImage.setImageAlpha(i);
        } else if (seekBar.getId() == R.id.seekBarForBorder) {
            this.selectedImage.setImageBitmap(createBlurredMask(i));
            this.selectedImage.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Receives a downloaded category list and shows it in whichever of background or sticker mode
     * is active. If neither is active any more, the list is dropped, and a tab whose list is still
     * empty has its started flag cleared so that its next tap downloads again.
     */
    @Override
    public void onCategoriesLoaded(ArrayList<FrameCategory> arrayList) {
        if (this.backgroundMode) {
            showBackgroundList(arrayList);
        } else if (this.stickerMode) {
            showStickerList(arrayList);
        } else {
            if (this.backgroundList.isEmpty()) {
                this.backgroundsLoaded = false;
            }
            if (this.stickerList.isEmpty()) {
                this.stickersLoaded = false;
            }
        }
    }

    /**
     * Does nothing; reset notifications are ignored here.
     */
    @Override
    public void onReset() {
    }
}
