/*
 * Starts LockScreenService on any broadcast this receiver gets, unless the lock-screen check box
 * preference was saved as false; an unsaved preference counts as on.
 */
package com.elnebex.doorlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		boolean isChecked=EPreferences.getInstance(context).getPreferencesBoolean(
				EPreferences.KEY_CHECK_BOX_PREF, true);
		
		if(isChecked){
		//=======Run when boot complete=======//
		Intent intent1 = new Intent(context, LockScreenService.class);
		context.startService(intent1);
		}
	}

}
