/*
 * Counts the get-code button down once per second: it reads the button text as a number,
 * decrements it and reposts message 14, then restores the button when the count reaches zero.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Handler;
import android.os.Message;

import com.telvanex.R;

class CodeCountdownHandler extends Handler{
	final BalanceSetPayPwdActivity activity;
	CodeCountdownHandler(BalanceSetPayPwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			String numStr = activity.getCodeButton.getText().toString();
			int num = 0;
			try {
				// Text that is not a number, such as "获取验证码", parses as 0, so that tick resets the
				// button at once.
				num = Integer.valueOf(numStr);
			} catch (Exception e) {
				num = 0;
			}
			// Example: "60" becomes 59 and schedules another tick; "1" becomes 0, which re-enables
			// the button with its label.
			num--;
			if (num > 0) {
				activity.getCodeButton.setText(num + "");
				activity.mHandler.sendEmptyMessageDelayed(14, 1000);
			} else {
				activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_code_nopress));
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("获取验证码");
			}

			break;
		}
	 
	}
}
