/*
 * Picture-in-picture editor screen. It takes a local image path from the launching intent and
 * shows it as a foreground on a view with a touch listener. It builds a background by blurring the
 * same image and cutting it with a mask bitmap through a DST_OUT paint. Frames come from built-in
 * drawable pairs via applyFrame or from remote URLs looked up in the image loader's disk cache via
 * applyRemoteFrame, and with updateComposite they share the sourceBitmap, blurredBitmap and
 * composedBitmap fields. Picker and catalogue results return through onActivityResult to swap the
 * foreground, rebuild the composite or apply a downloaded frame, while save and share run
 * AsyncTasks around saveCapture, which renders the capture layout to a JPEG.
 */
package com.Telmera.PhotoFrame.effect.pip;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.Telmera.PhotoFrame.R;
import com.google.android.gms.ads.AdView;

import io.paperdb.Paper;

import app.touch.gesture.ImageTouchListener;
import app.pip.host.PipHost;
import app.pip.ui.HorizontalPipAdapter;
import app.model.Item;
import app.util.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Implements PipHost so it can be handed to HorizontalPipAdapter as its host, and OnClickListener
 * so the five tappable views share one onClick.
 */
public class PIPActivity extends AppCompatActivity implements PipHost, View.OnClickListener {

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public boolean fromGallery = false;
    /**
     * Mirrors the size of pipImages after each setupRecycler call.
     */
    public int pipImageCount = 0;
    /**
     * Stays null until the load callback succeeds and is reset to null on failure, so every show
     * site checks it first.
     */
    public InterstitialAd interstitialAd = null;
    public String pipImagePath = "";
    public int screenWidth = 0;

    /**
     * onClick sets 40; onActivityResult treats 30 as replacing the background source (imageUri)
     * and any other value as replacing the foreground (fgUri).
     */
    public int requestMode;
    public Uri fgUri;

    public RecyclerView horizontalRecyclerView;
    public ArrayList<Item> pipImages;

    public FrameLayout adContainer;
    public AdView adView;

    public Typeface typeface;
    public ImageSize displayOptions;

    /**
     * Source image for updateComposite; it starts as the intent path and is replaced by a picked
     * URI when requestMode is 30.
     */
    public Uri imageUri;

    public TextView backButton,saveButton, shareButton, changeFgButton;
    public ImageView downloadView;

    public ImageView compositeView, pipImageView, frameThumbView;
    /**
     * Bitmaps owned by this activity: the unblurred source, its blurred copy, and the masked
     * result shown in compositeView; onDestroy recycles whichever are still live.
     */
    public Bitmap sourceBitmap, composedBitmap, blurredBitmap;
    /**
     * Drawable ids of the last built-in pair. Both start at 0, so the first applyFrame call with
     * real resource ids always passes its skip check.
     */
    public int currentMaskId, currentFrameId;
    /**
     * Written by saveCapture on API 29+ from the background thread and read later by
     * ShareImageTask.onPostExecute on the UI thread.
     */
    public Uri shareUri;
    /**
     * Built once in the constructor and used only for the interstitial load; the banner builds its
     * own request.
     */
    public AdRequest adRequest;

    public PIPActivity() {
        AdRequest.Builder builder = new AdRequest.Builder();
        adRequest = builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_selected_pip);
        OnInitializationCompleteListener adsInitListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        // The listener is empty, so nothing waits for initialization before the ads below are
        // requested.
        MobileAds.initialize(PIPActivity.this, adsInitListener);

        adContainer = (FrameLayout) findViewById(R.id.adView);
        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest1 = builder.build();
        DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width to density-independent units for the adaptive banner, e.g.
        // 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest1);


        // The screen width drives every decode size: 1080 px gives 1080×1080 for frames and masks,
        // 540×540 for the foreground and 216×216 for list thumbnails.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        displayOptions = new ImageSize(screenWidth, screenWidth);
        horizontalRecyclerView = (RecyclerView) findViewById(R.id.horizontalRecyclerView);
        compositeView = (ImageView) findViewById(R.id.imageview_id);
        downloadView = (ImageView) findViewById(R.id.ivDownload);
        pipImageView = (ImageView) findViewById(R.id.iv_mov);
        frameThumbView = (ImageView) findViewById(R.id.mFrameIv);
        backButton = (TextView) findViewById(R.id.btnBack);
        saveButton = (TextView) findViewById(R.id.btnSave);
        shareButton = (TextView) findViewById(R.id.btnShare);
        changeFgButton = (TextView) findViewById(R.id.tvChangeFG);


        RelativeLayout rlCaptureView = (RelativeLayout) findViewById(R.id.rlCaptureView);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        changeFgButton.setOnClickListener(this);
        downloadView.setOnClickListener(this);

        typeface = Typeface.createFromAsset(getAssets(), "Helvetica.ttf");
        saveButton.setTypeface(typeface, Typeface.NORMAL);
        shareButton.setTypeface(typeface, Typeface.NORMAL);
        changeFgButton.setTypeface(typeface, Typeface.NORMAL);

        // Touch handling for the foreground lives in ImageTouchListener; this class only attaches
        // it.
        pipImageView.setOnTouchListener(new ImageTouchListener());


        // The loaded ad is kept in the field and shown later, after a foreground pick through code
        // 99 or after a share.
        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                PIPActivity.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                PIPActivity.this.interstitialAd = null;
            }
        };
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, callback);



        Intent intent = getIntent();
        pipImagePath = intent.getStringExtra("pipImagePath");
        // With no path extra, no frame is applied here and only the list is set up.
        if (!(pipImagePath == null || pipImagePath.equals(""))) {
            pipImagePath = pipImagePath.replace("file://", "");
            imageUri = Uri.parse("file://" + pipImagePath);
            fgUri = Uri.parse("file://" + pipImagePath);


            // The foreground is decoded at half the screen width, so it starts smaller than the
            // framed background.
            pipImageView.setImageBitmap(imageLoader.loadImageSync(DisplayUtils.newBuilder("file://").append(pipImagePath).toString(), new ImageSize(screenWidth / 2, screenWidth / 2)));
            String original_url = intent.getStringExtra("original_url");
            String stringExtra = intent.getStringExtra("thumb_url");
            // A remote frame is used only when both URL extras are non-empty; otherwise the first
            // built-in mask/frame pair is applied with a fresh blur.
            if (original_url == null || stringExtra == null || original_url.equals("") || stringExtra.equals("")) {
                applyFrame(R.drawable.frame_1_mask, R.drawable.frame_1, true);
            } else {
                applyRemoteFrame(original_url, stringExtra);
            }
        }
        // Runs after the frame so the list is filled whether or not a path extra was supplied.
        setupRecycler();

        String str = File.separator;
        // A temp folder named from app_name is created under the public Pictures directory if it
        // does not exist.
        File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (externalFilesDir != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getResources().getString(R.string.app_name));
            File dir = new File(externalFilesDir, DisplayUtils.appendAll(stringBuilder, str, "temp"));
            if (!dir.exists() && !dir.mkdirs()) {
                Environment.getExternalStorageDirectory();
            }
        } else {
            Environment.getExternalStorageDirectory();
        }
    }


    /**
     * Rebuilds the composite from imageUri using the current built-in mask and frame ids; any
     * exception is only printed.
     */
    public void updateComposite(boolean localFlag) {
        try {
            imageLoader.displayImage("drawable://" + currentFrameId, frameThumbView, displayOptions);
            Bitmap maskBitmap = imageLoader.loadImageSync("drawable://" + currentMaskId, displayOptions);

            // The view is cleared before recycling so it never draws a recycled bitmap.
            if (composedBitmap != null && !composedBitmap.isRecycled()) {
                compositeView.setImageBitmap(null);
                composedBitmap.recycle();
            }

            composedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.RGB_565);
            if (!imageUri.equals("")) {
                Canvas mCanvas = new Canvas(composedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();

                }
                if (localFlag) {
                    sourceBitmap = imageLoader.loadImageSync("file://" + imageUri, displayOptions);
                } else {
                    sourceBitmap = imageLoader.loadImageSync(String.valueOf(imageUri), displayOptions, null);
                }

                // The composite is only redrawn and shown when a blurred bitmap already exists
                // from an earlier frame call; otherwise the new composedBitmap is never drawn on
                // or displayed.
                if (blurredBitmap != null) {
                    if ((blurredBitmap != null) && (!blurredBitmap.isRecycled())) {
                        blurredBitmap.recycle();
                    }
                    // Uses the same blur argument, 25, as the other frame methods.
                    blurredBitmap = app.util.CollageUtils.blur(sourceBitmap, 25);
                    mCanvas.drawBitmap(blurredBitmap, 0, 0, null);
                    //fore ground
                    mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
                    // Clearing the mode stops the paint from carrying DST_OUT into any later draw.
                    paint.setXfermode(null);


                    compositeView.setImageBitmap(composedBitmap);
                    compositeView.invalidate();
                    compositeView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

            }

            // The mask's pixels are already on composedBitmap, so its own memory is released
            // straight away.
            maskBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a built-in mask/frame pair: the frame is shown in frameThumbView and the mask cuts
     * the blurred source into composedBitmap, which is shown stretched with FIT_XY.
     */
    public void applyFrame(int maskResId, int frameResId, boolean useAssets) {

        // Repeating the current pair does nothing; e.g. calling (frame_1_mask, frame_1) twice runs
        // the body once.
        if ((currentMaskId != maskResId) || (currentFrameId != frameResId)) {
            try {
                currentMaskId = maskResId;
                currentFrameId = frameResId;
                imageLoader.displayImage(("drawable://" + frameResId), frameThumbView, displayOptions);

                Bitmap maskBitmap = imageLoader.loadImageSync(("drawable://" + maskResId), displayOptions);

                if (composedBitmap != null && !composedBitmap.isRecycled()) {
                    compositeView.setImageBitmap(null);
                    composedBitmap.recycle();
                }

                // ARGB_8888 keeps an alpha channel, so the transparent areas punched by the mask
                // survive.
                composedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // With an empty path only the frame is shown and the new composedBitmap is left
                // blank and undisplayed.
                if (!pipImagePath.equals("")) {

                    Canvas mCanvas = new Canvas(composedBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


                    // The source is decoded once and reused by later frame changes; only
                    // updateComposite replaces it.
                    if (sourceBitmap == null) {
                        sourceBitmap = imageLoader.loadImageSync("file://" + pipImagePath, displayOptions);
                    }

                    // When false, the previous blurred bitmap is reused instead of blurring again.
                    if (useAssets) {

                        if ((blurredBitmap != null) && (!blurredBitmap.isRecycled())) {
                            blurredBitmap.recycle();
                        }

                        blurredBitmap = app.util.CollageUtils.blur(sourceBitmap, 25);
                    }

                    // The blurred image is the destination; drawing the mask with DST_OUT then
                    // gives dst × (1 − mask alpha), so opaque mask pixels clear it and a mask
                    // alpha of 128 halves its opacity.
                    mCanvas.drawBitmap(blurredBitmap, 0, 0, null);

                    //foreground
                    mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
                    paint.setXfermode(null);


                    //finalimage
                    compositeView.setImageBitmap(composedBitmap);
                    compositeView.invalidate();
                    compositeView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                maskBitmap.recycle();


            } catch (Exception e) {
                // Errors are only printed, but the ids were already updated above, so a retry with
                // the same pair is skipped.
                e.printStackTrace();
            }

        }

    }

    /**
     * The first path is displayed as the frame and the second is decoded as the mask, both read
     * from the image loader's disk cache; the result is centred with CENTER_INSIDE instead of
     * stretched.
     */
    public void applyRemoteFrame(String remoteFramePath, String remoteMaskPath) {
        // The built-in pair shown before is no longer applied, so applyFrame must not skip it.
        currentMaskId = 0;
        try {
            // Any failure from here on, including a URL that does not resolve to a cache entry,
            // ends in the toast below.
            imageLoader.displayImage(("file://" + imageLoader.getDiskCache().get(remoteFramePath).getAbsolutePath()), frameThumbView, displayOptions);
            Bitmap maskBitmap = imageLoader.loadImageSync(("file://" + imageLoader.getDiskCache().get(remoteMaskPath).getAbsolutePath()), displayOptions);

            if (composedBitmap != null && !composedBitmap.isRecycled()) {
                compositeView.setImageBitmap(null);
                composedBitmap.recycle();
            }

            composedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            if (!pipImagePath.equals("")) {


                Canvas mCanvas = new Canvas(composedBitmap);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                if (sourceBitmap == null) {
                    sourceBitmap = imageLoader.loadImageSync("file://" + pipImagePath, displayOptions);
                }

                // Unlike applyFrame, this always blurs again and assigns a new blurred bitmap.
                blurredBitmap = app.util.CollageUtils.blur(sourceBitmap, 25);

                mCanvas.drawBitmap(blurredBitmap, 0, 0, null);
                mCanvas.drawBitmap(maskBitmap, 0, 0, paint);

                paint.setXfermode(null);


                compositeView.setImageBitmap(composedBitmap);
                compositeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                compositeView.invalidate();

                // The mask is released only inside the drawing branch, after its pixels are on the
                // composite.
                if (!maskBitmap.isRecycled()) {
                    maskBitmap.recycle();
                }
            }

        } catch (Exception e) {
            Toast.makeText(PIPActivity.this, "Problem with this PIP Image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK, so cancelled or failed results are ignored.
        if (i2 == -1) {
            switch (i) {
                // Code 98 comes from the download view: the list is reloaded from storage, and the
                // break then falls through to applyRemoteFrame with the returned URL extras.
                case 98:
                    setupRecycler();
                    break;
                // Code 99 comes from the change-foreground chooser, which sets requestMode to 40,
                // so that path goes to the else branch.
                case 99:
                    if (requestMode == 30) {
                        imageUri = intent.getData();
                        updateComposite(false);
                        updateComposite(false);
                    } else {
                        fgUri = intent.getData();
                        if (fromGallery) {
                            pipImageView.setImageBitmap(imageLoader.loadImageSync(String.valueOf(fgUri), displayOptions, null));
                        } else {
                            pipImageView.setImageBitmap(imageLoader.loadImageSync(DisplayUtils.newBuilder("file://").append(fgUri).toString(), displayOptions));
                        }
                    }
                    // Only the code 99 path shows the interstitial; code 100 returns without it.
                    if (interstitialAd != null) {
                        interstitialAd.show(this);
                    }
                    return;
                // Same handling as 99, without the ad.
                case 100:
                    if (requestMode == 30) {
                        imageUri = intent.getData();
                        updateComposite(false);
                        updateComposite(false);
                        return;
                    }
                    fgUri = intent.getData();
                    if (fromGallery) {
                        pipImageView.setImageBitmap(imageLoader.loadImageSync(String.valueOf(fgUri), displayOptions, null));
                        return;
                    }
                    pipImageView.setImageBitmap(imageLoader.loadImageSync(DisplayUtils.newBuilder("file://").append(fgUri).toString(), displayOptions));
                    return;
                // Code 101 skips the list reload and goes straight to applying the returned remote
                // frame.
                case 101:
                    break;
                default:
                    return;
            }
            // Reached only by codes 98 and 101; the result intent must carry "original_url" and
            // "thumb_url".
            applyRemoteFrame(intent.getStringExtra("original_url"), intent.getStringExtra("thumb_url"));
        }
    }

    @Override
    public void onClick(View view) {
        TextView textView = backButton;
        if (view == textView) {
            finish();
        } else if (view == saveButton) {
            new PIPActivity.SaveImageTask().execute();
        } else if (view == shareButton) {
            new PIPActivity.ShareImageTask().execute();
        } else if (view == changeFgButton) {
            requestMode = 40;
            fromGallery = true;
            // A generic image picker in a chooser; the result arrives as code 99 with the picked
            // URI in getData.
            Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT");
            getContentIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(getContentIntent, "Choose a Picture"), 99);

        } else if (view == downloadView) {
            // Only the presence of an active network is checked; with none, a toast is shown and
            // no screen opens.
            if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                Intent intent = new Intent(this, CategoryPIPImagesActivity.class);
                // The current path is forwarded so the catalogue screen receives the same image.
                intent.putExtra("pipImagePath", pipImagePath);
                startActivityForResult(intent, 98);
                return;
            }
            Toast.makeText(this, "No internet connection found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the horizontal list each time it runs, replacing pipImages and the adapter.
     */
    public final void setupRecycler() {
        horizontalRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        horizontalRecyclerView.setLayoutManager(layoutManager);


        // Reads the "pip_images" entry from the default Paper book; a missing entry gives an empty
        // list instead of null.
        pipImages = (ArrayList<Item>) Paper.book().read("pip_images");
        if (pipImages == null) {
            pipImages = new ArrayList<>();
        }
        pipImageCount = pipImages.size();
        // Thumbnails are decoded at one fifth of the screen width, e.g. 216 px on a 1080 px
        // screen.
        horizontalRecyclerView.setAdapter(new HorizontalPipAdapter(pipImages, this, new ImageSize(screenWidth / 5, screenWidth / 5)));
    }

    /**
     * Views are cleared first so none of them draws a bitmap after it is recycled below.
     */
    @Override
    public void onDestroy() {
        compositeView.setImageBitmap(null);
        frameThumbView.setImageBitmap(null);
        pipImageView.setImageBitmap(null);
        if (!(blurredBitmap == null || blurredBitmap.isRecycled())) {
            blurredBitmap.recycle();
        }
        if (!(composedBitmap == null || composedBitmap.isRecycled())) {
            composedBitmap.recycle();
        }
        if (!(sourceBitmap == null || sourceBitmap.isRecycled())) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        // Only a request to the runtime to collect the freed bitmaps; it may be ignored.
        System.gc();
        super.onDestroy();
    }


    /**
     * Saves the capture in the background, then opens a share chooser on the UI thread.
     */
    public class ShareImageTask extends AsyncTask<Void, Void, Void> {
        public File savedFile;
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... voids) {
            // Also sets shareUri on API 29+ as a side effect, which onPostExecute relies on.
            savedFile = saveCapture(PIPActivity.this);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(PIPActivity.this, "Please wait...", "Create Image for share...");
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Intent shareIntent;
            if (savedFile != null) {
                Uri fileUri;
                // On API 29+ the MediaStore URI stored by saveCapture is shared, not savedFile,
                // whose path holds the URI text.
                if (Build.VERSION.SDK_INT >= 29) {
                    shareIntent = new Intent("android.intent.action.SEND");
                    // The flags let the receiving app open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    shareIntent.putExtra("android.intent.extra.TEXT", "image");
                    PIPActivity.this.startActivity(Intent.createChooser(shareIntent, "Share  Image"));
                } else {
                    shareIntent = new Intent("android.intent.action.SEND");
                    // Older versions wrap the real file in a FileProvider URI under this
                    // authority, which must match the provider declared for the app.
                    fileUri = FileProvider.getUriForFile(PIPActivity.this, "com.Telmera.PhotoFrame.easyphotopicker.fileprovider", savedFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                    PIPActivity.this.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
            } else {
                Toast.makeText(PIPActivity.this, "An error occured while sharing, please try again", Toast.LENGTH_SHORT).show();
            }
            // The interstitial is shown after a share attempt whether it succeeded or not.
            if (interstitialAd != null) {
                interstitialAd.show(PIPActivity.this);
            }
        }
    }

    /**
     * Same capture as sharing, followed only by a toast.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public File savedFile;
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... voids) {
            savedFile = saveCapture(PIPActivity.this);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(PIPActivity.this, "Please wait...", "Saving Image...");
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // On success the toast shows the file's absolute path and stays longer; on failure a
            // short error toast is shown.
            Toast.makeText(PIPActivity.this, savedFile != null ? DisplayUtils.newBuilder("Image Saved at ").append(savedFile.getAbsolutePath()).toString() : "An error occured while saving an Image, please try again", savedFile != null ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Meant to run off the UI thread: it renders the capture layout on the UI thread, waits for
     * that bitmap, then writes it as a JPEG at quality 100. It returns null if capture or writing
     * fails.
     */
    public static File saveCapture(final PIPActivity activity) {
        Uri image;
        Calendar calendar = Calendar.getInstance();
        // View drawing must happen on the UI thread, so it is wrapped in a FutureTask posted there
        // while this thread blocks in get.
        FutureTask<Bitmap> capture = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                RelativeLayout content = (RelativeLayout) activity.findViewById(R.id.rlCaptureView);
                // The bitmap matches the layout's current size; an unlaid-out view with width 0
                // makes createBitmap throw, which get reports as an exception, giving null.
                Bitmap b = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.RGB_565);

                Canvas c = new Canvas(b);

                content.draw(c);
                return b;
            }
        });
        activity.runOnUiThread(capture);
        Bitmap b;
        try {
            b = capture.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // The display name is built from "pip_", a formatted current time and ".jpg"; the File
            // is used only to carry that name.
            File file = new File(DisplayUtils.concat("pip_", DisplayUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HH_mm_ss")), ".jpg"));

            ContentResolver resolver = activity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", String.valueOf(file));
            contentValues.put("mime_type", "image/jpeg");
            // On API 29+ the image goes into the shared DCIM collection through MediaStore, with
            // no direct file path.
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM + File.separator);
            image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // Stored so ShareImageTask can share the inserted item.
            activity.shareUri = image;
            // Wraps the content URI's text in a File; callers use it only for the null check and
            // the saved-path message.
            File fileapnd = new File(String.valueOf(image));
            try {
                MediaScannerConnection.scanFile(activity, new String[]{fileapnd.getPath()}, null, null);

                OutputStream oss = resolver.openOutputStream(image);
                b.compress( Bitmap.CompressFormat.JPEG, 100, oss);
                oss.flush();
                oss.close();

                return fileapnd;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                // Before API 29 the JPEG is written to a folder named after app_name at the root
                // of external storage, named with the current time in milliseconds.
                File filepath = Environment.getExternalStorageDirectory();
                File sdcard = new File(filepath.getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "/");
                sdcard.mkdirs();
                File file = new File(sdcard, "pip_" + calendar.getTimeInMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                // Scanning after writing lets the media index pick up the new file.
                MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
                return file;

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Reached only when writing throws in either branch.
        return null;
    }

}
