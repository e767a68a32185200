/*
 * Keeps at most one app-open ad in appOpenAd and shows it each time an activity of the app starts,
 * as reported by the lifecycle callbacks registered in the constructor.
 */
package com.Telmera.PhotoFrame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.frame.style.AppOpenAdCallback;

/**
 * Loads an app-open ad and shows it when an activity of the app starts; AppOpenAdCallback clears
 * it and loads the next one once it is dismissed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

	public static boolean adShowing = false;

	public AppOpenAd appOpenAd;
	private final Application application;

	public AppOpenManager(Application application) {
		this.application = application;
		application.registerActivityLifecycleCallbacks(this);
		loadAd();
	}

	public void loadAd() {
		// A held ad is kept until it is cleared, so repeated calls start no second load.
		if (appOpenAd != null) {
			return;
		}
		// Only success is handled: a failed load leaves appOpenAd null, and the next activity
		// start tries again.
		AppOpenAd.load(application, application.getString(R.string.ads_app_open), new AdRequest.Builder().build(),
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						appOpenAd = ad;
					}
				});
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// adShowing is not set in this class; while it is true, or before an ad has loaded, a
		// start only triggers a load.
		if (adShowing || appOpenAd == null) {
			loadAd();
			return;
		}
		appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
		appOpenAd.show(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
