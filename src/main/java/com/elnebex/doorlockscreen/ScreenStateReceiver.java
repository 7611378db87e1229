/*
 * Opens StartActivity in a new task when the screen turns off, and on first use hooks a call-state
 * listener that broadcasts the "com.lock.finish" action when a call rings or is answered.
 * Screen-on broadcasts only trigger that one-time listener setup.
 */
package com.elnebex.doorlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ScreenStateReceiver extends BroadcastReceiver {
	public static boolean wasScreenOn = true;
	private PhoneListener phoneListener;

	private class PhoneListener extends PhoneStateListener {
		private Intent finishIntent;
		private Context context = null;

		public PhoneListener(Context context) {
			this.context = context;
		}

		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {

			// After broadcasting, the ringing case has no break and falls through to the idle
			// case, which hands the event to the base listener.
			case TelephonyManager.CALL_STATE_RINGING: {
				finishIntent = new Intent();
				finishIntent.setAction("com.lock.finish");
				context.sendBroadcast(finishIntent);
			}
			case TelephonyManager.CALL_STATE_IDLE:
				super.onCallStateChanged(state, incomingNumber);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finishIntent = new Intent();
				finishIntent.setAction("com.lock.finish");
				context.sendBroadcast(finishIntent);
				break;
			}
		}
	}

	public void onReceive(Context context, Intent intent) {

		// The null check keeps one call-state listener per receiver instance, registered with the
		// context of the first broadcast.
		if (phoneListener == null) {
			phoneListener = new PhoneListener(context);
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;

			Intent intent1 = new Intent(context, StartActivity.class);

			// The new-task flag is needed because a receiver's context is not an activity.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent1);
		}else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			
			Intent intent1 = new Intent(context, StartActivity.class);
			
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(intent1);
		}
	}
}
