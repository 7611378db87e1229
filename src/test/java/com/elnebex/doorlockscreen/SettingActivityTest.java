/*
 * Tests the settings screen. The launcher opens it, the lock checkbox either asks for a
 * combination first or starts and stops the lock service, the theme row stores a door choice, the
 * sound icon flips its preference, and the get-more icon opens a store search. Each click's effect
 * is read from the queued start or stop intent or from EPreferences.
 */
package com.elnebex.doorlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestBase {

	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void launcherOpensSettings() throws Exception {
		Activity activity = launch();
		assertEquals(SettingActivity.class, activity.getClass());
		assertNotNull(activity.findViewById(R.id.cbLockEnableDisable));
		assertNotNull(activity.findViewById(R.id.ivSound).getBackground());
	}

	@Test
	public void lockCheckboxAsksForCombinationFirst() {
		// With no combination saved yet (KEY_FIRST_VALUE unset), the checkbox opens MainActivity
		// with the extra "1st" and leaves the lock preference false.
		settings().findViewById(R.id.cbLockEnableDisable).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1st", started.getStringExtra("whichactivity"));
		assertFalse(ePref.getPreferencesBoolean(EPreferences.KEY_CHECK_BOX_PREF, false));
	}

	@Test
	public void lockCheckboxTurnsLockServiceOnAndOff() {
		// Once a combination exists, the first click sets the preference and starts
		// LockScreenService, and the second clears it and stops the service.
		ePref.setPreferencesBoolean(EPreferences.KEY_FIRST_VALUE, true);
		SettingActivity settings = settings();
		settings.findViewById(R.id.cbLockEnableDisable).performClick();
		assertTrue(ePref.getPreferencesBoolean(EPreferences.KEY_CHECK_BOX_PREF, false));
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		settings.findViewById(R.id.cbLockEnableDisable).performClick();
		assertFalse(ePref.getPreferencesBoolean(EPreferences.KEY_CHECK_BOX_PREF, true));
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void themeRowStoresChosenDoor() {
		settings().findViewById(R.id.rlThemeSelect).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ThemeActivity.class.getName(), started.getComponent().getClassName());
		// The four theme views store the values 1 to 4 in this order, and each pick finishes the
		// theme screen.
		int[] doors = { R.id.woodtheme, R.id.whitetheme, R.id.whitetheme1, R.id.woodtheme1 };
		for (int i = 0; i < 4; i++) {
			ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, started).setup().get();
			theme.findViewById(doors[i]).performClick();
			assertEquals(i + 1, ePref.getPreferencesInt(EPreferences.KEY_DOOR_LOCK_BG, 0));
			assertTrue(theme.isFinishing());
		}
		// The last pick, 4, must show door_innerpart3 on MainActivity's door view.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("whichactivity", "1st")).setup().get();
		assertEquals(R.drawable.door_innerpart3,
				shadowOf(((ImageView) main.findViewById(R.id.newdoor)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void soundIconFlipsSoundSetting() {
		SettingActivity settings = settings();
		// From the default, one click stores false and shows the on drawable, and a second click
		// stores true and shows the off drawable.
		settings.findViewById(R.id.ivSound).performClick();
		assertFalse(ePref.getPreferencesBoolean(EPreferences.KEY_SOUND_PREF, true));
		assertEquals(R.drawable.on, background(settings.findViewById(R.id.ivSound)));
		// A second, freshly built settings screen shows that the sound click left the lock
		// checkbox unchecked.
		assertFalse(((CheckBox) settings().findViewById(R.id.cbLockEnableDisable)).isChecked());
		settings.findViewById(R.id.ivSound).performClick();
		assertTrue(ePref.getPreferencesBoolean(EPreferences.KEY_SOUND_PREF, false));
		assertEquals(R.drawable.off, background(settings.findViewById(R.id.ivSound)));
	}

	@Test
	public void getMoreOpensStoreOnSettingsAndThemeScreens() {
		// The same icon id on both screens must start an ACTION_VIEW with the same store search.
		Activity[] screens = { settings(), Robolectric.buildActivity(ThemeActivity.class).setup().get() };
		for (Activity screen : screens) {
			screen.findViewById(R.id.ivGetmore).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("market://search?q=pub:Example Studio", started.getDataString());
		}
	}
}
