/*
 * Refreshes two text views with the current time and date whenever it receives the system's
 * once-a-minute time tick broadcast.
 */
package com.elnebex.doorlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

public class TimeChangeReceiver extends BroadcastReceiver {
	private TextView tvTime, tvDate;

	public TimeChangeReceiver(TextView tvTime, TextView tvDate) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, so registering it for more actions changes nothing.
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();
		}
	}
}
