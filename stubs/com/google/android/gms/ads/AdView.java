// Stand-in for Google Mobile Ads (not to be had here): an empty banner that serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request; the real banner fetches and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
