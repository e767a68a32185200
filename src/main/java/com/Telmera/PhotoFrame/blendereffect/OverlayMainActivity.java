/*
 * Runs a photo editing screen where the user places a downloaded overlay image over a picture,
 * adjusts its opacity, adds sticker bitmaps and text, and saves or shares the result as a JPEG.
 * Four mode flags (overlay, sticker, opacity, text) decide what the toolbar buttons, the Save/Ok
 * label and the back key do; resetMenu clears them all, and each button sets one. Category lists
 * arrive through CategoryLoader into onCategoriesLoaded, a chosen thumbnail URL comes back through
 * onImageUrlSelected, and sticker bitmaps return through onBitmapReady. Layout and fragment state
 * is shared through static FrameUtils fields that onCreate sets up and onDestroy clears. Saving
 * renders the edit area with captureView inside SaveImageTask, then writes it through MediaStore
 * or a plain file depending on the API level.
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
import android.graphics.Canvas;
import android.graphics.Point;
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

import app.frame.style.FrameUtils;
import app.frame.style.TextFragment;
import app.frame.callback.BitmapCallback;
import app.category.CategoriesCallback;
import app.category.CategoryLoader;
import app.frame.style.ui.adapter.StickerCategoryAdapter;
import app.frame.style.ui.adapter.StickerSelectListener;
import app.content.data.model.FrameCategory;
import app.sticker.FrameEffectSettings;
import app.frame.style.sticker.EffectLayout;
import app.util.Utils;
import app.frame.style.blender.StickerView;
import app.frame.style.blender.EffectClickListener;
import app.frame.style.blender.EditorImageView;
import app.frame.style.blender.SaveClickListener;
import app.frame.style.blender.SaveErrorRunnable;
import app.frame.style.blender.ShareClickListener;
import app.touch.gesture.ImageTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.Telmera.PhotoFrame.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements every callback it registers, so loaders, adapters and the seek bar report straight
 * back into this activity's mode flags and views.
 */
public class OverlayMainActivity extends FragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerSelectListener, CategoriesCallback, BitmapCallback, FrameEffectSettings.Listener {
    /**
     * Toolbar button that reads Ok while a mode is open and Save otherwise; the same view handles
     * both the confirm tap and the save tap in onClick.
     */
    public TextView saveLabel;
    public ImageView selectedImageView;
    /**
     * Every button branch that sets one of these mode flags calls resetMenu first, so taps open at
     * most one mode at a time.
     */
    public boolean stickerMode = false;
    /**
     * Starts true only so the first image loaded in onCreate is treated as an overlay; onCreate
     * sets it false right after.
     */
    public boolean overlayMode = true;
    /**
     * Set as soon as a sticker request starts, not when it finishes, so it only means a request
     * was made.
     */
    public boolean stickersLoaded = false;
    public boolean overlaysLoaded = false;
    public ArrayList<FrameCategory> stickerList = new ArrayList<>();
    public ArrayList<FrameCategory> overlayList = new ArrayList<>();
    /**
     * Sticker views placed since the last Ok or Save tap. Back in sticker mode removes them, while
     * tvSave hides their controls and forgets them, so they stay on the picture.
     */
    public ArrayList<StickerView> overlayViews = new ArrayList<>();
    /**
     * Created in onLoadingStarted of the overlay download and dismissed by the cancelled, failed
     * and complete callbacks.
     */
    public ProgressDialog loadingDialog = null;
    public boolean textMode = false;

    /**
     * Leaves text mode's fragment: it removes FrameUtils.currentFragment, pops the back stack,
     * then empties and hides the container. Any exception is swallowed, so a failed step silently
     * skips the steps after it.
     */
    public void clearFragment() {
        try {
            FrameUtils.deactivateAllViews();
            if (FrameUtils.currentFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Builds and commits a remove operation for the current fragment
                Fragment fragment = FrameUtils.currentFragment;
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
            FrameUtils.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            // Runs the queued remove and pop now, not on a later frame, before the container's
            // views are removed.
            getSupportFragmentManager().executePendingTransactions();
            this.fragmentContainer.removeAllViews();
            this.fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception unused) {
        }
    }

    /**
     * Sets textMode and shows a new TextFragment in the fragment container. The fragment is stored
     * in FrameUtils.currentFragment so tvSave can call finishEditing on it and clearFragment can
     * remove it; executePendingTransactions attaches it before this method returns.
     */
    public void showTextFragment() {
        try {
            this.textMode = true;
            this.fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragment = new TextFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_continer, textFragment);
            transaction.commit();
            FrameUtils.currentFragment = textFragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onBackPressed() {
        // In overlay or opacity mode, back only closes the panel through resetMenu and keeps the
        // chosen overlay and opacity. With no mode open, it asks whether to exit.
        if (!this.overlayMode && !this.opacityMode) {
            if (this.stickerMode) {
                // Undoes the stickers placed since the last Ok by taking each view tracked in
                // overlayViews off the edit area.
                for (int i = 0; i < this.overlayViews.size(); i++) {
                    this.mainEditView.removeView(this.overlayViews.get(i));
                }
                this.overlayViews.clear();
            } else if (this.textMode) {
                clearFragment();
            } else {
                confirmExit();
            }
        }
        // Every back press ends with no mode open and the label reading Save, including after an
        // exit prompt the user declines.
        this.saveLabel.setText("Save");
        resetMenu();
    }

    /**
     * Non-cancellable yes/no prompt; only Yes finishes the activity, and No just closes the
     * dialog.
     */
    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                dialogInterface.dismiss();
                OverlayMainActivity.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches toolbar taps. Opening a mode switches the label to Ok, and the list modes
        // also hide the bottom menu. tvSave then acts as Ok for an open mode, or opens the save
        // dialog when none is open.
        switch (v.getId()) {
            case R.id.ivBack:
                confirmExit();
                return;
            case R.id.tvOpacity:
                resetMenu();
                this.saveLabel.setText("Ok");
                this.opacityMode = true;
                // The seek bar keeps its last position, so reopening the panel shows the alpha
                // chosen before.
                this.opacityLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.tvOverlay:
                // Without a network connection the tap does nothing, not even resetting the menu.
                if (Utils.isNetworkAvailable(this)) {
                    resetMenu();
                    this.bottomMenu.setVisibility(View.GONE);
                    this.saveLabel.setText("Ok");
                    this.overlayMode = true;
                    // overlaysLoaded is set before the loader is created, so every later tap
                    // reuses overlayList instead of loading again, unless that list is still
                    // empty.
                    if (this.overlaysLoaded && this.overlayList.size() > 0) {
                        showOverlayList(this.overlayList);
                        return;
                    } else if (!Utils.isNetworkAvailable(this)) {
                        return;
                    } else {
                        this.overlaysLoaded = true;
                        CategoryLoader categoryLoader = new CategoryLoader(this, "overlay", getResources().getString(R.string.url_overlay), "overlay.json", this);
                        return;
                    }
                }
                return;
            case R.id.tvSave:
                // The save dialog opens only when no overlay, sticker or opacity mode is open; in
                // text mode the tap confirms the text instead of saving.
                if (!this.overlayMode && !this.stickerMode && !this.opacityMode) {
                    if (this.textMode) {
                        // Makes the text layer visible and lets the fragment finish its edit; the
                        // fragment stays until clearFragment removes it.
                        this.textViewContainer.setVisibility(View.VISIBLE);
                        Fragment fragment = FrameUtils.currentFragment;
                        TextFragment textFragment = (TextFragment) fragment;
                        if (textFragment != null) {
                            textFragment.finishEditing();
                        }
                    } else {
                        // Each of the dialog's three buttons gets a listener that holds this
                        // activity and the dialog.
                        final Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setContentView(R.layout.abm_blender_save_share_add_picture);
                        TextView saveBtn = (TextView) dialog.findViewById(R.id.tvSave);
                        TextView shareBtn = (TextView) dialog.findViewById(R.id.tvShare);
                        TextView addOverlayBtn = (TextView) dialog.findViewById(R.id.tvEffect);
                        saveBtn.setOnClickListener(new SaveClickListener(this, dialog));
                        shareBtn.setOnClickListener(new ShareClickListener(this, dialog));
                        addOverlayBtn.setOnClickListener(new EffectClickListener(this, dialog));
                        dialog.show();
                    }
                }
                // Runs for every tvSave tap: sticker controls are hidden and the list is cleared,
                // so back can no longer remove these stickers.
                for (int i = 0; i < this.overlayViews.size(); i++) {
                    this.overlayViews.get(i).setControlsVisibility(false);
                }
                this.overlayViews.clear();
                resetMenu();
                this.saveLabel.setText("Save");
                return;
            case R.id.tvSticker:
                if (Utils.isNetworkAvailable(this)) {
                    resetMenu();
                    this.bottomMenu.setVisibility(View.GONE);
                    this.saveLabel.setText("Ok");
                    this.stickerMode = true;
                    // stickersLoaded only means a request was made; showStickerList starts another
                    // download if the stored list is still empty.
                    if (this.stickersLoaded) {
                        showStickerList(this.stickerList);
                        return;
                    } else {
                        loadStickers();
                        return;
                    }
                }
                return;
            case R.id.tvText:
                resetMenu();
                this.saveLabel.setText("Ok");
                resetMenu();
                // No view stays active while the text fragment opens.
                FrameUtils.activeView = null;
                showTextFragment();
                return;
            case R.id.tv_title:
                // Falls through to tvBG, so a title tap sets the label to Ok and then closes any
                // open mode.
                this.saveLabel.setText("Ok");
            case R.id.tvBG:
                resetMenu();
                return;
            default:
                return;
        }
    }

    /**
     * Starts a sticker category download only when online, and sets the label to Ok because
     * showStickerList can also reach this method.
     */
    public final void loadStickers() {
        if (Utils.isNetworkAvailable(this)) {
            this.saveLabel.setText("Ok");
            this.stickersLoaded = true;
            // Passes this activity, which implements CategoriesCallback, as the loader's callback,
            // so results reach onCategoriesLoaded.
            CategoryLoader categoryLoader = new CategoryLoader(this, "stickers", getResources().getString(R.string.url_sticker), "stickers.json", this);
        }
    }

    /**
     * Stores the categories and binds them to customList, hands subCustomList to the same adapter,
     * and shows both lists. An empty list is bound as it is, unlike in showStickerList.
     */
    public final void showOverlayList(ArrayList<FrameCategory> data) {
        this.overlayList = data;
        StickerCategoryAdapter overlayAdapter = new StickerCategoryAdapter(getApplicationContext(), this.overlayList, this.subCustomList, this);
        this.customList.setAdapter(overlayAdapter);
        this.customList.setVisibility(View.VISIBLE);
        this.subCustomList.setVisibility(View.VISIBLE);
    }

    public final void showStickerList(ArrayList<FrameCategory> data) {
        this.stickerList = data;
        // An empty result starts another download instead of showing empty lists. When offline,
        // loadStickers does nothing, so no list appears.
        if (this.stickerList.size() <= 0) {
            loadStickers();
            return;
        }
        StickerCategoryAdapter overlayAdapter = new StickerCategoryAdapter(getApplicationContext(), this.stickerList, this.subCustomList, this);
        this.customList.setAdapter(overlayAdapter);
        this.customList.setVisibility(View.VISIBLE);
        this.subCustomList.setVisibility(View.VISIBLE);
    }

    /**
     * Results are routed by the mode active when they arrive. If the user left the mode first they
     * are dropped but the loaded flag stays set. The next sticker tap then reloads through the
     * empty-list check, and the next overlay tap reloads while the stored list is empty.
     */
    @Override
    public void onCategoriesLoaded(ArrayList<FrameCategory> categories) {
        if (this.overlayMode) {
            showOverlayList(categories);
        } else if (this.stickerMode) {
            showStickerList(categories);
        }
    }

    /**
     * Adapter selection and touch events need no action here.
     */
    @Override
    public void onItemSelected(int pos) {
    }

    @Override
    public void onItemTouched(int pos, Point p) {
    }

    /**
     * The background step only waits 200 ms while the progress dialog shows. Rendering and writing
     * run in onPostExecute on the main thread, where captureView can draw the views.
     * shareAfterSave chooses between opening a share chooser and showing a toast with the saved
     * location.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        /**
         * Absolute file path before API 29, and a DCIM-relative path from API 29.
         */
        public String savedPath;
        /**
         * Set only on API 29 and later, where the share step reads it.
         */
        public Uri savedUri;
        public boolean shareAfterSave = false;

        public SaveImageTask(boolean share) {
            this.shareAfterSave = share;
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(new ContextThemeWrapper(OverlayMainActivity.this, android.R.style.Theme_Holo_Dialog));
            this.progressDialog.setTitle("Saving Image");
            this.progressDialog.setMessage("Please wait, while image is saving");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // This delay is the only work done off the main thread.
                Thread.sleep(200L);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            this.progressDialog.dismiss();
            // From API 29 the image goes through MediaStore into DCIM/<app_name>. savedUri is set on
            // this path and savedPath holds the relative location.
            if (Build.VERSION.SDK_INT >= 29) {
                // The name follows the pattern image_yyyyMMdd_HH_mm_ss.jpg, so it changes once per
                // second. The File only supplies that name string.
                File creatFile = new File("image_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg");
                ContentResolver resolver = OverlayMainActivity.this.getContentResolver();
                ContentValues contentValues = new ContentValues();
                // These keys are the MediaStore display name, MIME type and relative path columns;
                // the relative path places the image in DCIM under the app name.
                contentValues.put("_display_name", String.valueOf(creatFile));
                contentValues.put("mime_type", "image/jpeg");
                contentValues.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + OverlayMainActivity.this.getResources().getString(R.string.app_name));
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                this.savedUri = imageUri;
                this.savedPath = Environment.DIRECTORY_DCIM + File.separator + OverlayMainActivity.this.getResources().getString(R.string.app_name) + File.separator + creatFile;
                try {
                    OutputStream fos = resolver.openOutputStream(imageUri);
                    // The whole edit area, with its overlay and sticker children, is encoded as a
                    // JPEG at quality 90.
                    OverlayMainActivity.this.captureView(OverlayMainActivity.this.mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    OverlayMainActivity.this.runOnUiThread(new SaveErrorRunnable(this));
                    return;
                }
            } else {
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File dir = new File(new StringBuilder(extStorageDirectory).append(File.separator).append(OverlayMainActivity.this.getResources().getString(R.string.app_name)).toString());
                // The mkdirs result is not checked, so an existing folder is fine.
                dir.mkdirs();
                String fileName = "Overlay_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg";
                File sdImageMainDirectory = new File(dir, fileName);
                this.savedPath = sdImageMainDirectory.getAbsolutePath();
                // Two saves in the same second map to the same name, so the older file is deleted
                // and replaced.
                if (sdImageMainDirectory.exists()) {
                    sdImageMainDirectory.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(sdImageMainDirectory);
                    OverlayMainActivity.this.captureView(OverlayMainActivity.this.mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    // The media scan makes the new file visible to gallery apps.
                    MediaScannerConnection.scanFile(OverlayMainActivity.this, new String[]{this.savedPath}, new String[]{"image/jpeg"}, null);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    OverlayMainActivity.this.runOnUiThread(new SaveErrorRunnable(this));
                }
            }
            // Sharing replaces the toast; only a save without sharing shows the saved location.
            if (this.shareAfterSave) {
                if (Build.VERSION.SDK_INT >= 29) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    // The flags grant read and write access to the MediaStore URI for the
                    // receiving app.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", this.savedUri);
                    shareIntent.putExtra("android.intent.extra.TEXT", "image");
                    OverlayMainActivity.this.startActivity(Intent.createChooser(shareIntent, "Share  Image"));
                } else {
                    Intent share = new Intent("android.intent.action.SEND");
                    // Before API 29, a content URI is built from savedPath through FileProvider,
                    // because from API 24 a raw file URI placed in an intent raises an exception.
                    Uri uri = FileProvider.getUriForFile(OverlayMainActivity.this, "com.squareup.picasso.easyphotopicker.fileprovider", new File(this.savedPath));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("*/*");
                    share.putExtra("android.intent.extra.STREAM", uri);
                    share.putExtra("android.intent.extra.TEXT", "https://links.example/app");
                    OverlayMainActivity.this.startActivity(Intent.createChooser(share, "Share Collage"));
                }
            } else {
                // The toast shows savedPath, which is the absolute path below API 29 and the
                // DCIM-relative path from API 29.
                Toast.makeText(OverlayMainActivity.this, new StringBuilder("Overlay Image is saved at ").append(this.savedPath).toString(), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Renders a view and its children into a new ARGB bitmap of the view's current size: first the
     * background, or a transparent fill when there is none, then the view itself. The view must be
     * laid out, because a zero width or height makes createBitmap throw.
     */
    public Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(0);
        }
        v.draw(c);
        return b;
    }

    /**
     * Returns to the neutral state: both lists and the opacity panel are hidden, the bottom menu
     * is shown and all four mode flags are cleared. It leaves saveLabel alone, so each caller sets
     * the label itself.
     */
    public final void resetMenu() {
        this.customList.setVisibility(View.GONE);
        this.subCustomList.setVisibility(View.GONE);
        this.bottomMenu.setVisibility(View.VISIBLE);
        this.opacityLayout.setVisibility(View.GONE);
        this.opacityMode = false;
        this.stickerMode = false;
        this.overlayMode = false;
        this.textMode = false;
    }

    /**
     * Edit area that holds the picture, overlay and sticker views; captureView renders exactly
     * this view when saving.
     */
    public RelativeLayout mainEditView;
    public LinearLayout bottomMenu;
    public RecyclerView customList;
    public RecyclerView subCustomList;
    public ImageView backButton;
    /**
     * Shows the full-size overlay image, and its alpha follows the opacity seek bar.
     */
    public ImageView overlayImageView;
    public LinearLayout opacityLayout;
    public SeekBar opacitySeekBar;
    public TextView overlayButton;
    public TextView stickerButton;
    public TextView opacityButton;
    public TextView textButton;
    public FrameLayout fragmentContainer;
    /**
     * Holds FrameUtils.effectSettings; it stays hidden until Save in text mode shows it.
     */
    public FrameLayout textViewContainer;
    public boolean opacityMode = false;
    public static final int placeholderInt = 0;
    public AdView adView;
    /**
     * Used only for the interstitial load; the banner builds its own request.
     */
    public AdRequest adRequest = new AdRequest.Builder().build();
    public FrameLayout adContainer;
    /**
     * Image options shared by the overlay download and the intent image in onCreate.
     */
    public DisplayImageOptions displayOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_overlay_main);
        InterstitialAd.load(this, getString(R.string.ads_interstitial), this.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
            }

            @Override
            public void onAdLoaded(InterstitialAd mInterstitialAd) {
            }
        });
        this.adContainer = (FrameLayout) findViewById(R.id.adView);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.ads_banner));
        this.adContainer.addView(this.adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        // For example, a screen 1080 px wide at density 2.75 gives 392 dp after the int cast.
        DisplayMetrics adMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(adMetrics);
        // Banner sized to the screen width in dp
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adMetrics.widthPixels / adMetrics.density));
        this.adView.setAdSize(adSize);
        this.adView.loadAd(bannerRequest);
        // ARGB_8888 keeps the alpha channel, EXACTLY_STRETCHED scales the image to the target
        // size, and loads fade in over 100 ms with disk caching.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        optionsBuilder.displayer(new FadeInBitmapDisplayer(100));
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        this.displayOptions = optionsBuilder.build();
        this.mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        this.bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        this.opacityLayout = (LinearLayout) findViewById(R.id.llOpacity);
        this.overlayImageView = (ImageView) findViewById(R.id.ivOverlay);
        this.customList = (RecyclerView) findViewById(R.id.hlvCustomList);
        this.subCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        this.saveLabel = (TextView) findViewById(R.id.tvSave);
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.overlayButton = (TextView) findViewById(R.id.tvOverlay);
        this.opacityButton = (TextView) findViewById(R.id.tvOpacity);
        this.stickerButton = (TextView) findViewById(R.id.tvSticker);
        this.textButton = (TextView) findViewById(R.id.tvText);
        this.fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        this.textViewContainer = (FrameLayout) findViewById(R.id.flTextView);
        this.opacitySeekBar = (SeekBar) findViewById(R.id.seekBarForOpacity);
        // A maximum of 255 matches the range that setImageAlpha takes, and a start of 255 shows
        // the overlay fully opaque.
        this.opacitySeekBar.incrementProgressBy(5);
        this.opacitySeekBar.setMax(255);
        this.opacitySeekBar.setProgress(255);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.customList.setLayoutManager(linearLayout);
        LinearLayoutManager linearLayoutAll = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.subCustomList.setLayoutManager(linearLayoutAll);
        this.backButton.setOnClickListener(this);
        this.selectedImageView = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        this.selectedImageView.setOnTouchListener(new ImageTouchListener());
        this.fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        this.overlayButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.saveLabel.setOnClickListener(this);
        this.opacityButton.setOnClickListener(this);
        this.opacitySeekBar.setOnSeekBarChangeListener(this);
        // overlayMode starts true, so this first image takes the overlay branch and is fetched as
        // the full-size PNG. No mode is active afterwards, so the first Save or back tap is not lost.
        onImageUrlSelected("http://overlays.example/overlay/png/Magic/small/1.jpg");
        this.overlayMode = false;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Publishes this activity and the screen size through FrameUtils; posX takes the height
        // and posY the width.
        FrameUtils.overlayActivity = this;
        FrameUtils.posX = metrics.heightPixels;
        FrameUtils.posY = metrics.widthPixels;
        // Detaches any effect layout still registered from an earlier instance before checking
        // whether a new one must be built.
        if (FrameUtils.effectSettings != null) {
            if (FrameUtils.overlayLayout != null) {
                FrameUtils.effectSettings.removeView(FrameUtils.overlayLayout);
            }
            this.mainEditView.removeView(FrameUtils.effectSettings);
        }
        // Built only when no overlay layout exists; onDestroy nulls it, so a new instance normally
        // rebuilds it.
        if (FrameUtils.overlayLayout == null) {
            FrameUtils.effectSettings = new EffectLayout(this);
            FrameUtils.overlayLayout = new RelativeLayout(this);
            // Side length is the smaller of posX × 500/800 and posY. A 1920 × 1080 screen gives
            // min(1200, 1080) = 1080, cut to 864 on a large screen; toolIndex, frameIndex and
            // fontIndex all take that value.
            double size = Math.min((FrameUtils.posX * 500.0f) / 800.0f, FrameUtils.posY);
            if (FrameUtils.isLargeScreen(this)) {
                size = size * 0.8d;
            }
            FrameUtils.toolIndex = (int) size;
            FrameUtils.frameIndex = FrameUtils.toolIndex;
            FrameUtils.fontIndex = FrameUtils.toolIndex;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 13 with -1 centres the view in
            // its parent.
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            relLayoutParams.addRule(13, -1);
            FrameUtils.overlayLayout.setLayoutParams(relLayoutParams);
            RelativeLayout.LayoutParams relLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            relLayoutParams2.addRule(13, -1);
            FrameUtils.effectSettings.setLayoutParams(relLayoutParams2);
            FrameUtils.effectSettings.addView(FrameUtils.overlayLayout);
            this.textViewContainer.addView(FrameUtils.effectSettings);
            FrameUtils.overlayLayout.bringToFront();
            this.textViewContainer.setClickable(false);
            // The text layer starts hidden and not clickable.
            this.textViewContainer.setVisibility(View.GONE);
            FrameUtils.overlayLayout.bringToFront();
            this.fragmentContainer.setVisibility(View.VISIBLE);
        }
        getWindowManager().getDefaultDisplay().getSize(new Point());
        String path = getIntent().getStringExtra("overlayImagePath");
        if (path != null && !path.equals("")) {
            String path2 = new StringBuilder("file://").append(path.replace("file:/", "")).toString();
            String fullPath = new StringBuilder("file://").append(path2.replace("file://", "")).toString();
            ImageLoader.getInstance().displayImage(fullPath, new ImageViewAware(this.selectedImageView), this.displayOptions, null, null);
        }
    }

    /**
     * Loads the full image for a picked thumbnail according to the open mode; when neither overlay
     * nor sticker mode is open, the URL is ignored.
     */
    @Override
    public void onImageUrlSelected(String url) {
        if (this.overlayMode) {
            // Switch from the thumbnail URL to the full-size PNG
            String fullUrl = url.replace("small", "full");
            // For example, .../small/7.jpg becomes .../full/7.png; replace changes every
            // occurrence, so "small" anywhere else in the URL changes too.
            String fullUrl2 = fullUrl.replace(".jpg", ".png");
            ImageLoader.getInstance().displayImage(fullUrl2, new ImageViewAware(this.overlayImageView), this.displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    OverlayMainActivity.this.loadingDialog.dismiss();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    OverlayMainActivity.this.loadingDialog.dismiss();
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Each load creates a new dialog and keeps it in loadingDialog for the other
                    // callbacks to dismiss.
                    OverlayMainActivity.this.loadingDialog = ProgressDialog.show(OverlayMainActivity.this, "Please wait...", "Loading overlay...");
                    OverlayMainActivity.this.loadingDialog.setCancelable(true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    OverlayMainActivity.this.loadingDialog.dismiss();
                }
            }, null);
            return;
        }
        if (this.stickerMode) {
            // Stickers use the big variant. This activity is passed as the callback, so the bitmap
            // arrives in onBitmapReady.
            String bigUrl = url.replace("small", "big");
            app.category.ImageLoader loader = new app.category.ImageLoader();
            loader.loadImage(this, bigUrl, null, "Sticker is loading...", this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarForOpacity) {
            // Progress is used directly as alpha, so 128 draws the overlay about half transparent.
            this.overlayImageView.setImageAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Nothing is reset here.
     */
    @Override
    public void onReset() {
    }

    /**
     * Adds each returned sticker as a new EditorImageView on the edit area and tracks it in
     * overlayViews, so back can remove it until the next Ok.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        EditorImageView overlayView = new EditorImageView(this);
        overlayView.setImageBitmap(bitmap);
        this.mainEditView.addView(overlayView);
        this.overlayViews.add(overlayView);
    }

    @Override
    public void onDestroy() {
        // Closes any mode, then clears the FrameUtils fields this activity set, so the next
        // onCreate builds a fresh layout.
        resetMenu();
        if (FrameUtils.effectSettings != null) {
            if (FrameUtils.overlayLayout != null) {
                FrameUtils.effectSettings.removeView(FrameUtils.overlayLayout);
            }
            this.mainEditView.removeView(FrameUtils.effectSettings);
        }
        FrameUtils.activeView = null;
        FrameUtils.currentFragment = null;
        FrameUtils.overlayActivity = null;
        FrameUtils.posX = 0;
        FrameUtils.posY = 0;
        FrameUtils.effectSettings = null;
        FrameUtils.overlayLayout = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 501, a result carrying data is passed back with result code 2989 and the
        // activity finishes. Null data makes getData throw; the catch logs it and the activity
        // stays open.
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2989, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
