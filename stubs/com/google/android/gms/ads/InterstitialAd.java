// Stand-in for Google Mobile Ads (not to be had here): never loads, never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isLoaded() {
		// Always false, unlike the real class, which is true once an ad loads.
		return false;
	}

	public void show() {
	}
}
