/*
 * Tests setting and changing the unlock combination in MainActivity, which is opened through the
 * settings screen's clicks so it receives the same start intent. A new combination needs the same
 * four dial values saved twice. Changing it first needs the stored combination and then a new one
 * twice. Results are read from EPreferences and the latest toast.
 */
package com.elnebex.doorlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	// starts MainActivity the way the settings screen does: the checkbox (1st) or the reset row (2nd)
	private MainActivity openFromSettings(int viewId) {
		// The click queues a start intent, and the activity is then built from that intent.
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(viewId).performClick();
		return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/**
	 * One entry in the flow: set all four dials, then press save.
	 */
	private void enter(Activity activity, int... values) {
		setDials(activity, values);
		activity.findViewById(R.id.txtSave).performClick();
	}

	private void assertStored(int... values) {
		for (int i = 0; i < 4; i++) {
			// A default of -1 tells a missing key apart from a stored dial value.
			assertEquals(values[i], ePref.getPreferencesInt(KEYS[i], -1));
		}
	}

	private void assertDialsAtZero(Activity activity) {
		for (int dial : DIALS) {
			assertEquals(0, ((SeekBar) activity.findViewById(dial)).getProgress());
		}
	}

	@Test
	public void newCombinationIsStoredAfterConfirm() {
		MainActivity main = openFromSettings(R.id.cbLockEnableDisable);
		enter(main, 1, 2, 3, 4);
		enter(main, 1, 2, 3, 4);
		assertEquals(app.getString(R.string.toast_password_match), ShadowToast.getTextOfLatestToast());
		assertStored(1, 2, 3, 4);
		assertTrue(ePref.getPreferencesBoolean(EPreferences.KEY_FIRST_VALUE, false));
		assertTrue(main.isFinishing());
	}

	@Test
	public void confirmRefusesDifferentEntry() {
		MainActivity main = openFromSettings(R.id.cbLockEnableDisable);
		enter(main, 1, 2, 3, 4);
		enter(main, 1, 2, 3, 5);
		assertEquals(app.getString(R.string.toast_password_not_match), ShadowToast.getTextOfLatestToast());
		// A mismatched confirmation resets the dials to 0, keeps the screen open and stores
		// nothing; -20 comes back only when the key is absent.
		assertDialsAtZero(main);
		assertFalse(main.isFinishing());
		assertEquals(-20, ePref.getPreferencesInt(EPreferences.KEY_FIRST_SEEK, -20));

		// The flow restarts at the first entry, so a fresh matching pair is accepted.
		enter(main, 5, 6, 7, 8);
		enter(main, 5, 6, 7, 8);
		assertStored(5, 6, 7, 8);
	}

	@Test
	public void changedCombinationOpensLockScreen() {
		store(1, 2, 3, 4);
		MainActivity main = openFromSettings(R.id.rlReset);
		enter(main, 1, 2, 3, 4);
		assertEquals(app.getString(R.string.toast_match_old_password), ShadowToast.getTextOfLatestToast());
		enter(main, 5, 6, 7, 8);
		enter(main, 5, 6, 7, 8);
		assertEquals(app.getString(R.string.toast_combination_lock_has_set), ShadowToast.getTextOfLatestToast());
		assertStored(5, 6, 7, 8);
		assertTrue(main.isFinishing());

		// The new combination must open a fresh lock screen within 2 seconds.
		StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
		setDials(lock, 5, 6, 7, 8);
		touchHandle(lock);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void wrongOldCombinationChangesNothing() {
		store(1, 2, 3, 4);
		MainActivity main = openFromSettings(R.id.rlReset);
		// A wrong old combination keeps the prompt asking for the old one; the two entries that
		// follow leave the stored 1, 2, 3, 4 in place and the screen open.
		enter(main, 0, 0, 0, 0);
		assertEquals(app.getString(R.string.toast_old_password_not_match), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.txt_enter_old_pass_combination),
				((TextView) main.findViewById(R.id.txtEnterOldPassCombination2)).getText().toString());
		enter(main, 5, 6, 7, 8);
		enter(main, 5, 6, 7, 8);
		assertStored(1, 2, 3, 4);
		assertFalse(main.isFinishing());
	}
}
