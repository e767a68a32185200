/*
 * Reacts to full-screen app-open ad events for one AppOpenManager: showing an ad sets the static
 * AppOpenManager.adShowing flag, and dismissal clears the manager's ad, resets that flag and
 * starts loading the next ad.
 */
package app.frame.style;

import com.Telmera.PhotoFrame.AppOpenManager;

public class AppOpenAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {

	public final AppOpenManager manager;

	public AppOpenAdCallback(AppOpenManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onAdDismissedFullScreenContent() {
		manager.appOpenAd = null;
		AppOpenManager.adShowing = false;
		manager.loadAd();
	}


	@Override
	public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

	}

	@Override
	public void onAdShowedFullScreenContent() {
		AppOpenManager.adShowing = true;
	}
}
