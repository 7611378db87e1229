package com.elnebex.doorlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

// The host's set-up and the user's moves shared by the tests and the start example.
public abstract class AppTestBase {
	/**
	 * Index i of DIALS pairs with index i of KEYS.
	 */
	static final int[] DIALS = { R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar };
	static final String[] KEYS = { EPreferences.KEY_FIRST_SEEK, EPreferences.KEY_SECOND_SEEK,
			EPreferences.KEY_THIRD_SEEK, EPreferences.KEY_FOURTH_SEEK };
	Application app;
	EPreferences ePref;

	// EPreferences keeps its preferences in a static field, which outlives each test's application
	@Before
	public void freshApp() {
		EPreferences.pref = null;
		app = RuntimeEnvironment.getApplication();
		ePref = EPreferences.getInstance(app);
		// Every media source gets a 100 ms duration and no preparation delay, so the players can
		// prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	// the launcher's part: the launch intent from PackageManager, and its activity started
	Activity launch() throws Exception {
		// Null if no activity is a launcher entry, which fails the test with a
		// NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	/**
	 * Here and in setDials, fewer than four values throw ArrayIndexOutOfBoundsException; extra
	 * ones are ignored.
	 */
	void store(int... values) {
		for (int i = 0; i < 4; i++) {
			ePref.setPreferencesInt(KEYS[i], values[i]);
		}
	}

	void setDials(Activity activity, int... values) {
		for (int i = 0; i < 4; i++) {
			((SeekBar) activity.findViewById(DIALS[i])).setProgress(values[i]);
		}
	}

	void touchHandle(Activity lock) {
		// A single ACTION_DOWN at (1, 1), with no MOVE or UP after it.
		lock.findViewById(R.id.ivOpenScreenLock).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	void idle() {
		// Runs only main-looper tasks due now; delayed ones need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	int background(View view) {
		// The drawable resource the background was made from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
