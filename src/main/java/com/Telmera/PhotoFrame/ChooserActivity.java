/*
 * Acts as the app's home menu: it loads banner and interstitial ads, wires the feature tiles, and
 * sends the user into an editor either directly or by way of a camera, gallery or crop step.
 * Tapping a tile sets one of six static mode flags and reveals the camera and gallery buttons.
 * Tapping either button reads that flag, stores a numeric pendingMode, and starts a capture, a
 * pick or an editor activity. Picker results come back through onActivityResult into
 * photoPickerCallback, which uses pendingMode to choose the editor or to start a crop. The crop
 * result then goes to the blender or overlay editor according to the flags.
 */
package com.Telmera.PhotoFrame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.editor.MainActivity2;
import app.imagepicker.ImageFiles;
import app.imagepicker.ImagePickerBase;
import app.util.Utils;

import shared.image.picker.CollageUtils;

import ui.effect.anim.AppearAnimation;

import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;
import com.Telmera.PhotoFrame.effect.pip.PIPActivity;
import com.Telmera.PhotoFrame.effect.views.CenterDrawableButton;
import com.Telmera.PhotoFrame.effect.views.RevealLayout;
import com.Telmera.PhotoFrame.photo.corephoto.CameraSelfieActivity;
import com.Telmera.PhotoFrame.photo.mirrorphoto.MirrorCameraActivity;
import com.Telmera.PhotoFrame.photo.mirrorphoto.MirrorEditorActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraBlenderActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraShapeActivity;
import com.Telmera.PhotoFrame.photo.photolib.Photo2ContainerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits editorType, pickPhotoFromGallery and launchWithFile from MainActivity2. It also handles
 * its own camera and gallery button clicks.
 */
public class ChooserActivity extends MainActivity2 implements View.OnClickListener {
    /**
     * The mode flags are static, so they are shared by every instance and stay set across activity
     * recreation within the process. Each select method except selectCollage calls clearSelections
     * before setting its own flag, so after such a call exactly one of the six is true.
     */
    public static boolean blenderBgChosen;
    public static boolean blenderChosen;
    public static boolean mirrorChosen;
    /**
     * Read by photoPickerCallback.onImagesPicked after a pick returns. 0 and 1 open PIP, 6 opens
     * the mirror editor, 8 opens Photo2ContainerActivity, 10 sets editorType, and 11 or 12 start a
     * crop. clearSelections does not reset it.
     */
    public static int pendingMode;
    public static boolean pipChosen;
    public static boolean overlayChosen;
    public static boolean shapeChosen;
    /**
     * Holds a preloaded interstitial, or null before the first load finishes or after a load
     * fails. Each tile click shows it and then nulls it, so a loaded ad is shown at most once.
     */
    public InterstitialAd interstitialAd;
    public CenterDrawableButton cameraButton;
    public LinearLayout selfieLayout;
    public LinearLayout pipLayout;
    public LinearLayout collageLayout;
    public LinearLayout mirrorLayout;
    public LinearLayout blenderLayout;
    public LinearLayout shapeLayout;
    public LinearLayout blenderBgLayout;
    public LinearLayout overlayLayout;
    public CenterDrawableButton galleryButton;
    public LinearLayout moreAppLayout;
    public LinearLayout rateAppLayout;
    public LinearLayout policyLayout;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;
    public TextView fifthLabel;
    public TextView secondLabelCopy;
    public TextView seventhLabel;
    public TextView eighthLabel;
    public TextView ninthLabel;
    public TextView tenthLabel;
    public TextView eleventhLabel;
    /**
     * A new Dialog is created on every policy tap and stored here, so the close button's listener
     * dismisses the latest one.
     */
    public Dialog dialog;
    public Button bt_close;
    public WebView wbpolicyview;
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * Its toggle runs both when a tile reveals the camera and gallery buttons and again when
     * either button is tapped.
     */
    public RevealLayout revealLayout;

    /**
     * Resets all mode flags, sets only the PIP flag, and reveals the camera and gallery choice.
     * The "new" preference is written only when it is currently true, which avoids a write on
     * every later tap.
     */
    public static void selectPip(ChooserActivity activity) {
        activity.clearSelections();
        if (Utils.getBooleanPref(activity, "choose_new_pip", false)) {
            Utils.putBooleanPref(activity, "choose_new_pip", false);
        }
        pipChosen = true;
        activity.revealButtons();
    }

    /**
     * Unlike the other select methods, this one leaves the mode flags untouched and skips the
     * camera and gallery step. It opens MainActivity directly.
     */
    public static void selectCollage(ChooserActivity activity) {
        if (Utils.getBooleanPref(activity, "choose_new_collage", false)) {
            Utils.putBooleanPref(activity, "choose_new_collage", false);
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Same pattern as selectPip: it clears the one-time "new" marker, makes mirror the only active
     * mode and reveals the source buttons.
     */
    public static void selectMirror(ChooserActivity activity) {
        if (Utils.getBooleanPref(activity, "choose_new_mirror", false)) {
            Utils.putBooleanPref(activity, "choose_new_mirror", false);
        }
        activity.clearSelections();
        mirrorChosen = true;
        activity.revealButtons();
    }

    /**
     * Makes blender the only active mode. Its gallery button opens Photo2ContainerActivity and its
     * camera button opens CameraBlenderActivity.
     */
    public  static void selectBlender(ChooserActivity activity) {
        if (Utils.getBooleanPref(activity, "choose_new_blender", false)) {
            Utils.putBooleanPref(activity, "choose_new_blender", false);
        }
        activity.clearSelections();
        blenderChosen = true;
        activity.revealButtons();
    }
    /**
     * Makes shape the only active mode. Its gallery path goes through pickPhotoFromGallery with
     * editorType 102 instead of pickFromGallery.
     */
    public  static void selectShape(ChooserActivity activity) {
        if (Utils.getBooleanPref(activity, "choose_new_shape", false)) {
            Utils.putBooleanPref(activity, "choose_new_shape", false);
        }
        activity.clearSelections();
        shapeChosen = true;
        activity.revealButtons();
    }
    /**
     * Makes blender-background the only active mode. Both of its sources end in the crop screen,
     * and the crop result then opens BlenderMainActivity.
     */
    public  static void selectBlenderBg(ChooserActivity activity) {
        if (Utils.getBooleanPref(activity, "choose_new_blender_bg", false)) {
            Utils.putBooleanPref(activity, "choose_new_blender_bg", false);
        }
        activity.clearSelections();
        blenderBgChosen = true;
        activity.revealButtons();
    }

    /**
     * Makes overlay the only active mode. Its sources also go through the crop screen, and the
     * crop result opens OverlayMainActivity.
     */
    public  static void selectOverlay(ChooserActivity activity) {
        if (Utils.getBooleanPref(activity, "choose_new_overlay", false)) {
            Utils.putBooleanPref(activity, "choose_new_overlay", false);
        }
        activity.clearSelections();
        overlayChosen = true;
        activity.revealButtons();
    }

    /**
     * Shows a toast and returns without starting anything when no activity can handle an image
     * PICK intent. Otherwise it starts the system picker with request code 4972, which the gallery
     * branch of onActivityResult handles.
     */
    public final void pickFromGallery() {
        String msg = "Please doownload Gallery app from playstore";
        if (new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI).resolveActivity(getPackageManager()) == null || new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI).resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            return;
        }
        // commit() writes synchronously, so the stored type value is already saved before the
        // picker activity starts.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pl.aprilapps.easyphotopicker.type", 0).commit();
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Multi-select comes from a preference and defaults to false. When several images are
        // chosen, the result arrives as ClipData, which is handled in onActivityResult.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.allow_multiple", false));
        startActivityForResult(intent, 4972);
    }

    /**
     * Two result families are handled here. The three picker codes are turned into a list of Files
     * and given to photoPickerCallback. Code 203 is the crop screen started by onImagesPicked,
     * whose output opens the blender or overlay editor.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 4972, 9068 and 2924 belong to the image picker. pickFromGallery starts 4972 here.
        if (requestCode == 9068 || requestCode == 4972 || requestCode == 2924) {
            ImagePickerBase callbacks = this.photoPickerCallback;
            // request codes of the image picker carry these marker bits
            if ((requestCode & 0x36c) > 0) {
                // For each of the three codes the AND with 0x36c gives 0x36c, which is positive.
                // For example 4972 is 0x136C, and clearing bit 0x4000 leaves it at 4972, so the
                // checks below see the original code.
                int code = requestCode & ~0x4000;
                if (code == 4972 || code == 9068 || code == 2924) {
                    if (resultCode == RESULT_OK) {
                        // Only a code 2924 result whose intent is not a camera photo, as
                        // CollageUtils.isCameraPhoto decides, goes to the documents handler.
                        if (code == 2924 && !CollageUtils.isCameraPhoto(data)) {
                            CollageUtils.onPhotoReturnedFromDocuments(data, this, callbacks);
                        } else if (code == 4972 && !CollageUtils.isCameraPhoto(data)) {
                            // A gallery result is copied into cache files first, so the editors
                            // receive plain File paths rather than content URIs. If any copy
                            // throws, no callback runs and the user only sees the toast.
                            try {
                                ClipData clipData = data.getClipData();
                                ArrayList<File> files = new ArrayList<>();
                                // A single pick arrives in getData() with null ClipData. A
                                // multi-pick lists each URI in ClipData, and every item is copied
                                // in order.
                                if (clipData == null) {
                                    files.add(ImageFiles.copyUriToCache(this, data.getData()));
                                } else {
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        files.add(ImageFiles.copyUriToCache(this, clipData.getItemAt(i).getUri()));
                                    }
                                }
                                // Copies the picked files to the gallery only when that picker
                                // preference is set. It defaults to false.
                                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                                    ImageFiles.saveToGallery(this, files);
                                }
                                int type = CollageUtils.getLastSourceType(this);
                                // Source 1 marks a gallery result. This matches the source passed
                                // to onCleanup for a cancelled 4972.
                                callbacks.onImagesPicked(files, 1, type);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CollageUtils.getLastSourceType(this);
                                Toast.makeText(this, "Unable to open the selected image", Toast.LENGTH_SHORT).show();
                            }
                        } else if (code == 9068 || CollageUtils.isCameraPhoto(data)) {
                            CollageUtils.onPhotoReturnedFromCamera(this, callbacks);
                        } else {
                            CollageUtils.onPhotoReturnedFromDocuments(data, this, callbacks);
                        }
                    } else if (code == 2924) {
                        callbacks.onCleanup(2, CollageUtils.getLastSourceType(this));
                    } else if (code == 4972) {
                        callbacks.onCleanup(1, CollageUtils.getLastSourceType(this));
                    } else {
                        callbacks.onCleanup(3, CollageUtils.getLastSourceType(this));
                    }
                }
            }
        } else if (requestCode == 203) {
            // result is null when the crop screen returns no intent.
            CropImage.ActivityResult result = data != null ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == RESULT_OK) {
                Uri uri = result.getUri();
                // blenderBgChosen is tested before overlayChosen. Because clearSelections leaves
                // only one flag set, at most one of these editors starts. With any other mode
                // active, a successful crop starts nothing.
                if (blenderBgChosen) {
                    File camera_image = new File(uri.getPath());
                    Intent intent = new Intent(this, BlenderMainActivity.class);
                    intent.putExtra("blenderImagePath", camera_image.getAbsolutePath());
                    startActivity(intent);
                } else if (overlayChosen) {
                    File camera_image = new File(uri.getPath());
                    Intent intent = new Intent(this, OverlayMainActivity.class);
                    intent.putExtra("overlayImagePath", camera_image.getAbsolutePath());
                    startActivity(intent);
                }
            } else if (resultCode == 204) {
                result.getError().printStackTrace();
            }
        }
    }


    /**
     * Replaces the default back behaviour with a confirmation dialog. Ok calls finishAffinity,
     * which closes this activity and those below it in the same task. Neither the dialog's
     * negative nor its neutral choice calls finish.
     */
    public void onBackPressed() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.ic_launcher);
        ad.setTitle("Close Application");
        ad.setMessage("Are you sure you want to close application?");
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ChooserActivity.this.finishAffinity();
            }
        });
        ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Opens the store listing for this package through the market: scheme. If no app handles
        // that scheme, it falls back to the web listing.
        ad.setNeutralButton("rate app", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str = "market://details?id=";
                String str2 = "android.intent.action.VIEW";
                String packageName = ChooserActivity.this.getPackageName();
                try {
                    ChooserActivity.this.startActivity(new Intent(str2, Uri.parse(str + packageName)));
                    return;
                } catch (ActivityNotFoundException e) {
                    ChooserActivity.this.startActivity(new Intent(str2, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }
            }
        });
        ad.create().show();
    }

    /**
     * Handles only the camera and gallery buttons, and ignores any other view id. Both branches
     * toggle the reveal layout first and then route by whichever mode flag clearSelections left
     * set. If no flag is set, nothing else happens.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.cameraCDButton) {
            if (id != R.id.galleryCDButton) {
                return;
            }

            this.revealLayout.toggle();
            if (pipChosen) {
                pendingMode = 1;
                pickFromGallery();
            } else if (mirrorChosen) {
                pendingMode = 6;
                pickFromGallery();
            } else if (shapeChosen) {
                pendingMode = 10;
                // editorType is set before pickPhotoFromGallery because the inherited picker uses
                // it. onImagesPicked sets the same value again for pendingMode 10.
                this.editorType = 102;
                pickPhotoFromGallery();
            } else if (blenderChosen) {
                // Blender skips the picker and opens Photo2ContainerActivity directly. pendingMode
                // 8 is recorded, but no pick is started here.
                pendingMode = 8;
                startActivity(new Intent(this, Photo2ContainerActivity.class));
            } else if (blenderBgChosen) {
                // Blender-background and overlay share pendingMode 12, so onImagesPicked sends
                // both to the crop screen. The flags, not pendingMode, later decide which editor
                // opens.
                pendingMode = 12;
                pickFromGallery();
            }else if (overlayChosen) {
                pendingMode = 12;
                pickFromGallery();
            }
        } else {
            this.revealLayout.toggle();
            if (pipChosen) {
                // With pendingMode 0, the captured image reaches onImagesPicked and opens
                // PIPActivity, the same as a gallery pick with mode 1.
                pendingMode = 0;
                CollageUtils.startCameraCapture(this, 0);
            } else if (mirrorChosen) {
                Intent intent2 = new Intent(this, MirrorCameraActivity.class);
                // onActivityResult in this class has no branch for code 101, so this result only
                // reaches the superclass handler.
                startActivityForResult(intent2, 101);
            } else if (shapeChosen) {
                startActivity(new Intent(this, CameraShapeActivity.class));
            } else if (blenderChosen) {
                Intent intent = new Intent(this, CameraBlenderActivity.class);
                startActivityForResult(intent, 101);
            } else if (blenderBgChosen) {
                // A camera capture for blender-background or overlay uses pendingMode 11, which
                // also leads to the crop screen.
                pendingMode = 11;
                CollageUtils.startCameraCapture(this, 0);
            }  else if (overlayChosen) {
                pendingMode = 11;
                CollageUtils.startCameraCapture(this, 0);
            }
        }
    }

    /**
     * Order matters here. Ads start loading, views and listeners are bound, launch extras may
     * start an editor at once, and the label fonts are applied last. The view binding and extras
     * handling sit in one try block, so an exception there skips the remaining bindings but still
     * reaches the font setup.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_chooser_menu);
        final Intent intent = getIntent();
        // Preloads one interstitial so the first tile tap can show it. A failed load leaves the
        // field null, and the next tile tap then retries.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd ad) {
                ChooserActivity.this.interstitialAd = ad;
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ChooserActivity.this.interstitialAd = null;
            }
        });
        this.adContainer = (FrameLayout) findViewById(R.id.adView);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.ads_banner));
        this.adContainer.addView(this.adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        // The adaptive banner width is in dp, so pixels are divided by density. For example, 1080
        // px at density 2.75 gives 392 dp.
        DisplayMetrics widthPixels = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(widthPixels);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) widthPixels.widthPixels) / widthPixels.density));
        this.adView.setAdSize(adSize);
        this.adView.loadAd(bannerRequest);
        try {
            this.revealLayout = (RevealLayout) findViewById(R.id.revelLayout);
            this.cameraButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            this.galleryButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);
            this.selfieLayout = (LinearLayout) findViewById(R.id.m_Selfie);
            this.pipLayout = (LinearLayout) findViewById(R.id.m_Pip);
            this.collageLayout = (LinearLayout) findViewById(R.id.m_Collage);
            this.mirrorLayout = (LinearLayout) findViewById(R.id.m_Mirror);
            this.blenderLayout = (LinearLayout) findViewById(R.id.m_Blender);
            this.shapeLayout = (LinearLayout) findViewById(R.id.m_Shape);
            this.blenderBgLayout = (LinearLayout) findViewById(R.id.m_BlenderBg);
            this.overlayLayout = (LinearLayout) findViewById(R.id.m_Overlay);

            this.cameraButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            this.galleryButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);
            this.cameraButton.setOnClickListener(this);
            this.galleryButton.setOnClickListener(this);
            // Each ad-backed tile follows the same pattern. If an ad is loaded, it is shown and
            // discarded; otherwise a new load starts for a later tap. The selection still runs in
            // both cases, so the feature never waits for an ad.
            this.pipLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                        ChooserActivity.this.interstitialAd = null;
                    } else {
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(ChooserActivity.this, ChooserActivity.this.getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            public void onAdLoaded(InterstitialAd ad) {
                                ChooserActivity.this.interstitialAd = ad;
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                ChooserActivity.this.interstitialAd = null;
                            }
                        });
                    }
                    ChooserActivity.selectPip(ChooserActivity.this);
                }
            });
            this.collageLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                        ChooserActivity.this.interstitialAd = null;
                    } else {
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(ChooserActivity.this, ChooserActivity.this.getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            public void onAdLoaded(InterstitialAd ad) {
                                ChooserActivity.this.interstitialAd = ad;
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                ChooserActivity.this.interstitialAd = null;
                            }
                        });
                    }
                    ChooserActivity.selectCollage(ChooserActivity.this);
                }
            });
            this.mirrorLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                        ChooserActivity.this.interstitialAd = null;
                    } else {
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(ChooserActivity.this, ChooserActivity.this.getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            public void onAdLoaded(InterstitialAd ad) {
                                ChooserActivity.this.interstitialAd = ad;
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                ChooserActivity.this.interstitialAd = null;
                            }
                        });
                    }
                    ChooserActivity.selectMirror(ChooserActivity.this);
                }
            });
            this.blenderLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                        ChooserActivity.this.interstitialAd = null;
                    } else {
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(ChooserActivity.this, ChooserActivity.this.getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            public void onAdLoaded(InterstitialAd ad) {
                                ChooserActivity.this.interstitialAd = ad;
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                ChooserActivity.this.interstitialAd = null;
                            }
                        });
                    }
                    selectBlender(ChooserActivity.this);
                }

            });
            this.shapeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                        ChooserActivity.this.interstitialAd = null;
                    } else {
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(ChooserActivity.this, ChooserActivity.this.getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            public void onAdLoaded(InterstitialAd ad) {
                                ChooserActivity.this.interstitialAd = ad;
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                ChooserActivity.this.interstitialAd = null;
                            }
                        });
                    }
                    selectShape(ChooserActivity.this);
                }

            });
            // The selfie tile shows no interstitial and needs no source choice. It clears the mode
            // flags and opens the selfie camera directly.
            this.selfieLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChooserActivity.this.clearSelections();
                    if (Utils.getBooleanPref(ChooserActivity.this, "choose_new_selfie", false)) {
                        Utils.putBooleanPref(ChooserActivity.this, "choose_new_selfie", false);
                    }
                    ChooserActivity.this.startActivity(new Intent(ChooserActivity.this, CameraSelfieActivity.class));
                }

            });
            this.blenderBgLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                        ChooserActivity.this.interstitialAd = null;
                    } else {
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(ChooserActivity.this, ChooserActivity.this.getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            public void onAdLoaded(InterstitialAd ad) {
                                ChooserActivity.this.interstitialAd = ad;
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                ChooserActivity.this.interstitialAd = null;
                            }
                        });
                    }
                    selectBlenderBg(ChooserActivity.this);
                }

            });

            this.overlayLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                        ChooserActivity.this.interstitialAd = null;
                    } else {
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(ChooserActivity.this, ChooserActivity.this.getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            public void onAdLoaded(InterstitialAd ad) {
                                ChooserActivity.this.interstitialAd = ad;
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                ChooserActivity.this.interstitialAd = null;
                            }
                        });
                    }
                    selectOverlay(ChooserActivity.this);
                }

            });
            // Each tap builds a fresh dialog that loads the bundled index.html from the app's
            // assets into its WebView. The cache is cleared first, so the page is read again from
            // the asset.
            this.policyLayout = (LinearLayout) findViewById(R.id.m_policy);
            this.policyLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChooserActivity.this.dialog = new Dialog(ChooserActivity.this);
                    ChooserActivity.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ChooserActivity.this.dialog.setContentView(R.layout.policy_dialog);
                    ChooserActivity.this.dialog.setCancelable(true);
                    ChooserActivity.this.bt_close = (Button) ChooserActivity.this.dialog.findViewById(R.id.bt_close);
                    ChooserActivity.this.bt_close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ChooserActivity.this.dialog.dismiss();
                        }
                    });
                    ChooserActivity.this.wbpolicyview = (WebView) ChooserActivity.this.dialog.findViewById(R.id.wb_webview);
                    ChooserActivity.this.wbpolicyview.setScrollbarFadingEnabled(false);
                    ChooserActivity.this.wbpolicyview.setHorizontalScrollBarEnabled(false);
                    ChooserActivity.this.wbpolicyview.getSettings().setJavaScriptEnabled(true);
                    ChooserActivity.this.wbpolicyview.getSettings().setUserAgentString("AndroidWebView");
                    ChooserActivity.this.wbpolicyview.clearCache(true);
                    ChooserActivity.this.wbpolicyview.loadUrl("file:///android_asset/index.html");
                    ChooserActivity.this.dialog.show();
                }
            });
            this.rateAppLayout = (LinearLayout) findViewById(R.id.m_rateapp);
            this.rateAppLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String str = "market://details?id=";
                    String str2 = "android.intent.action.VIEW";
                    // Gives haptic feedback on the tile before the store intent is sent. The store
                    // link uses the same market-then-web fallback as the back dialog.
                    v.performHapticFeedback(1);
                    String packageName = ChooserActivity.this.getPackageName();
                    try {
                        ChooserActivity.this.startActivity(new Intent(str2, Uri.parse(str + packageName)));
                    } catch (ActivityNotFoundException e) {
                        ChooserActivity.this.startActivity(new Intent(str2, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            });
            // Opens a publisher search built from the see_more_app string. The web developer page
            // is used when no app handles the market: scheme.
            this.moreAppLayout = (LinearLayout) findViewById(R.id.m_moreapp);
            this.moreAppLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ChooserActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + ChooserActivity.this.getResources().getString(R.string.see_more_app))));
                    } catch (ActivityNotFoundException e) {
                        ChooserActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/developer?id=").append(ChooserActivity.this.getResources().getString(R.string.see_more_app)).toString())));
                    }
                }
            });
            try {
                ((TelephonyManager) getSystemService("phone")).getNetworkCountryIso();
            } catch (Exception e) {
            }
            Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
            Uri ur = intent.getData();
            // Only a data URI that starts with this content-provider prefix is copied into the
            // cache temp.jpg by copyContentToTemp.
            if (!(ur == null || ur.toString() == null || !ur.toString().startsWith("content://com.google.android.apps.photos.content"))) {
                copyContentToTemp(intent);
            }
            // Launch extras are checked in a fixed order: MIRROR, COLLAGE, SHAPE, BLENDER, PIP,
            // BLENDER_BG, OVERLAY. Only the first non-null one is acted on. COLLAGE, SHAPE and
            // BLENDER start nothing, but they still stop the later checks.
            if (getIntent().getStringExtra("MIRROR") != null) {
                launchWithFile(new File(getIntent().getStringExtra("MIRROR").toString()), MirrorEditorActivity.class);
            } else if (getIntent().getStringExtra("COLLAGE") != null) {
            } else {
                if (getIntent().getStringExtra("SHAPE") != null) {
                } else {
                    if (getIntent().getStringExtra("BLENDER") != null) {
                    } else if (getIntent().getStringExtra("PIP") != null) {
                        // A PIP path is passed straight to PIPActivity without a crop. BLENDER_BG
                        // and OVERLAY also open their editors directly from the given path.
                        String path = getIntent().getStringExtra("PIP");
                        Intent intent1 = new Intent(this, PIPActivity.class);
                        intent1.putExtra("pipImagePath", path);
                        startActivity(intent1);
                    } else if (getIntent().getStringExtra("BLENDER_BG") != null) {
                        String path = getIntent().getStringExtra("BLENDER_BG");
                        File camera_image = new File(path);
                        Intent overlayIntent = new Intent(this, BlenderMainActivity.class);
                        overlayIntent.putExtra("blenderImagePath", camera_image.getAbsolutePath());
                        startActivity(overlayIntent);
                    } else if (getIntent().getStringExtra("OVERLAY") != null) {
                        String path = getIntent().getStringExtra("OVERLAY");
                        File camera_image = new File(path);
                        Intent overlayIntent = new Intent(this, OverlayMainActivity.class);
                        overlayIntent.putExtra("overlayImagePath", camera_image.getAbsolutePath());
                        startActivity(overlayIntent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, whether or not it completed. Every label uses one shared
        // constan typeface, while the title uses Sofia.
        final Typeface fontTitle = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.ttf");
        ((TextView) findViewById(R.id.textTitle)).setTypeface(fontTitle);
        this.firstLabel = (TextView) findViewById(R.id.tx_1);
        this.secondLabel = (TextView) findViewById(R.id.tx_2);
        this.thirdLabel = (TextView) findViewById(R.id.tx_3);
        this.fourthLabel = (TextView) findViewById(R.id.tx_4);
        this.fifthLabel = (TextView) findViewById(R.id.tx_5);
        this.secondLabelCopy = (TextView) findViewById(R.id.tx_2);
        this.seventhLabel = (TextView) findViewById(R.id.tx_7);
        this.eighthLabel = (TextView) findViewById(R.id.tx_8);
        this.ninthLabel = (TextView) findViewById(R.id.tx_9);
        this.tenthLabel = (TextView) findViewById(R.id.tx_10);
        this.eleventhLabel = (TextView) findViewById(R.id.tx_11);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/constan.ttf");
        this.firstLabel.setTypeface(font1);
        this.secondLabel.setTypeface(font1);
        this.thirdLabel.setTypeface(font1);
        this.fourthLabel.setTypeface(font1);
        this.fifthLabel.setTypeface(font1);
        this.secondLabelCopy.setTypeface(font1);
        this.seventhLabel.setTypeface(font1);
        this.eighthLabel.setTypeface(font1);
        this.ninthLabel.setTypeface(font1);
        this.tenthLabel.setTypeface(font1);
        this.eleventhLabel.setTypeface(font1);
    }

    /**
     * On the first resume after install, isItFirstTime is set to false and the overlay tile's
     * "new" marker is set to true. Later resumes find false and skip the block.
     */
    public void onResume() {
        super.onResume();
        if (Utils.getBooleanPref(this, "isItFirstTime", true)) {
            Utils.putBooleanPref(this, "isItFirstTime", false);
            Utils.putBooleanPref(this, "choose_new_overlay", true);
            String visible;
            try {
                visible = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime != getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                visible = String.valueOf(false);
            }
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Streams the intent's data URI into cacheDir/temp.jpg, replacing any earlier copy. It returns
     * null when the stream cannot be opened, is null, or fails while being read or written. An
     * IOException from closing the input stream is thrown to the caller.
     */
    public final Uri copyContentToTemp(Intent intent) throws IOException {
        File imgFile = null;
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            if (in != null) {
                try {
                    imgFile = new File(getCacheDir(), "temp.jpg");
                    OutputStream out = new FileOutputStream(imgFile);
                    try {
                        try {
                            // Copies in 4096-byte chunks until read returns -1. For example, a
                            // 10000-byte image takes three writes of 4096, 4096 and 1808 bytes.
                            byte[] buf = new byte[4096];
                            while (true) {
                                int len = in.read(buf);
                                if (len == -1) {
                                    break;
                                }
                                out.write(buf, 0, len);
                            }
                            out.flush();
                        } finally {
                            // The output stream is closed in finally, so it is released even when
                            // a write fails. The failure itself is caught below and turned into a
                            // null file.
                            out.close();
                        }
                    } catch (Exception e) {
                        imgFile = null;
                    }
                } finally {
                    in.close();
                }
            }
        } catch (FileNotFoundException e) {
            imgFile = null;
        }
        if (imgFile != null) {
            // Parsing a bare absolute path gives a Uri with no scheme, such as one whose string is
            // the cache path ending in temp.jpg, rather than a file: Uri.
            return Uri.parse(imgFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * Resets all six mode flags but leaves pendingMode and editorType unchanged. The select
     * methods and the selfie tile call it before choosing a new mode.
     */
    public void clearSelections() {
        pipChosen = false;
        mirrorChosen = false;
        shapeChosen = false;
        blenderChosen = false;
        overlayChosen = false;
        blenderBgChosen = false;
    }

    /**
     * Toggles the reveal layout and hides both source buttons at alpha 0. A background thread
     * waits 500 ms and then fades them in. The animations are posted with runOnUiThread because
     * views may only be changed on the UI thread.
     */
    public void revealButtons() {
        this.revealLayout.toggle();
        this.cameraButton.setAlpha(0.0f);
        this.galleryButton.setAlpha(0.0f);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ChooserActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        new AppearAnimation(ChooserActivity.this.cameraButton).start();
                        new AppearAnimation(ChooserActivity.this.galleryButton).start();
                    }
                });
            }
        }).start();
    }
    /**
     * Receives the picker outcomes forwarded by onActivityResult. It is created as a field
     * initializer, so it exists before onCreate runs.
     */
    public ImagePickerBase photoPickerCallback = new ImagePickerBase() {
        // Only source 3, the camera path, has its last photo file deleted. The file's path is read
        // from preferences and it is removed only if it exists. The other sources need no cleanup.
        public void onCleanup(int imageSource, int type) {
            if (imageSource == 3) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ChooserActivity.this);
                File photoFile = null;
                String lastPhotoPath = prefs.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                if (lastPhotoPath != null) {
                    File lastPhoto = new File(lastPhotoPath);
                    if (lastPhoto.exists()) {
                        photoFile = lastPhoto;
                    }
                }
                if (photoFile != null) {
                    photoFile.delete();
                }
            }
        }

        // A null or empty list does nothing. Otherwise only the first file is used, even when
        // several were picked, and pendingMode chooses what happens to it.
        public void onImagesPicked(List<File> files, int source, int type) {
            if (files != null && files.size() > 0) {
                File file = (File) files.get(0);
                if (ChooserActivity.pendingMode == 0 || ChooserActivity.pendingMode == 1) {
                    Intent pipIntent = new Intent(ChooserActivity.this, PIPActivity.class);
                    pipIntent.putExtra("pipImagePath", file.getAbsolutePath());
                    ChooserActivity.this.startActivity(pipIntent);
                } else if (ChooserActivity.pendingMode == 6){
                    ChooserActivity.this.launchWithFile(file, MirrorEditorActivity.class);
                } else if (ChooserActivity.pendingMode == 8) {
                    ChooserActivity.this.startActivity(new Intent(ChooserActivity.this, Photo2ContainerActivity.class));
                } else if (ChooserActivity.pendingMode == 10) {
                    // Mode 10 only sets editorType to 102, and no activity is started from here.
                    ChooserActivity.this.editorType = 102;
                } else if (ChooserActivity.pendingMode == 11 || ChooserActivity.pendingMode == 12) {
                    Uri imageUri = Uri.parse("file://" + file.getAbsolutePath());
                    // The crop screen shows guidelines. validate() checks the option values before
                    // they are put in the intent.
                    CropImageOptions options = new CropImageOptions();
                    options.guidelines = CropImageView.Guidelines.ON;
                    Activity activity = ChooserActivity.this;
                    options.validate();
                    options.validate();
                    // The crop intent is built by hand using the cropper's extra keys and started
                    // with request code 203. That code is what onActivityResult matches to read
                    // CROP_IMAGE_EXTRA_RESULT.
                    Intent cropIntent = new Intent();
                    cropIntent.setClass(activity, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                    cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    activity.startActivityForResult(cropIntent, 203);
                }
            }
        }

    };
}
