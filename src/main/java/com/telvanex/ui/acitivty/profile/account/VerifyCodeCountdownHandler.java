/*
 * Runs a once-per-second countdown on the get-code button. The remaining seconds are kept in the
 * button's own text, and the button is restored when the count runs out.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Handler;
import android.os.Message;

import com.telvanex.R;

class VerifyCodeCountdownHandler extends Handler {

    final BalanceFindPayPwdActivity activity;

    VerifyCodeCountdownHandler(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            case 14:
                // The button text serves as the counter. Text that does not parse as an integer is
                // swallowed by the catch and leaves i at 0.
                int i = 0;
                String s = activity.getCodeButton.getText().toString();
                try
                {
                    i = Integer.valueOf(s);
                }
                catch (Exception exception) { }
                // For example, "60" becomes 59 and another message 14 is queued one second later.
                // "1" drops to 0 and a non-number drops to -1, and both end the countdown.
                if(--i > 0)
                {
                    activity.getCodeButton.setText("" + i);
                    activity.mHandler.sendEmptyMessageDelayed(14, 1000L);
                } else
                {
                    // The reset path restores the color, re-enables the button and puts the label
                    // back, so the text no longer parses as a number.
                    activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_code_nopress));
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText("获取验证码");
                }
                break;
            default:
                return;
        }
    }
}
