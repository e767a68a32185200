/*
 * Sets up application-wide services at startup: it initializes the ads SDK, creates an
 * AppOpenManager, installs multidex, sets global Universal Image Loader defaults, records a
 * first-run flag in the default shared preferences and initializes Paper storage. Since this runs
 * before any activity, screens that call ImageLoader.getInstance() find it already configured.
 */
package com.Telmera.PhotoFrame.grid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.Telmera.PhotoFrame.AppOpenManager;
import com.Telmera.PhotoFrame.R;

import io.paperdb.Paper;

public class CollegeApplication extends MultiDexApplication {

	public static final int DEFAULT_VALUE = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				// Nothing to do, this only makes sure the ads SDK is initialized
			}
		});
		new AppOpenManager(this);
		MultiDex.install(this);
		
		Context context = getApplicationContext();
		
		// Create global configuration and initialize ImageLoader with this configuration
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
		optionsBuilder.displayer(new FadeInBitmapDisplayer(200));
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.showImageOnLoading(R.drawable.progress_animation);
		// Images fade in over 200 ms, are cached on disk, show the progress animation while
		// loading, and are scaled to fill the target size exactly, stretching if needed.
		optionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		DisplayImageOptions defaultOptions = optionsBuilder.build();
		

		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
		configBuilder.defaultDisplayImageOptions(defaultOptions);
		// Display tasks run first-in first-out, so images load in the order they were requested.
		configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO);
		ImageLoaderConfiguration config = configBuilder.build();
		ImageLoader.getInstance().init(config);
		String previouslyStarted = PreferenceManager.getDefaultSharedPreferences(this).getString("new_installation", "");
	    	// Any stored value other than "YES", including the empty default, triggers the write
	    	// once; later launches find "YES" and skip it.
	    	if(previouslyStarted == null || !previouslyStarted.equals("YES")) {
	    		try
		    	{
					SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
					edit.putString("new_installation", "YES");
					// commit writes synchronously on the main thread, and a failure is only
					// printed.
					edit.commit();
				}
		    	catch(Exception e)
		    	{
		    		e.printStackTrace();
		    	}
	    		
	    	}
	    
	    Paper.init(this);
	}
}
