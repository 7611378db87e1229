/*
 * Settings screen for the door lock screen. It reads stored flags through EPreferences, shows them
 * in a checkbox and a sound icon, and writes changes back as the user taps. onCreate runs loadAd,
 * bindView, init and addListener in that order, because init and addListener use the view fields
 * that bindView fills. Toggling the checkbox either stores the enabled flag and starts or stops
 * LockScreenService, or, while key_first_value is not yet true, opens MainActivity with the extra
 * "1st" instead. The other rows open MainActivity with "2nd" or open ThemeActivity.
 */
package com.elnebex.doorlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	RelativeLayout rlOpenScreenLock, rldDoorView, rlBarView;
	private Animation animation;
	ImageView ivSound;
	Boolean isLockScreenShow;
	EPreferences ePref;
	CheckBox cbOpenScreenLock;
	RelativeLayout rlThemeSelect, rlPassword, rlResetPassword;

	int againCheck = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		loadAd();
		// Must come before init and addListener, which dereference the views found here.
		bindView();
		init();
		addListener();

	}


	private void bindView() {
		rlBarView = (RelativeLayout) findViewById(R.id.rlBarView);
		rlOpenScreenLock = (RelativeLayout) findViewById(R.id.rlOpenScreenLock);
		rlPassword = (RelativeLayout) findViewById(R.id.rlPassword);
		cbOpenScreenLock = (CheckBox) findViewById(R.id.cbLockEnableDisable);
		rlResetPassword = (RelativeLayout) findViewById(R.id.rlReset);
		rlThemeSelect = (RelativeLayout) findViewById(R.id.rlThemeSelect);
		ivSound = (ImageView) findViewById(R.id.ivSound);
		

	}

	private void init() {
		ePref = EPreferences.getInstance(SettingActivity.this);
		// The default of false means that with nothing stored the lock shows as off.
		isLockScreenShow = ePref.getPreferencesBoolean("key_check_box_pref", false);
		cbOpenScreenLock.setChecked(isLockScreenShow);
		if (ePref.getPreferencesBoolean("key_check_box_pref", false) == false) {
			cbOpenScreenLock.setChecked(false);

		}
		// Sound counts as on when key_sound_pref is false: that branch shows the on drawable,
		// matching onClick and StartActivity, which plays its sounds only on false. The row
		// fade-in animations run only when the flag is true or unset.
		if (ePref.getPreferencesBoolean("key_sound_pref", true) == false) {
			ivSound.setBackgroundResource(R.drawable.on);
			cbOpenScreenLock.setChecked(isLockScreenShow);
		} else {
			ivSound.setBackgroundResource(R.drawable.off);
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadin_translate_right);
			rlOpenScreenLock.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadin_translate_right1);
			rlResetPassword.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadin_translate_right2);
			rlThemeSelect.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadin_translate_right3);
			rlPassword.startAnimation(animation);
		}
	}

	private void addListener() {
		ivSound.setOnClickListener(this);
		rlThemeSelect.setOnClickListener(this);
		rlResetPassword.setOnClickListener(this);
		// The checked-change listener is attached after init has set the initial state, so the
		// setChecked calls in init never reach onCheckedChanged.
		cbOpenScreenLock.setOnCheckedChangeListener(this);
		findViewById(R.id.ivGetmore).setOnClickListener(this);
	}

	/**
	 * Requests a banner for adView and an interstitial that shows itself as soon as it has loaded.
	 * Any exception, such as a layout without adView, is printed and otherwise ignored.
	 */
	private void loadAd() {
		try {
			final InterstitialAd interstitial = new InterstitialAd(SettingActivity.this);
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

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbLockEnableDisable:
			// Until key_first_value is true, toggling does not store key_check_box_pref or touch
			// the service. The user is sent to MainActivity with "1st", and the checkbox keeps the
			// state that was tapped.
			if (ePref.getPreferencesBoolean("key_first_value", false)) {
				ePref.setPreferencesBoolean("key_check_box_pref", isChecked);
				// turnOnOffLockScreen reads the flag back from preferences, so it has to run after
				// the write above.
				turnOnOffLockScreen();
			} else {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("whichactivity", "1st");
				startActivity(intent);
				ePref.getPreferencesBoolean("key_first_value", true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivGetmore:
			Intent intentG = new Intent(Intent.ACTION_VIEW);
			intentG.setData(Uri.parse("market://search?q=pub:Example Studio"));
			startActivity(intentG);
			// Each tap on this button requests a new banner and interstitial.
			loadAd();
			break;
		case R.id.rlReset:
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("whichactivity", "2nd");
			startActivity(intent);
			break;
		case R.id.rlThemeSelect:
			Intent intentTheme = new Intent(getApplicationContext(), ThemeActivity.class);
			startActivity(intentTheme);
			break;
		case R.id.ivSound:
			// Flips key_sound_pref. With the default of true, the first tap stores false and shows
			// the on drawable, which is the state in which StartActivity plays sounds.
			if (ePref.getPreferencesBoolean("key_sound_pref", true)) {
				ivSound.setBackgroundResource(R.drawable.on);
				ePref.setPreferencesBoolean("key_sound_pref", false);
			} else {
				ivSound.setBackgroundResource(R.drawable.off);
				ePref.setPreferencesBoolean("key_sound_pref", true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts LockScreenService when key_check_box_pref is true and stops it otherwise, so the
	 * service follows the stored flag rather than the checkbox.
	 */
	public void turnOnOffLockScreen() {
		if (ePref.getPreferencesBoolean("key_check_box_pref", false)) {
			startService(new Intent(SettingActivity.this, LockScreenService.class));
		} else {
			stopService(new Intent(SettingActivity.this, LockScreenService.class));
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
