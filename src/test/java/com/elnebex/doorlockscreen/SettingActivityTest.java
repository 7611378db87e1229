package com.elnebex.doorlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void freshPreferences() {
		EPreferences.pref = null;
	}

	@Test
	public void launcherOpensSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertEquals(SettingActivity.class, activity.getClass());
		assertNotNull(activity.findViewById(R.id.cbLockEnableDisable));
		assertNotNull(activity.findViewById(R.id.ivSound).getBackground());
	}
}
