/*
 * Runs the collage editor screen: it builds a grid view for the chosen layout in a centred
 * relative layout, shows at most one tool panel at a time in a fragment container, and saves the
 * rendered collage as a JPEG. Editor state is shared through static fields of FrameUtils, which
 * onCreate fills (sizes, grid view, overlay layout, current fragment) and onDestroy clears. Each
 * panel opener returns early while FrameUtils.currentFragment is set, and closeFragment resets it.
 * Cell images come back through onActivityResult, keyed by request codes of 4096 or 8192 plus the
 * cell index. Banner and interstitial ads are loaded in onCreate.
 */
package com.Telmera.PhotoFrame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.frame.style.FrameImageLoadListener;
import app.frame.style.StickerFragment;
import app.frame.style.StyleFragment;
import app.frame.style.TextFragment;
import app.frame.style.FrameUtils;
import app.frame.style.grid.ClassicGridView;
import app.frame.style.grid.ExtendedGridView;
import app.sticker.FrameEffectSettings;
import app.frame.style.layout.GridFragment;
import app.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.Telmera.PhotoFrame.grid.CollegeApplication;
import com.Telmera.PhotoFrame.util.AppRater;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements FrameEffectSettings.Listener {
	/**
	 * Insert target for closeFragmentSave, the save path used below Android Q.
	 */
	public static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; 
	/**
	 * Assigned in onCreate; onOptionsItemSelected uses it as the context for a toast.
	 */
	public static MainActivity instance; 

	public static String appName = ""; 
	/**
	 * Set in onCreate to the external storage root plus "/" plus appName; the pre-Q save writes
	 * into this directory, and both save dialogs quote it in their toast.
	 */
	public static String savePath = ""; 


	/**
	 * Pixel size of the popup_menu_bg drawable, read in onCreate; onShowPopup subtracts it from
	 * the screen size so the popup stays fully on screen.
	 */
	public int bgWidth, bgHeight; 
	/**
	 * Square target (screenWidth by screenWidth) for Universal Image Loader loads of the launch
	 * image and of cell images from the 8192 request path.
	 */
	public ImageSize imageSize;
	/**
	 * Fallback width, restored in onCreate if the display reports a width of 0.
	 */
	public int screenWidth = 640; 

	
	/**
	 * Both layouts are looked up in onStart, so they are null before the first onStart; menuPad's
	 * tag holds the index of the cell whose popup is open.
	 */
	public LinearLayout bottomLayout; 
	public LinearLayout menuPad; 
	public Toolbar toolbar; 


	public AdView adView; 
	public FrameLayout adContainer; 

	
	/**
	 * Built once in the constructor and reused by the interstitial load in onCreate.
	 */
	public AdRequest adRequest;
	/**
	 * Stays null until the load callback succeeds and is set back to null on failure, which is why
	 * every show call checks for null first.
	 */
	public InterstitialAd interstitialAd;

	
	/**
	 * Filled from the launching intent's "fullImagePath" extra; the empty string means no image,
	 * and showGrid only loads it when it is non-empty.
	 */
	public String fullImagePath = ""; 
	/**
	 * Looked up in onStart; it holds whichever tool panel is open and is emptied and hidden by
	 * closeFragment.
	 */
	public FrameLayout fragmentContainer; 
	/**
	 * The ad request is built at construction, so it already exists when onCreate passes it to the
	 * interstitial load.
	 */
	public MainActivity() {
		
		AdRequest.Builder builder = new AdRequest.Builder();
		
		adRequest = builder.build();

	}
	/**
	 * Grid numbers below 256 select classic layouts 0 to 62 and numbers from 256 select extended
	 * layouts, 256 plus 0 to 63. The grid view is rebuilt only when it is missing or of the wrong
	 * class. A rebuild copies the style kept in FrameUtils (corner radius, background colour or
	 * image, border) and re-attaches the shared overlay layout, so stickers and text carry over.
	 * For example, showGrid(300) stores 300, checks 300 - 256 = 44 against 64, and builds an
	 * ExtendedGridView. The launch image is then reloaded.
	 */
	public void showGrid(int gridNumber) { 
		FrameUtils.patternIndexA = gridNumber;

		RelativeLayout layout = findViewById(R.id.relativeLayoutMainWork); 

		
		// patternIndexA is stored first, so this class test uses the new grid number.
		if (FrameUtils.effectSettings == null // missing or of the wrong kind for this grid number
				|| (FrameUtils.patternIndexA >= 256 && !(FrameUtils.effectSettings instanceof ExtendedGridView)) 
				|| (FrameUtils.patternIndexA < 256 && !(FrameUtils.effectSettings instanceof ClassicGridView))) {

			
			// The overlay is detached from the old grid view before that view is dropped, because
			// Android refuses to add a view that still has a parent, and the overlay is re-added
			// to the new view below.
			if (FrameUtils.effectSettings != null) {
				
				if (FrameUtils.overlayLayout != null) {
					FrameUtils.effectSettings.removeView(FrameUtils.overlayLayout);

				}
				
				layout.removeView(FrameUtils.effectSettings);
			}

			
			// The local gridNumber is reduced to 0 to 63 only for the range check; setGridNumber
			// later gets the full value from patternIndexA.
			if (FrameUtils.patternIndexA >= 256) { 
				gridNumber = FrameUtils.patternIndexA  - 256; 
				if (gridNumber >= 64) {
					throw new AssertionError();
				}
				FrameUtils.effectSettings = new ExtendedGridView(this);


			} else {
				
				// Classic layouts stop at 62, so 63 or above fails here.
				if (gridNumber >= 63) {
					throw new AssertionError();
				}
				FrameUtils.effectSettings = new ClassicGridView(this);
			}

			
			// onCreate sets toolIndex and fontIndex to the same frameIndex, so the grid is a
			// square centred in the work area.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameUtils.toolIndex, FrameUtils.fontIndex);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			FrameUtils.effectSettings.setLayoutParams(params); 

			
			
			layout.addView(FrameUtils.effectSettings);

			FrameUtils.effectSettings.setGridNumber(FrameUtils.patternIndexA);
			FrameUtils.effectSettings.setCornerRadious(FrameUtils.fadeLevel);
			
			// A background colour takes precedence over a background image; a negative index means
			// that choice is unset.
			if (FrameUtils.patternIndexB >= 0) {
				FrameUtils.effectSettings.setCustomBackgroundColorId(FrameUtils.patternIndexB);
			} else if (FrameUtils.selectedPattern >= 0) {
				FrameUtils.effectSettings.setCustomBackgroundImageId(FrameUtils.selectedPattern);
			}
			FrameUtils.effectSettings.setCustomBorderId(FrameUtils.selectedFrame);
			

			
			// Adding the overlay after the grid's own setup places it last among the children, so
			// it draws over the cells.
			if (FrameUtils.overlayLayout != null) {
				FrameUtils.effectSettings.addView(FrameUtils.overlayLayout);
			}

		} else {
			// The view already has the right class, so its cell images and style stay and only the
			// layout changes.
			FrameUtils.effectSettings.setGridNumber(FrameUtils.patternIndexA);
		}

		// Created once, at the first call, with the same square size as the grid, so overlay
		// coordinates match the grid's.
		if (FrameUtils.overlayLayout == null) {
			FrameUtils.overlayLayout = new RelativeLayout(this);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameUtils.toolIndex, FrameUtils.fontIndex); 
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			FrameUtils.overlayLayout.setLayoutParams(params);
			FrameUtils.effectSettings.addView(FrameUtils.overlayLayout);
		}
		// Keeps the overlay above any cells that setGridNumber adds.
		FrameUtils.overlayLayout.bringToFront();
		// The load is asynchronous; FrameImageLoadListener receives the bitmap each time the
		// layout changes.
		if (!fullImagePath.equals("")) { 
			ImageLoader.getInstance().loadImage(fullImagePath, imageSize, null, new FrameImageLoadListener(this), null);
		}
	}
	
	
	/**
	 * Returns the screen to its main state: removes the current panel, pops the back stack,
	 * empties and hides the container, shows the bottom bar and rebuilds the options menu. Any
	 * exception ends the method at the step it reached.
	 */
	public void closeFragment() {
		try {
			FrameUtils.deactivateAllViews();

			if (FrameUtils.currentFragment != null) { 
				FragmentManager fragmentManager = getSupportFragmentManager();
				Objects.requireNonNull(fragmentManager);
				// Remove operation for the current fragment, committed here
				Fragment fragment = FrameUtils.currentFragment;
				// remove() throws IllegalStateException if the fragment belongs to another FragmentManager;
				// that exception is swallowed by the catch below, leaving the panel state as it was.
				fragmentManager.beginTransaction().remove(fragment).commit();
			}

			// Cleared before the menu is rebuilt, so onCreateOptionsMenu inflates the main menu
			// and the panel buttons' guards let them open a panel again.
			FrameUtils.currentFragment = null;
			// popBackStack only schedules the pop; executePendingTransactions runs it now, before
			// the container's views are removed.
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().executePendingTransactions();
			fragmentContainer.removeAllViews();
			fragmentContainer.setVisibility(View.GONE);

			bottomLayout.setVisibility(View.VISIBLE); 
			menuPad.setVisibility(View.GONE); 

			invalidateOptionsMenu(); 
		} catch (Exception ex) {
			
		}
	}
	
	
	/**
	 * Opens the text panel without adding it to the back stack; it is closed through
	 * closeFragment. The bottom bar is made INVISIBLE rather than GONE, so it keeps its space.
	 */
	public void openTextFragment() {
		try {

			menuPad.setVisibility(View.GONE); 

			bottomLayout.setVisibility(View.INVISIBLE);
			fragmentContainer.setVisibility(View.VISIBLE);

			
			TextFragment fragment = new TextFragment();
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			Objects.requireNonNull(fragmentManager);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			
			transaction.replace(R.id.fragment_continer, fragment);
			

			transaction.commit();

			// Set before invalidateOptionsMenu, so the text menu and title are chosen.
			FrameUtils.currentFragment = fragment; 
			getSupportFragmentManager().executePendingTransactions();

			invalidateOptionsMenu(); 
		} catch (Exception ex) {
			
		}
	}
	
	
	/**
	 * Request codes carry the target cell: onSelectImage uses 4096 plus the cell index, and the
	 * texture path uses 8192 plus the index. Picking for cell 3 sends 4099, giving position 3. The
	 * 8192 check comes first because those codes are also at least 4096.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode >= 8192) {
				 
				Uri selectedImage = imageReturnedIntent.getData();
				// The texture path runs only when the result has extras; otherwise control falls
				// through to the interstitial below. The file path is resolved from the document
				// URI and decoded synchronously at imageSize.
				if (imageReturnedIntent.getExtras() != null) {
					
					String png2 = Utils.getPathFromDocumentUri(this, selectedImage);
					
					int textureIndex = requestCode - 8192;
					Bitmap texture = ImageLoader.getInstance().loadImageSync("file://" + png2, imageSize);
					FrameUtils.effectSettings.setCellImage(texture, textureIndex);
					break;
				}
			} else if (requestCode >= 4096) {
				 
				int position = requestCode - 4096;
				Uri selectedImage = imageReturnedIntent.getData();
				
				// A missing URI or no grid view ends with a toast; nothing is stored for the cell.
				if (selectedImage == null || FrameUtils.effectSettings == null) {
					Toast toast = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
					break;
				}

				
				// Glide decodes off the main thread and delivers the bitmap to onResourceReady,
				// which sets it into the captured cell position; onLoadCleared has nothing to
				// release because the bitmap is handed straight to the grid.
				RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(selectedImage);
				request.into(new CustomTarget<Bitmap>() {
					@Override
					public void onLoadCleared(Drawable placeholder) {
					}
					@Override
					public void onResourceReady(Bitmap object, Transition<? super Bitmap> glideAnimation) {
						FrameUtils.effectSettings.setCellImage((Bitmap)object, position);
					}
				});

				// The URI is stored at once, before the bitmap arrives.
				FrameUtils.imageUris[position] = selectedImage;
				break;
			}
			
			// Reached for request codes below 4096 and for the texture path without extras.
			if (interstitialAd != null) {
				interstitialAd.show(this);
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * With a panel open, Back closes it; otherwise the task is moved to the background instead of
	 * finishing, so the activity and the static editor state remain.
	 */
	@Override
	public void onBackPressed() {
		try {

			if (FrameUtils.currentFragment != null) {
				closeFragment();
			} else {
			    moveTaskToBack(false);
			}
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Opens the layout chooser. It is the only panel added to the back stack, which gives the
	 * popBackStack in closeFragment an entry to pop.
	 */
	public void onButtonGrid(View v) {
		if (FrameUtils.currentFragment != null) return; 
		try {
			menuPad.setVisibility(View.GONE); 

			bottomLayout.setVisibility(View.INVISIBLE);
			fragmentContainer.setVisibility(View.VISIBLE);

			
			GridFragment fragment = new GridFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			Objects.requireNonNull(fragmentManager);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fragment_continer, fragment);
			// Add the transaction to the back stack
			transaction.addToBackStack("");
			transaction.commit();

			FrameUtils.currentFragment = fragment;
			getSupportFragmentManager().executePendingTransactions();

			FrameUtils.deactivateAllViews(); 

			invalidateOptionsMenu(); 
		} catch (Exception ex) {
			
		}
		
	}
	
	/**
	 * Steps: delete the Temp entry in the app's pictures directory, stop if a panel is open,
	 * render the grid, write a JPEG through MediaStore on Android Q and later or through
	 * closeFragmentSave before that, ask the media scanner to index it, offer sharing, then show
	 * the interstitial. Any exception in the outer block ends in a short toast.
	 */
	public void onButtonSave(View v) {
		try {
			
			try { 
				File imgFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
				// File.delete removes a directory only when it is empty; the result is only
				// logged.
				boolean delete = imgFile.delete();
				Log.i("MainActivity", "deleteAllTempFiles: ".concat(delete ? "Deleted" : "Not Deleted"));
			} catch (Exception e) {
				e.printStackTrace();
			}




			if (FrameUtils.currentFragment != null) return; 

			menuPad.setVisibility(View.GONE); 

			FrameUtils.deactivateAllViews();

			Bitmap saveBitmap = null;
			// Renders at 1024, then 512, then 341 pixels (1024 / 3 in integer division) until a
			// bitmap comes back. If all three give null, saveBitmap stays null and the compress
			// below throws, which ends in the outer toast.
			for (int resize = 1; resize < 4; resize++) {
				WeakReference<Bitmap> weakBitmap;
				Bitmap bitmap = FrameUtils.effectSettings.renderBitmap(1024 / resize, 1024 / resize);
				weakBitmap = new WeakReference<>(bitmap);
				saveBitmap = weakBitmap.get();
				if (saveBitmap != null) {
					break;
				}
			}

			ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();
			saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutStream);

			long dateTaken = System.currentTimeMillis();
			// In Android's DateFormat, kk is the hour from 1 to 24; this name is used by the pre-Q
			// save and by both "saved at" toasts.
			String date = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString();
			String filename = date + ".jpg";
			
			// From Android Q the image goes through a MediaStore insert with RELATIVE_PATH under
			// DCIM, named "image_" plus a yyyyMMdd_HH_mm_ss stamp; String.valueOf of the relative
			// File gives just that name.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				@SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
				String filename2 = "image_" + df.format(new Date()) + ".jpg";
				File pictureFile = new File(filename2);
				ContentResolver cr = getContentResolver();
				ContentValues contentVal = new ContentValues();
				contentVal.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(pictureFile));
				contentVal.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
				contentVal.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);
				// The insert creates the media row and returns its content URI; the stream opened
				// on it then receives the JPEG at quality 100.
				Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentVal);
				try {
					OutputStream outputStream = cr.openOutputStream(uri);
					saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					outputStream.flush();
					outputStream.close();

				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
				// Recycled once both compress calls are done; the bitmap is not read again.
				saveBitmap.recycle();
				final Intent savedImageMediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				savedImageMediaScannerIntent.setData(uri);
				getApplicationContext().sendBroadcast(savedImageMediaScannerIntent);
				
				// Yes sends the saved URI through an ACTION_SEND chooser as an image/jpeg stream;
				// No shows a toast naming the file.
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.share_dialog_title) 
						.setMessage(R.string.share_dialog_message) 
						.setIcon(R.mipmap.ic_launcher) 
						.setPositiveButton(R.string.share_dialog_yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {

										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_SEND);
										intent.putExtra(Intent.EXTRA_STREAM, uri);
										intent.setType("image/jpeg");
										startActivity(Intent.createChooser(intent, "Share")); 
									}
								}
						)
						.setNegativeButton(R.string.share_dialog_no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
										Toast.makeText(MainActivity.this, new StringBuilder("Your Image is saved at ").append(savePath).append(File.separator).append(filename).toString(), Toast.LENGTH_LONG).show();
									}
								}
						).create();
				dialog.show();
			} else {
				// Below Android Q the file is written under savePath and registered by path; a
				// null URI means the write or insert failed and goes to the outer catch.
				Uri uri = closeFragmentSave(getContentResolver(), filename, dateTaken, savePath, filename, saveBitmap, null);
				if (uri == null) {
					throw new IllegalStateException("Image could not be saved");
				}
				saveBitmap.recycle();
				final Intent savedImageMediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				savedImageMediaScannerIntent.setData(uri);
				getApplicationContext().sendBroadcast(savedImageMediaScannerIntent);
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.share_dialog_title) 
						.setMessage(R.string.share_dialog_message) 
						.setIcon(R.mipmap.ic_launcher) 
						.setPositiveButton(R.string.share_dialog_yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_SEND);
										intent.putExtra(Intent.EXTRA_STREAM, uri);
										intent.setType("image/jpeg");
										startActivity(Intent.createChooser(intent, "Share")); 

									}
								}
						)
						.setNegativeButton(R.string.share_dialog_no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
										Toast.makeText(MainActivity.this, new StringBuilder("Your Image is saved at ").append(savePath).append(File.separator).append(filename).toString(), Toast.LENGTH_LONG).show();
									}
								}
						).create();

				dialog.show();
			}
			CollegeApplication application = (CollegeApplication) getApplicationContext();
			int defaultValue = CollegeApplication.DEFAULT_VALUE;
			
			// After a successful save the interstitial is shown, if one has loaded.
			if (interstitialAd != null) {
				interstitialAd.show(this);
			}

		} catch (Exception ex) {
			Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
			ex.getMessage();
			
		}
	}
	
	/**
	 * Opens the sticker panel in the same way as the style panel, without a back stack entry.
	 */
	public void onButtonSticker(View v) {
		if (FrameUtils.currentFragment != null) return;  
		try {
			menuPad.setVisibility(View.GONE); 

			bottomLayout.setVisibility(View.INVISIBLE);
			fragmentContainer.setVisibility(View.VISIBLE);

			StickerFragment fragment = new StickerFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			Objects.requireNonNull(fragmentManager);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fragment_continer, fragment);
			transaction.commit();
			FrameUtils.currentFragment = fragment; 
			getSupportFragmentManager().executePendingTransactions();

			FrameUtils.deactivateAllViews(); 

			invalidateOptionsMenu(); 
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Opens the style panel; its OK action returns through closeFragment.
	 */
	public void onButtonStyle(View v) {
		if (FrameUtils.currentFragment != null) return; 
		try {
			menuPad.setVisibility(View.GONE); 

			bottomLayout.setVisibility(View.INVISIBLE);
			fragmentContainer.setVisibility(View.VISIBLE);

			StyleFragment fragment = new StyleFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			Objects.requireNonNull(fragmentManager);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fragment_continer, fragment);
			transaction.commit();

			FrameUtils.currentFragment = fragment; 
			getSupportFragmentManager().executePendingTransactions();

			FrameUtils.deactivateAllViews(); 

			invalidateOptionsMenu(); 
		} catch (Exception e) { }
	}
	
	/**
	 * Order matters: the window feature and flags come before setContentView, then the toolbar and
	 * ads, the launch image path, screen-based sizes, the initial layout panel, a reset of the
	 * shared state, and finally showGrid(0), which needs the sizes set here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		setContentView(R.layout.abm_activity_main);
		toolbar = findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		Objects.requireNonNull(getSupportActionBar()).setTitle("Photo Collage Editor");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		adContainer = findViewById(R.id.adView);
		adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);

		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest bannerRequest = builder.build();
        DisplayMetrics adMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(adMetrics);
        // Adaptive banners take their width in dp: pixels divided by density, so 1080 pixels at
        // density 3.0 gives 360.
        int adWidth = (int) (adMetrics.widthPixels / adMetrics.density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		adView.setAdSize(adSize);
        adView.loadAd(bannerRequest);

		
		
		InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,  new InterstitialAdLoadCallback() {

			@Override
			public void onAdLoaded(InterstitialAd p0) {
				interstitialAd = p0;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError p0) {
				interstitialAd = null;
			}
		});

		
		Intent intent = getIntent();
		if (intent != null ) {
			fullImagePath = intent.getStringExtra("fullImagePath");
			if(fullImagePath == null){
				fullImagePath = "";
			}
		}


		TextView stickerTextView = findViewById(R.id.imageButtonMainBottomSticker);
		// A stored "YES" under new_sticker_found switches the sticker button's top drawable to its
		// "new" variant.
		String flag = PreferenceManager.getDefaultSharedPreferences(this).getString("new_sticker_found", "");
		boolean isNewStickerFound = flag != null && flag.equals("YES");
		
		if (isNewStickerFound) {
			stickerTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_txt_button_sticker_new, 0, 0);
		}
		
		appName = getResources().getString(R.string.app_name);
		savePath =  Environment.getExternalStorageDirectory().toString()+ "/" + appName; // Folder where saved images go
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		if (screenWidth == 0) {
			screenWidth = 640;
		}
		imageSize = new ImageSize(screenWidth, screenWidth);
		// posX and posY hold the screen size in pixels; onShowPopup clamps the popup against them.
		FrameUtils.posX = screenWidth;
		FrameUtils.posY = displayMetrics.heightPixels;

		// Decoded only to read its size for bgWidth and bgHeight.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
		bgWidth = bitmap.getWidth();
		bgHeight = bitmap.getHeight();

		float standardScreenHeight = 800;
		// The frame side is 500/800 of the screen height, capped at the screen width. On 1080 by
		// 1920 pixels this gives min(1200, 1080) = 1080; a large screen then takes 80 percent,
		// 864.
		double frameSize = Math.min(FrameUtils.posY * 500.0F / standardScreenHeight, FrameUtils.posX);
		
		FrameUtils.frameIndex = (int) ((FrameUtils.isLargeScreen(this) ? 0.8 : 1.0) * frameSize);

		FrameUtils.toolIndex = FrameUtils.frameIndex;
		FrameUtils.fontIndex = FrameUtils.frameIndex;
		// Stickers and text fit into a zoomLevel x fontIndex box.
		FrameUtils.zoomLevel = FrameUtils.frameIndex;

		FrameUtils.overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);
        
		
		// The layout chooser opens first, committed with commitAllowingStateLoss and without a
		// back stack entry; as currentFragment it blocks the other panel buttons until it is
		// closed.
		GridFragment fragment = new GridFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		Objects.requireNonNull(fragmentManager);
		FragmentTransaction bt = fragmentManager.beginTransaction();
		bt.add(R.id.fragment_continer, fragment);
		bt.commitAllowingStateLoss();
		FrameUtils.currentFragment = fragment; 

		// The grid view and overlay are cleared, so showGrid(0) builds fresh ones for this
		// activity instead of reusing views from an earlier one.
		FrameUtils.mainActivity = this; 
		FrameUtils.effectSettings = null; 
		FrameUtils.overlayLayout = null;

		for (int i = 0; i < FrameUtils.thumbnails.length; i++) {
			FrameUtils.thumbnails[i] = null; //clear thumbnails
		}

		
		showGrid(0);
		
	}
	/**
	 * Looks up the shared layouts on every start. The app-rater block counts starts in the
	 * "apprater" preferences until "dont_show_again" is set; from the seventh start onward it
	 * launches AppRater on each start.
	 */
	@Override
	public void onStart() {
		super.onStart();
		fragmentContainer = findViewById(R.id.fragment_continer);
		bottomLayout = findViewById(R.id.linearLayoutMainBottom);
		menuPad = findViewById(R.id.linearLayoutMenuPad);
		menuPad.setVisibility(View.GONE);

		
		Context context = getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences("apprater", 0);

		if (!prefs.getBoolean("dont_show_again", false)) {
			
			SharedPreferences.Editor editor = prefs.edit();
			
				long launch_count = prefs.getLong("running_count", 0) + 1;
				editor.putLong("running_count", launch_count);
				// commit writes synchronously, so the new count is stored before the check.
				editor.commit();
				
				if (launch_count >= 7) {
					context.startActivity(new Intent(context, AppRater.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		 ActivityManager am = (ActivityManager) this.getApplicationContext()
		    .getSystemService(Context.ACTIVITY_SERVICE);     
		 String packageName = this.getApplicationContext().getPackageName();
		 List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		 if (procInfos != null)
		 {            
		     for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
		         if (processInfo.processName.equals(packageName)) {            
		             if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {            
		            	 return;
		             }           
		         }
		     }
		 }



	}
	
	/**
	 * Creates the directory if needed and writes the bitmap as JPEG at quality 75, but only when
	 * createNewFile makes a new file; if the file already exists, nothing is written. The media
	 * row with title, name, date and file path is inserted in both cases. Returns the new row's
	 * URI, or null on any exception.
	 */
	public final Uri closeFragmentSave(ContentResolver resolver, String title, long date, String directory, String filename, Bitmap source, byte[] jpegData) {

		String file = directory + "/" + filename;

		File imageFile = new File(directory);
		OutputStream outStream = null;
		
		try {
			if (!imageFile.exists()) { // Create directory
				imageFile.mkdirs();
			}
			imageFile = new File(directory, filename);
			if (imageFile.createNewFile()) {
				outStream = new FileOutputStream(imageFile);
				source.compress(Bitmap.CompressFormat.JPEG, 75, outStream);
			}
			
			if (outStream != null) {
				try {
					// The stream is closed before the media row is inserted, so the file's bytes
					// are flushed first.
					outStream.close();
				} catch(Throwable t) {} 
			}

			ContentValues values = new ContentValues(7);
			values.put(MediaStore.Images.Media.TITLE, title);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
			values.put(MediaStore.Images.Media.DATE_TAKEN, date);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, file);


			return resolver.insert(externalImageUri, values); //return image Uri
		} catch (Exception e) { }

		return null;
		
	}
	
	/**
	 * Opens a gallery picker with request code 4096 plus the cell index, so index 2 sends 4098. If
	 * no app handles ACTION_PICK, a VIEW intent on internal media is tried, and failing that, a
	 * toast is shown.
	 */
	@Override
	public void onSelectImage(int index) {
		try {

			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(photoPickerIntent, 4096 + index);
		} catch (Exception ex2) {
			try {

				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("content://media/internal/images/media"));
				startActivityForResult(intent, 4096 + index);
			} catch (Exception ex) {
				Toast.makeText(this, "Your phone does not have any gallery APP, please download from play store", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * The button's tag holds its grid number as an Integer; the grid switches before the chooser
	 * panel is closed.
	 */
	public void onButtonGridItem(View v) {
		showGrid((Integer) ((ImageButton) v).getTag());
		closeFragment();
	}
	
	
	/**
	 * While the help overlay is visible, onCreateOptionsMenu leaves the menu empty.
	 */
	public void onButtonHelp(View v) {
		if(FrameUtils.currentFragment != null) return;

		menuPad.setVisibility(View.GONE);
		RelativeLayout helpLayout = findViewById(R.id.relativeLayoutHelp);
		helpLayout.setVisibility(View.VISIBLE);
		
		invalidateOptionsMenu(); // Reload options menu
	}
	
	public void onButtonHelpClose(View v) {
		RelativeLayout helpLayout = findViewById(R.id.relativeLayoutHelp);
		helpLayout.setVisibility(View.GONE);
		
		invalidateOptionsMenu(); // Reload options menu
	}
	
	
	/**
	 * Chooses classic or extended with equal chance; % 63 gives 0 to 62 and 256 + % 64 gives 256
	 * to 319, matching showGrid's ranges. A draw of 0.12345 gives 12345 % 63 = 60.
	 */
	public void onButtonRandom(View v) {
		if (FrameUtils.currentFragment != null) return;
		
		
		if (Math.random() < 0.5) {
			showGrid((int)(Math.random() * 100000) % 63);
		} else {
			showGrid(256 + (int)(Math.random() * 100000) % 64);
		}
		
		menuPad.setVisibility(View.GONE); // Hide menu if needed
	}
	
	
	/**
	 * Starts a service by action name, limited to this app's own package by setPackage.
	 */
	@SuppressLint("WrongConstant")
	public void onButtonRotate(View v) {
		Intent intent = new Intent("com.zentertain.service.RotateService");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(this.getPackageName());
		startService(intent);
	}
	
	public void onButtonStickerOK(View v) {
		closeFragment();
	}
	
	public void onButtonStyleOK(View v) {
		closeFragment();
	}
	
	/**
	 * Clears the active view first, so the text panel opens for new text.
	 */
	public void onButtonText(View v) {
		if (FrameUtils.currentFragment != null) return; // Skip while a fragment is shown
		FrameUtils.activeView = null;
		openTextFragment();
	}

	
	/**
	 * FrameUtils.processing is true while a keyboard is available and false when it is hidden;
	 * other keyboardHidden values leave it unchanged. The same service as the rotate button is
	 * then started.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		switch (newConfig.keyboardHidden) {
		case Configuration.KEYBOARDHIDDEN_NO:
			FrameUtils.processing = true;
			break;
		case Configuration.KEYBOARDHIDDEN_YES:
			FrameUtils.processing = false;
		}
		
		
		Intent intent = new Intent("com.zentertain.service.RotateService");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(this.getPackageName());
		startService(intent);
	}
	/**
	 * Chooses the menu by the exact class of the open panel. The style, text and sticker panels
	 * get their own menu and title; any other panel, such as the layout chooser, gets no items and
	 * the main title; with no panel the main menu is used.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		
		
		RelativeLayout helpOverlay = findViewById(R.id.relativeLayoutHelp);
		if (helpOverlay.getVisibility() == View.VISIBLE) {
			return true; // No menu on help screen
		}

		
		if (FrameUtils.currentFragment != null) {
			if (FrameUtils.currentFragment.getClass().equals(StyleFragment.class)) {
				
				getMenuInflater().inflate(R.menu.style, menu);
				Objects.requireNonNull(getSupportActionBar()).setTitle("Design Frame Style");
				return true;
				
			} else if (FrameUtils.currentFragment.getClass().equals(TextFragment.class)) {
				
				getMenuInflater().inflate(R.menu.text, menu);
				Objects.requireNonNull(getSupportActionBar()).setTitle("Add New Text");
				return true;
				
			} else if (FrameUtils.currentFragment.getClass().equals(StickerFragment.class)) {
				
				getMenuInflater().inflate(R.menu.sticker, menu);
				Objects.requireNonNull(getSupportActionBar()).setTitle("Add Sticker");
				return true;
				
			}
		} else {
			getMenuInflater().inflate(R.menu.main, menu);
		}
		
		
		Objects.requireNonNull(getSupportActionBar()).setTitle("Photo Collage Editor");
		return true;
	}
	
	/**
	 * Detaches the overlay and clears the static editor references, so the next onCreate starts
	 * from an empty state.
	 */
	@Override
	public void onDestroy() {
		if (FrameUtils.effectSettings != null) {
			
			if (FrameUtils.overlayLayout != null) {
				FrameUtils.effectSettings.removeView(FrameUtils.overlayLayout);
			}
			
		}
		
		FrameUtils.activeView = null;
		FrameUtils.currentFragment = null;
		FrameUtils.mainActivity = null;
		FrameUtils.posY = 0;
		FrameUtils.posX = 0;
		FrameUtils.effectSettings = null;
		FrameUtils.overlayLayout = null;

		
		super.onDestroy();
	}
	
	
	/**
	 * Every branch returns true, so each item counts as handled. The action_grid_clear item opens
	 * a feedback dialog.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case R.id.action_grid_clear:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Feedback");
			builder.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");

			builder.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					
					try {
						// ACTION_SENDTO with a mailto URI offers only apps that handle email
						// addresses.
						Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
						intent.setData(Uri.parse("mailto: support@mail.example"));
						startActivity(Intent.createChooser(intent, "Send feedback"));
					} catch (Exception ex1) {
					}
				}
			}
			);
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			}
			);

			builder.create().show();
	        break;
	    case R.id.action_grid_rotate:
	    	onButtonRotate(null);
	        break;
	    case R.id.action_save:
	    	onButtonSave(null);
	        break;
	    case R.id.action_style_ok:
	    	onButtonStyleOK(null);
	    	break;
	    case R.id.action_sticker_ok:
	    	onButtonStickerOK(null);
	    	break;
	    case R.id.action_text_ok:
			// Text OK asks the open text panel to finish editing; with no panel open, a toast is
			// shown.
			Fragment ft1 = FrameUtils.currentFragment;
	    	if (((TextFragment) ft1) != null) {
				((TextFragment) ft1).finishEditing();
			} else {
				Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
			}
	    	break;
	    case android.R.id.home:
	    	onBackPressed();
	    	break;
	    default:
	    	break;
		}
		
		return true;
	}

	public void onPopupCancel(View v) {
		menuPad.setVisibility(View.GONE);
	}
	
	public void onPopupChange(View v) {
		menuPad.setVisibility(View.GONE);
		
		// The tag is the cell index stored by onShowPopup; the bounds check keeps it inside the
		// thumbnails array.
		int index = (Integer) menuPad.getTag();
		if (index >= 0 && index < FrameUtils.thumbnails.length) {
			onSelectImage(index);
		}
	}
	
	
	public void onPopupDelete(View v) {
		menuPad.setVisibility(View.GONE);
		
		int index = (Integer) menuPad.getTag();
		if (index >= 0 && index < FrameUtils.thumbnails.length) {
			// Clears both the cell's bitmap and its stored URI, keeping the two in step.
			FrameUtils.effectSettings.setCellImage(null, index);
			FrameUtils.imageUris[index] = null;
		}
	}
	
	/**
	 * Places the cell popup at the grid view's top-left plus the touch offset, clamped so the
	 * popup fits on screen. With posX 1080, bgWidth 300 and an x of 900, x becomes min(900, 780) =
	 * 780.
	 */
	@Override
	public void onShowPopup(int index, Point offset) {
		menuPad.setVisibility(View.VISIBLE);
		menuPad.setTag(Integer.valueOf(index)); // Remember the selected cell
	
		
		int x = FrameUtils.effectSettings.getLeft() + offset.x;
		x = Math.min(x, FrameUtils.posX - bgWidth);
		int y = FrameUtils.effectSettings.getTop() + offset.y;
		y = Math.min(y, FrameUtils.posY - bgHeight);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(x, y, 0, 0);
		menuPad.setLayoutParams(layoutParams);
	}
}
