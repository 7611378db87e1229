package com.elnebex.doorlockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerUtil {

	// a charger is plugged in when the sticky battery intent names a plug
	public static boolean isConnected(Context context) {
		// A null receiver only reads the sticky battery intent, so nothing stays registered.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}
}
