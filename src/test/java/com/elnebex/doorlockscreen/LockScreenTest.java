/*
 * Drives the lock-screen parts under Robolectric: the service that raises the lock screen on
 * screen-off, the lock activity's door, battery, clock, dials and sounds, the battery receiver,
 * and the boot receiver. Broadcasts go through the application, and the main looper is idled so
 * that queued receivers and delayed callbacks run before the checks.
 */
package com.elnebex.doorlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest extends AppTestBase {

	/**
	 * Sent as a sticky broadcast so later readers of ACTION_BATTERY_CHANGED see it; it is also
	 * returned for direct onReceive calls.
	 */
	private Intent battery(int level, int plugged) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra("level", level);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		app.sendStickyBroadcast(intent);
		return intent;
	}

	@Test
	public void serviceShowsLockOnScreenOffAndCallSendsFinish() {
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
		// Creating the service must disable the keyguard, and destroying it must re-enable it.
		assertFalse(shadowOf(service.get().keyGuardManagerLock).isEnabled());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		// The lock activity is started from a service, which has no task, so
		// FLAG_ACTIVITY_NEW_TASK must be set.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		StartActivity lock = Robolectric.buildActivity(StartActivity.class, started).setup().get();
		// A ringing call must make the lock activity send exactly one com.lock.finish broadcast
		// and finish.
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.lock.finish".equals(i.getAction())).count());
		assertTrue(lock.isFinishing());

		service.destroy();
		assertTrue(shadowOf(service.get().keyGuardManagerLock).isEnabled());
		// After destroy, no receiver may remain registered for screen-off.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
	}

	@Test
	public void lockScreenOpensOnlyWithStoredCombination() {
		// Door background 3 must show door_innerpart2, and 45% battery must map to bet_4.
		ePref.setPreferencesInt(EPreferences.KEY_DOOR_LOCK_BG, 3);
		store(1, 2, 3, 4);
		battery(45, 0);
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity lock = controller.get();
		idle();

		assertEquals(R.drawable.door_innerpart2,
				shadowOf(((ImageView) lock.findViewById(R.id.ivDoorView)).getDrawable()).getCreatedFromResId());
		assertEquals("45%", ((TextView) lock.findViewById(R.id.tv_power)).getText().toString());
		assertEquals(R.drawable.bet_4, background(lock.findViewById(R.id.rlBatteryImg)));
		TextView tvTime = (TextView) lock.findViewById(R.id.tv_time);
		// Clearing the text first shows that the tick broadcast, not onCreate, wrote the HH:mm
		// value.
		tvTime.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertTrue(tvTime.getText().toString().matches("\\d\\d:\\d\\d"));

		// Last dial off by one, with the sound preference true: the door sound stays silent, and
		// within 2 seconds a mismatch toast appears while the activity stays open.
		setDials(lock, 1, 2, 3, 5);
		ePref.setPreferencesBoolean(EPreferences.KEY_SOUND_PREF, true);
		touchHandle(lock);
		assertFalse(lock.mpDoorLock.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(app.getString(R.string.toast_password_not_match), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());

		((SeekBar) lock.findViewById(R.id.fourSeekBar)).setProgress(4);
		// With the right combination and the sound preference false, the door sound plays and the
		// activity finishes within 2 seconds.
		ePref.setPreferencesBoolean(EPreferences.KEY_SOUND_PREF, false);
		touchHandle(lock);
		assertTrue(lock.mpDoorLock.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(lock.isFinishing());

		controller.destroy();
		// Destroy must release all three players (state END) and remove the phone-state listener,
		// which is read by reflection from the shadow's registration map.
		for (MediaPlayer player : new MediaPlayer[] { lock.mpClick, lock.mpDoorLock, lock.mpCreakingDoor }) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		assertFalse(ReflectionHelpers.<Map<?, ?>>getField(shadowOf(app.getSystemService(TelephonyManager.class)),
				"phoneStateRegistrations").containsKey(lock.phoneStateListener));
	}

	@Test
	public void batteryLevelPictures() {
		RelativeLayout level = new RelativeLayout(app);
		ImageView charging = new ImageView(app);
		PowerChangeReceiver receiver = new PowerChangeReceiver(new TextView(app), level, charging);

		receiver.onReceive(app, battery(0, 0));
		// Level 0 unplugged gives bet_1 and 100 gives bet_10; plugged into AC at 100 still gives
		// bet_10 and shows the charging icon; USB at 50 gives the movie animation.
		assertEquals(R.drawable.bet_1, background(level));
		assertEquals(View.GONE, charging.getVisibility());
		receiver.onReceive(app, battery(100, 0));
		assertEquals(R.drawable.bet_10, background(level));
		receiver.onReceive(app, battery(100, BatteryManager.BATTERY_PLUGGED_AC));
		assertEquals(R.drawable.bet_10, background(level));
		assertEquals(View.VISIBLE, charging.getVisibility());
		receiver.onReceive(app, battery(50, BatteryManager.BATTERY_PLUGGED_USB));
		assertEquals(R.anim.movie, background(level));
	}

	@Test
	public void bootStartsLockServiceOnlyWhenLockIsOn() {
		// Boot with the lock preference off must start no service, and with it on must start
		// LockScreenService.
		ePref.setPreferencesBoolean(EPreferences.KEY_CHECK_BOX_PREF, false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(shadowOf(app).getNextStartedService());

		ePref.setPreferencesBoolean(EPreferences.KEY_CHECK_BOX_PREF, true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
