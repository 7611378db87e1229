/*
 * Runs as a started, unbound service that turns the system keyguard off for as long as it lives
 * and listens for screen on and off broadcasts through ScreenStateReceiver.
 */
package com.elnebex.doorlockscreen;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenService extends Service {

	private KeyguardManager keyGuardManager;
	KeyguardManager.KeyguardLock keyGuardManagerLock;
	private BroadcastReceiver screenStateReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override	
	public void onCreate() {
		keyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		keyGuardManagerLock = keyGuardManager.newKeyguardLock("Keyguard");
		keyGuardManagerLock.disableKeyguard();
		// Screen on and off broadcasts reach only receivers registered at runtime, so the filter
		// is registered here.
		IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenStateReceiver = new ScreenStateReceiver();
		registerReceiver(screenStateReceiver, screenStateFilter);
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		// Undoes both steps of onCreate: the keyguard comes back and the receiver stops.
		keyGuardManagerLock.reenableKeyguard();
		unregisterReceiver(screenStateReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
	}

}
