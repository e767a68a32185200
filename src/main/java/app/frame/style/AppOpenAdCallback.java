package app.frame.style;

import com.Telmera.PhotoFrame.AppOpenManager;

public class AppOpenAdCallback extends c.g.b.a.a.k {

	public final AppOpenManager manager;

	public AppOpenAdCallback(AppOpenManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void a() {
		// Clears the current ad and the showing flag, then starts loading the next ad.
		manager.appOpenAd = null;
		AppOpenManager.adShowing = false;
		manager.loadAd();
	}


	@Override
	public void b(c.g.b.a.a.a_2 adError) {

	}

	@Override
	public void c() {
		AppOpenManager.adShowing = true;
	}
}
