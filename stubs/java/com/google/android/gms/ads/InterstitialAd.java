// Stand-in for the ad SDK's full-screen ad, which the package registries here do not serve: it
// loads no ad, never reports itself loaded and so never shows one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/** Whether an ad is loaded: never. */
	public boolean isLoaded() {
		return false;
	}

	/** Shows the loaded ad: there is none. */
	public void show() {
	}

	/** Sets the listener told when a shown ad closes. */
	public void setAdListener(AdListener listener) {
	}
}
