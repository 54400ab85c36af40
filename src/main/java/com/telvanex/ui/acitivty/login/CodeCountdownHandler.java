/*
 * Drives the activation screen's code-request countdown by using the get-code button's own label
 * as the counter: each message 17 reads it, lowers it by one and reposts through the activity's
 * mHandler a second later, until the button is restored.
 */
package com.telvanex.ui.acitivty.login;

import android.os.Handler;
import android.os.Message;

import com.telvanex.R;

class CodeCountdownHandler extends Handler{

    final ActivateUserActivity activity;

    CodeCountdownHandler(ActivateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                String text = activity.getCodeButton.getText().toString();
                int i = 0;
                try{
                    // A label that is not a number leaves i at 0, so it drops to -1 and the button
                    // resets; a label of 60 becomes 59 and another tick is queued.
                    i = Integer.valueOf(text);
                }catch(Exception e){

                }
                i--;
                if (i > 0) {
                    activity.getCodeButton.setText("" + i);
                    activity.mHandler.sendEmptyMessageDelayed(17, 1000);
                } else {
                    activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_code_nopress));
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText("获取验证码");
                }
                break;
        }
    }
}
