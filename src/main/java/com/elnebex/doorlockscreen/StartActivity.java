/*
 * Full-screen lock screen drawn as a door with a handle and four seek bars that act as a
 * combination. Touching the handle opens the door only if each bar's progress equals the code
 * stored under key_first_seek through key_fourth_seek; otherwise a toast appears and the handle
 * swings back. During setup it applies the door theme stored as doorlockbg, keeps the time, date
 * and battery views updated through broadcast receivers, and listens for call state so that a
 * ringing or answered call closes the screen. A "com.lock.finish" broadcast or the static
 * isForFinish flag also closes it, while onPause relaunches it when another app's task comes to
 * the front. Door sounds play only when key_sound_pref is false.
 */
package com.elnebex.doorlockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class StartActivity extends Activity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

	public RelativeLayout rlMyLock;
	ImageView mylock1;
	/**
	 * Each bar's progress is one value of the combination, compared index by index with
	 * matchvalueofseekBar.
	 */
	SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;

	public Bitmap clockBitmap;
	ImageView ivLock, ivOpenScreenLock, ivPower, ivDoorView;

	MediaPlayer mpDoorLock, mpClick, mpCreakingDoor;
	public RelativeLayout rlBatteryImg;
	private TextView tvTime, tvDate, tvPower;
	TelephonyManager telephonyManager;
	StateListener phoneStateListener;
	EPreferences ePref;
	private boolean isTimeReceiverRegistered;
	private TimeChangeReceiver timeChangeReceiver;
	private boolean isPowerReceiverRegistered;
	private PowerChangeReceiver powerChangeReceiver;
	/**
	 * Static, so a value set by finishReceiver is also seen by other instances. onResume finishes
	 * when it is true, and onCreate and onDestroy reset it to false.
	 */
	static boolean isForFinish = false;

	BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			isForFinish = true;
			finish();
		}
	};

	/**
	 * Starting progress of each bar, all 0 after init, used as defaults when no code is stored.
	 * With nothing stored, the door therefore opens with every bar left at 0.
	 */
	int[] valueofseekBar = new int[4];
	/**
	 * Stored code, reloaded on each handle touch.
	 */
	int[] matchvalueofseekBar = new int[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		loadAd();
		bindView();
		init();
		addListener();
		// Resetting here stops a flag left over from an earlier instance from closing this one in
		// onResume.
		isForFinish = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so the finish broadcast is only received
		// while the screen is in the foreground.
		registerReceiver(finishReceiver, new IntentFilter("com.lock.finish"));
		if (isForFinish) {
			finish();
		}
	}

	/**
	 * Requests a banner for adView and creates an interstitial whose listener would show it once
	 * loaded; exceptions are printed and ignored.
	 */
	private void loadAd() {
		try {
			final InterstitialAd interstitial = new InterstitialAd(StartActivity.this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));

			AdView ad= (AdView)findViewById(R.id.adView);
			AdRequest bannerRequest = new AdRequest.Builder().build();
			ad.loadAd(bannerRequest);
			
			AdRequest adRequest = new AdRequest.Builder().build();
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

	private void bindView() {
		ivLock = (ImageView) findViewById(R.id.ivLock);
		ivDoorView = (ImageView) findViewById(R.id.ivDoorView);
		ivOpenScreenLock = (ImageView) findViewById(R.id.ivOpenScreenLock);
		ivPower = (ImageView) findViewById(R.id.ivPower);

		rlMyLock = (RelativeLayout) findViewById(R.id.mylock);
		mylock1 = (ImageView) findViewById(R.id.mylock1);
		// The three players belong to this instance and are released in onDestroy.
		mpClick = MediaPlayer.create(StartActivity.this, R.raw.click);
		mpDoorLock = MediaPlayer.create(StartActivity.this, R.raw.doorlock);
		mpCreakingDoor = MediaPlayer.create(StartActivity.this, R.raw.creakingdoor); 

		firstSeekBar = (SeekBar) findViewById(R.id.firstSeekBar);
		secondSeekBar = (SeekBar) findViewById(R.id.secondSeekBar);
		thirldSeekBar = (SeekBar) findViewById(R.id.thirldSeekBar);
		fourSeekBar = (SeekBar) findViewById(R.id.fourSeekBar);

		tvTime = (TextView) findViewById(R.id.tv_time);
		tvPower = (TextView) findViewById(R.id.tv_power);
		tvDate = (TextView) findViewById(R.id.tv_date);
		rlBatteryImg = (RelativeLayout) findViewById(R.id.rlBatteryImg);
	}

	private void init() {
		ePref = EPreferences.getInstance(StartActivity.this);
		// ThemeActivity writes doorlockbg. Values 2, 3 and 4 choose alternate door images, while 1
		// and any other value fall back to door_innerpart. The lock and handle images are the same
		// for every theme.
		int doorlockbg = ePref.getPreferencesInt("doorlockbg", 1);

		switch (doorlockbg) {
		case 2:
			ivDoorView.setImageResource(R.drawable.door_innerpart1);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);
			break;
		case 3:
			ivDoorView.setImageResource(R.drawable.door_innerpart2);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);
			break;
		case 4:
			ivDoorView.setImageResource(R.drawable.door_innerpart3);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);
			break;
		default:
			ivDoorView.setImageResource(R.drawable.door_innerpart);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);
			break;
		}

		// Receive call

		phoneStateListener = new StateListener();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Unregistered in onDestroy with LISTEN_NONE, so call events stop reaching a destroyed
		// screen.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		clockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.handle);
		// seekbar

		firstSeekBar.setProgress(0);
		secondSeekBar.setProgress(0);
		thirldSeekBar.setProgress(0);
		fourSeekBar.setProgress(0);

		// The bars were just set to 0, so all four defaults are 0.
		valueofseekBar[0] = firstSeekBar.getProgress();
		valueofseekBar[1] = secondSeekBar.getProgress();
		valueofseekBar[2] = thirldSeekBar.getProgress();
		valueofseekBar[3] = fourSeekBar.getProgress();

		Typeface fontTime = Typeface.createFromAsset(getAssets(), "abc.ttf");
		Typeface font = Typeface.createFromAsset(getAssets(), "VERDANA.TTF");

		tvTime.setTypeface(fontTime);
		tvTime.setTextColor(Color.GREEN);
		tvTime.setTextSize(50);

		tvDate.setTypeface(font);
		tvDate.setTextSize(17);
		tvDate.setTextColor(Color.parseColor("#2E9CFA"));

		tvPower.setTypeface(font);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);
		// ACTION_TIME_TICK arrives only once a minute, so TimeAndDateSetter below fills the time
		// and date right away instead of leaving them empty until the first tick.
		registerReceiver(timeChangeReceiver, filter);
		isTimeReceiverRegistered = true;
		TimeAndDateSetter timeNdDateSetter = new TimeAndDateSetter(tvTime, tvDate);
		timeNdDateSetter.setTimeAndDate();

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(Intent.ACTION_BATTERY_CHANGED);
		powerChangeReceiver = new PowerChangeReceiver(tvPower, rlBatteryImg, ivPower);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest battery
		// state at once.
		registerReceiver(powerChangeReceiver, filter1);
		// These flags let onDestroy unregister only the receivers that were actually registered.
		isPowerReceiverRegistered = true;

	}

	// touch and seekbar listeners
	private void addListener() {
		ivOpenScreenLock.setOnTouchListener(StartActivity.this);
		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);

	}

	/**
	 * Returns true when the base activity of the newest running task belongs to another package.
	 * getRunningTasks(1) asks for a single task; an empty list or any exception gives false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.toString();
		}
		return false;
	}

	/**
	 * Ringing and off-hook both close the lock screen so the call can be handled; idle and other
	 * states are ignored.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				finish();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isForFinish = false;
		if (isTimeReceiverRegistered) {
			unregisterReceiver(timeChangeReceiver);
		}
		if (isPowerReceiverRegistered) {
			unregisterReceiver(powerChangeReceiver);
		}
		mpClick.release();
		mpDoorLock.release();
		mpCreakingDoor.release();
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public void onPause() {
		// Pairs with the registration in onResume.
		unregisterReceiver(finishReceiver);
		// When another app has come to the front, this instance finishes and a fresh StartActivity
		// starts without animation, so the lock screen returns on top.
		if (isApplicationSentToBackground(StartActivity.this)) {
			finish();
			Intent newintent = new Intent(getApplicationContext(), StartActivity.class);
			newintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(newintent);
		}
		super.onPause();
		
		 
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (view.getId()) {
		case R.id.ivOpenScreenLock:
			try {
				// The current wallpaper becomes mylock1's background before the door animation
				// runs.
				Drawable wallpaperDrawable = WallpaperManager.getInstance(StartActivity.this).getDrawable();
				mylock1.setBackgroundDrawable(wallpaperDrawable);

				// Read on every touch, so a code saved elsewhere takes effect without restarting
				// this screen; the defaults are the all-zero starting values.
				matchvalueofseekBar[0] = ePref.getPreferencesInt("key_first_seek", valueofseekBar[0]);
				matchvalueofseekBar[1] = ePref.getPreferencesInt("key_second_seek", valueofseekBar[1]);
				matchvalueofseekBar[2] = ePref.getPreferencesInt("key_third_seek", valueofseekBar[2]);
				matchvalueofseekBar[3] = ePref.getPreferencesInt("key_fourth_seek", valueofseekBar[3]);

				if (ePref.getPreferencesBoolean("key_sound_pref", true) == false) {
					mpDoorLock.start();
				}
				// Turns the handle from 0 to 30 degrees around a pivot at x 0 and 70% of the
				// handle's height. Fill-after keeps it turned when the animation ends.
				RotateAnimation rotate = new RotateAnimation(0.0f, 30.0f, RotateAnimation.ABSOLUTE, 0.0f, RotateAnimation.RELATIVE_TO_SELF,
						0.7f);
				rotate.setInterpolator(new LinearInterpolator());
				rotate.setDuration(500);
				rotate.setFillEnabled(true);
				rotate.setFillAfter(true);
				ivOpenScreenLock.startAnimation(rotate);
				// Every bar must match its stored value. For example, a stored code of 3,0,7,2
				// with bars at 3,0,7,2 opens the door, while 3,0,6,2 shows the toast and swings
				// the handle back from 30 to 0 degrees.
				if (matchvalueofseekBar[0] == firstSeekBar.getProgress()
						&& matchvalueofseekBar[1] == secondSeekBar.getProgress()
						&& matchvalueofseekBar[2] == thirldSeekBar.getProgress()
						&& matchvalueofseekBar[3] == fourSeekBar.getProgress()) {
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							if (ePref.getPreferencesBoolean("key_sound_pref", true) == false) {
								mpCreakingDoor.start();
							}
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							// The activity finishes only when the door animation ends, and
							// overridePendingTransition(0, 0) stops a window transition from
							// playing after it.
							finish();
							overridePendingTransition(0, 0);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					rlMyLock.startAnimation(animation);
					rlMyLock.setVisibility(View.GONE);
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.toast_password_not_match), Toast.LENGTH_SHORT)
					.show();

					RotateAnimation rotateclose = new RotateAnimation(30.0f, 0.0f, RotateAnimation.ABSOLUTE, 0.0f,
							RotateAnimation.RELATIVE_TO_SELF, 0.7f);
					rotateclose.setInterpolator(new LinearInterpolator());
					rotateclose.setDuration(500);
					rotateclose.setFillEnabled(true);
					rotateclose.setFillAfter(true);
					ivOpenScreenLock.startAnimation(rotateclose);
				}
			} catch (Exception e) {
			}
			break;
		}
		// Returns false, so the event is not consumed. The switch does not look at the action, so
		// the check above runs for every event this listener receives.
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The click plays when a drag starts on any bar, whatever the value of key_sound_pref.
		mpClick.start();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
