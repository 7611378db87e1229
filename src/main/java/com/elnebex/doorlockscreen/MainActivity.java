/*
 * Lets the user set or change a lock combination made of four seek bar positions, saved through
 * EPreferences. The "whichactivity" extra picks the flow: "1st" takes a new combination and its
 * confirmation, while "2nd" first checks the stored one, then takes and confirms a new one. Each
 * tap on the save text advances the flow in onClick, with the boolean fields remembering the step
 * between taps. Setup of the mode, the lock service and the door image happens only when the
 * launching intent has extras.
 */
package com.elnebex.doorlockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	EPreferences ePrefs;

	SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;

	TextView txtSave, txtEnterOldPassCombination2;

	/**
	 * Flow mode from the "whichactivity" extra, compared in onClick against "1st" and "2nd".
	 */
	String values;
	Random random;

	int value = 0;
	int valueofseekBar[] = new int[4];
	/**
	 * Combination the current entry is compared against: the first entry in "1st" mode, the stored
	 * one while checking the old combination, and the first new entry while confirming.
	 */
	int matchvalueofseekBar[] = new int[4];
	Bundle extras;
	/**
	 * isFirstTime is true in "1st" mode once the first entry is held and a confirmation is
	 * awaited; myvalue is true in "2nd" mode when the next tap should capture a new combination
	 * rather than confirm one.
	 */
	boolean isFirstTime, myvalue;

	/**
	 * True in "2nd" mode once the stored combination has been matched.
	 */
	boolean ok;
	ImageView newdoor;
	MediaPlayer mediaPlayer;
	@SuppressLint("WorldWriteableFiles")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadAd and bindView look up views, and init needs the
		// bound views, so these calls keep this order.
		setContentView(R.layout.activity_main);
		loadAd();
		bindView();
		init();
		addListener();
	}

	private void bindView() {
		firstSeekBar = (SeekBar) findViewById(R.id.firstSeekBar);
		secondSeekBar = (SeekBar) findViewById(R.id.secondSeekBar);
		thirldSeekBar = (SeekBar) findViewById(R.id.thirldSeekBar);
		fourSeekBar = (SeekBar) findViewById(R.id.fourSeekBar);
		newdoor = (ImageView) findViewById(R.id.newdoor);
		txtSave = (TextView) findViewById(R.id.txtSave);

		txtEnterOldPassCombination2 = (TextView) findViewById(R.id.txtEnterOldPassCombination2);
	}

	
	private void init() {

		isFirstTime = false;
		myvalue = false;
		ePrefs = EPreferences.getInstance(this);
		mediaPlayer= MediaPlayer.create(this, R.raw.click);
		extras = getIntent().getExtras();
		if (extras != null) {
			values = extras.getString("whichactivity");

			ok = false;

			try {

				// Starts the lock service unless the check box preference was saved as false.
				boolean isLockScreenShow=ePrefs.getPreferencesBoolean(EPreferences.KEY_CHECK_BOX_PREF, true);
				if(isLockScreenShow)
				{
				startService(new Intent(MainActivity.this, LockScreenService.class));
				}

				txtEnterOldPassCombination2
						.setText(getString(R.string.txt_enter_old_pass_combination));

			} catch (Exception e) {

				e.printStackTrace();
			}

			// no stored combination yet: set a new one
			if (ePrefs.getPreferencesInt(EPreferences.KEY_FIRST_SEEK, -20) == -20) {
				// -20 comes back only when no first position was ever saved; the mode is then
				// replaced, so a "2nd" request still starts with a new combination.
				values = "1st";
			}

			if (values.equals("1st")) {

				ePrefs.getPreferencesBoolean(
						EPreferences.KEY_FIRST_VALUE, false);

				txtEnterOldPassCombination2
						.setText(getResources().getString(R.string.txt_enter_new_lock_combination));
			}

			firstSeekBar.setProgress(0);
			secondSeekBar.setProgress(0);
			thirldSeekBar.setProgress(0);
			fourSeekBar.setProgress(0);

			valueofseekBar[0] = firstSeekBar.getProgress();
			valueofseekBar[1] = secondSeekBar.getProgress();
			valueofseekBar[2] = thirldSeekBar.getProgress();
			valueofseekBar[3] = fourSeekBar.getProgress();

			// Saved values 2, 3 and 4 pick the alternate doors; 1, the default when unsaved, and
			// any other value show the plain door.
			int def = ePrefs.getPreferencesInt(
					EPreferences.KEY_DOOR_LOCK_BG, 1);
			switch (def) {
			case 2:
				newdoor.setImageResource(R.drawable.door_innerpart1);
				break;
			case 3:
				newdoor.setImageResource(R.drawable.door_innerpart2);
				break;
			case 4:
				newdoor.setImageResource(R.drawable.door_innerpart3);
				break;

			default:
				newdoor.setImageResource(R.drawable.door_innerpart);
				break;
			}
			if (getIntent() != null) {
				// A "kill" extra of 0 closes the screen right after setup.
				if (getIntent().hasExtra("kill")) {
					if (getIntent().getExtras().getInt("kill") == 0) {
						finish();
					}
				}
			}
		}
	}

	private void addListener() {
		// The save text is the only view given this click listener, so onClick does not check
		// which view was tapped.
		txtSave.setOnClickListener(this);

		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);
	}

	private void loadAd() {
		try {
			final InterstitialAd interstitial= new InterstitialAd(MainActivity.this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
										.build();
			adView.loadAd(adRequest);
			
			
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
			// Shows the interstitial as soon as it finishes loading; a failed load is silently
			// ignored.
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					 if (interstitial != null) {
						if (interstitial.isLoaded()) {
						  interstitial.show();
						 }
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

	public void onClick(View v) {

		// In "1st" mode taps alternate between capturing and confirming: bars at 3, 7, 1, 5 are
		// captured and reset to zero, and the next tap saves them only if the bars again read 3,
		// 7, 1, 5.
		if (values.equals("1st")) {
			
			if (!isFirstTime) {
				matchvalueofseekBar[0] = firstSeekBar.getProgress();
				matchvalueofseekBar[1] = secondSeekBar.getProgress();
				matchvalueofseekBar[2] = thirldSeekBar.getProgress();
				matchvalueofseekBar[3] = fourSeekBar.getProgress();

				firstSeekBar.setProgress(0);
				secondSeekBar.setProgress(0);
				thirldSeekBar.setProgress(0);
				fourSeekBar.setProgress(0);
				isFirstTime = true;
				txtEnterOldPassCombination2
						.setText(getString(R.string.txt_confirm_new_lock_combination));
			} else {
				if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
						&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
						&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
						&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.toast_password_match),
							Toast.LENGTH_SHORT).show();
					// All four positions are saved, then KEY_FIRST_VALUE marks a saved
					// combination, before the screen closes.
					ePrefs.setPreferencesInt(
							EPreferences.KEY_FIRST_SEEK,
							firstSeekBar.getProgress());
					ePrefs.setPreferencesInt(
							EPreferences.KEY_SECOND_SEEK,
							secondSeekBar.getProgress());
					ePrefs.setPreferencesInt(
							EPreferences.KEY_THIRD_SEEK,
							thirldSeekBar.getProgress());
					ePrefs.setPreferencesInt(
							EPreferences.KEY_FOURTH_SEEK,
							fourSeekBar.getProgress());
					ePrefs.setPreferencesBoolean(
							EPreferences.KEY_FIRST_VALUE, true);
					finish();
				} else {
					// A failed confirmation clears the flag, so the next tap captures a fresh
					// first entry.
					isFirstTime = false;
					Toast.makeText(getApplicationContext(),
							getString(R.string.toast_password_not_match),
							Toast.LENGTH_SHORT).show();
					firstSeekBar.setProgress(0);
					secondSeekBar.setProgress(0);
					thirldSeekBar.setProgress(0);
					fourSeekBar.setProgress(0);
				}
			}
		} else {
			if (values.equals("2nd")) {

				if (!ok) {
					// Each stored position is read, falling back to the array's current contents
					// when the key is missing.
					matchvalueofseekBar[0] = ePrefs.getPreferencesInt(
							EPreferences.KEY_FIRST_SEEK,
							matchvalueofseekBar[0]);
					matchvalueofseekBar[1] = ePrefs.getPreferencesInt(
							EPreferences.KEY_SECOND_SEEK,
							matchvalueofseekBar[1]);
					matchvalueofseekBar[2] = ePrefs.getPreferencesInt(
							EPreferences.KEY_THIRD_SEEK,
							matchvalueofseekBar[2]);
					matchvalueofseekBar[3] = ePrefs.getPreferencesInt(
							EPreferences.KEY_FOURTH_SEEK,
							matchvalueofseekBar[3]);

					if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
							&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
							&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
							&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {

						// Old combination matched: bars are reset and the flags switch to
						// capturing a new combination on the next tap.
						txtEnterOldPassCombination2
								.setText(getString(R.string.txt_enter_new_lock_combination));
						Toast.makeText(getApplicationContext(),
								getString(R.string.toast_match_old_password),
								Toast.LENGTH_SHORT).show();
						firstSeekBar.setProgress(0);
						secondSeekBar.setProgress(0);
						thirldSeekBar.setProgress(0);
						fourSeekBar.setProgress(0);

						ok = true;
						myvalue = true;

					} else {
						// A wrong old combination keeps ok false, so the next tap checks against
						// the stored one again; the bars are left as they are.
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.toast_old_password_not_match),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (ok) {
						if (myvalue) {
							matchvalueofseekBar[0] = firstSeekBar
									.getProgress();
							matchvalueofseekBar[1] = secondSeekBar
									.getProgress();
							matchvalueofseekBar[2] = thirldSeekBar
									.getProgress();
							matchvalueofseekBar[3] = fourSeekBar
									.getProgress();

							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);

							myvalue = false;

							txtEnterOldPassCombination2
									.setText(getString(R.string.txt_confirm_new_lock_combination));

						} else {
							if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
									&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
									&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
									&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.toast_combination_lock_has_set),
										Toast.LENGTH_SHORT).show();
								ePrefs.setPreferencesInt(
										EPreferences.KEY_FIRST_SEEK,
										firstSeekBar.getProgress());
								ePrefs.setPreferencesInt(
										EPreferences.KEY_SECOND_SEEK,
										secondSeekBar.getProgress());
								ePrefs.setPreferencesInt(
										EPreferences.KEY_THIRD_SEEK,
										thirldSeekBar.getProgress());
								ePrefs.setPreferencesInt(
										EPreferences.KEY_FOURTH_SEEK,
										fourSeekBar.getProgress());

								finish();
							} else {
								isFirstTime = false;
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.toast_password_not_match),
										Toast.LENGTH_SHORT).show();
								firstSeekBar.setProgress(0);
								secondSeekBar.setProgress(0);
								thirldSeekBar.setProgress(0);
								fourSeekBar.setProgress(0);
								// A mismatch sends the flow back to capturing a new first entry;
								// the old combination is not asked for again.
								myvalue = true;
							}
						}
					}
				}
			}
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		
	}

	/**
	 * Plays the click each time a drag on any bar begins.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
		mediaPlayer.start();
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
