package GRuV.PowerOffShedule.PowerOffShedule;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next full screen ad once the shown one is closed.
 */
class InterstitialAdListener extends AdListener{
	final MainActivity mainActivity;

	InterstitialAdListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Loading a new ad on close keeps one ready for the next time an ad is shown.
	 */
	@Override
	public void onAdClosed() {
		mainActivity.loadInterstitialAd();
	}
}
