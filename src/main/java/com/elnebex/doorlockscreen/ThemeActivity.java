/*
 * Theme picker for the door. Each of four image views stores a theme number under doorlockbg
 * through EPreferences and then closes the screen, and StartActivity reads that number in init to
 * choose its door image. A hint toast appears on opening, and the same ad loading as on the other
 * screens runs before the views are bound.
 */
package com.elnebex.doorlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ThemeActivity extends Activity implements View.OnClickListener {
	ImageView ivWoodTheme, ivWhiteTheme, ivWoodTheme1, ivWhiteTheme1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		Toast.makeText(ThemeActivity.this, getString(R.string.toast_tap_select_theme), Toast.LENGTH_SHORT).show();
		loadAd();
		bindView();
		addListener();
	}

	private void bindView() {
		ivWoodTheme = (ImageView) findViewById(R.id.woodtheme);
		ivWhiteTheme = (ImageView) findViewById(R.id.whitetheme);
		ivWoodTheme1 = (ImageView) findViewById(R.id.woodtheme1);
		ivWhiteTheme1 = (ImageView) findViewById(R.id.whitetheme1);
	}

	/**
	 * Requests a banner for adView and an interstitial that shows itself once loaded; any
	 * exception, such as a missing adView, is printed and ignored.
	 */
	private void loadAd() {
		try {
			final InterstitialAd interstitial = new InterstitialAd(ThemeActivity.this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));

			AdView ad= (AdView)findViewById(R.id.adView);
			AdRequest bannerRequest = new AdRequest.Builder().build();
			ad.loadAd(bannerRequest);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addListener() {
		ivWoodTheme.setOnClickListener(this);
		ivWhiteTheme.setOnClickListener(this);
		ivWoodTheme1.setOnClickListener(this);
		ivWhiteTheme1.setOnClickListener(this);
		findViewById(R.id.ivGetmore).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case are ignored. The theme numbers are not in view order: woodtheme
		// stores 1 (the default door), whitetheme 2, whitetheme1 3 and woodtheme1 4, which
		// StartActivity maps to door_innerpart, door_innerpart1, door_innerpart2 and
		// door_innerpart3.
		switch (v.getId()) {
		case R.id.ivGetmore:
			Intent intentG = new Intent(Intent.ACTION_VIEW);
			intentG.setData(Uri.parse("market://search?q=pub:Example Studio"));
			startActivity(intentG);
			// Each tap requests a new banner and interstitial.
			loadAd();
			break;
		case R.id.woodtheme:
			EPreferences.getInstance(ThemeActivity.this).setPreferencesInt("doorlockbg", 1);
			// Finishing right after saving returns the user to the screen that opened this one,
			// and the new theme appears the next time StartActivity is created.
			finish();
			break;
		case R.id.whitetheme:
			EPreferences.getInstance(ThemeActivity.this).setPreferencesInt("doorlockbg", 2);
			finish();
			break;
		case R.id.whitetheme1:
			EPreferences.getInstance(ThemeActivity.this).setPreferencesInt("doorlockbg", 3);
			finish();
			break;
		case R.id.woodtheme1:
			EPreferences.getInstance(ThemeActivity.this).setPreferencesInt("doorlockbg", 4);
			finish();
			break;
		}

	}
}
