/*
 * Writes the current time and a long-form date into two given text views, both formatted in the
 * device's default locale.
 */
package com.elnebex.doorlockscreen;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeAndDateSetter {
	private TextView tvTime, tvDate;

	public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
	}

	public void setTimeAndDate() {
		// One Date feeds both formats, so the time and the date always describe the same moment.
		Date now = new Date();
		tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
		tvDate.setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now));
	}
}
