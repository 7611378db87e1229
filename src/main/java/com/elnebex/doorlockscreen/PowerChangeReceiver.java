/*
 * Updates a battery display from battery-changed broadcasts: the text shows the level as a
 * percentage, and the layout background shows one of ten level images, or a frame animation while
 * connected below 100 percent. It is created in code with the views it updates.
 */
package com.elnebex.doorlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PowerChangeReceiver extends BroadcastReceiver {
	private TextView tvPower;
	private RelativeLayout rlBatteryImg;
	private ImageView ivPower;
	Context context;

	public PowerChangeReceiver(TextView tvPower, RelativeLayout rlBatteryImg,
			ImageView ivPower) {
		this.tvPower = tvPower;
		this.rlBatteryImg = rlBatteryImg;
		this.ivPower = ivPower;
	}

	void animationFunction()
	{
		rlBatteryImg.setBackgroundResource(R.anim.movie);
		AnimationDrawable drawable = (AnimationDrawable) rlBatteryImg.getBackground();
		drawable.start();
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			int level = intent.getIntExtra("level", 0);
			tvPower.setText(String.valueOf(level) + "%");

			// Maps the level to an image index: 100 gives 9 (bet_10), 45 gives 3 (bet_4), 5 gives
			// 0, and 0 stays 0, so levels 0 to 100 stay within the array's 0 to 9.
			int number = level / 10;

			if (level > 0)
				number = Math.max(0, (level / 10) - 1);

			boolean isCharging = PowerUtil.isConnected(context);

			if (!isCharging) {
				ivPower.setVisibility(View.GONE);
				rlBatteryImg.setBackgroundResource(imageArray[number]);
			} else {
				ivPower.setVisibility(View.VISIBLE);
				if (level != 100)
					animationFunction();
				else
					rlBatteryImg.setBackgroundResource(R.drawable.bet_10);
			}

		}

	}

	private int[] imageArray = { R.drawable.bet_1, R.drawable.bet_2,
			R.drawable.bet_3, R.drawable.bet_4, R.drawable.bet_5,
			R.drawable.bet_6, R.drawable.bet_7, R.drawable.bet_8,
			R.drawable.bet_9, R.drawable.bet_10, };

}
