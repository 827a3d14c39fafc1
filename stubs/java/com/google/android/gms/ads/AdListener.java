// Stand-in for the ad SDK's ad listener, which the package registries here do not serve: the
// stand-in interstitial never shows an ad, so it never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
