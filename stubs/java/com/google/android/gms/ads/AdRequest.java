// Stand-in for the ad SDK's ad request, which the package registries here do not serve: it carries
// nothing, as no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
