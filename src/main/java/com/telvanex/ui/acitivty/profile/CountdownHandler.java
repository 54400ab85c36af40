/*
 * Runs the verification code countdown on the phone change screen. Each message 17 reads the
 * remaining seconds from the get code button's label, decrements it, and reposts through the
 * activity's mHandler one second later.
 */
package com.telvanex.ui.acitivty.profile;

import android.os.Handler;
import android.os.Message;

import com.telvanex.R;

class CountdownHandler extends Handler {

	final ChangePhoneNumActivity phoneActivity;

	CountdownHandler(ChangePhoneNumActivity inPhoneActivity) {
		phoneActivity = inPhoneActivity;
	}

	@Override  
    public void handleMessage(Message msg) {  
        switch(msg.what){  
	        case 17:  
	        	int time=0;
	        	String getCodeTime=phoneActivity.getCodeButton.getText().toString();
	        	try {
	        		time=Integer.valueOf(getCodeTime);
				} catch (Exception e) {
				}
	        	time--;
	        	// For example, a label of 3 shows 2 and schedules another tick. A label of 1
	        	// becomes 0 and restores the color, the enabled state and the idle text. A
	        	// non-numeric label parses to 0, becomes -1 and also resets.
	        	if(time>0){
	        		phoneActivity.getCodeButton.setText(time+"");
	        		phoneActivity.mHandler.sendEmptyMessageDelayed(17,1000);
	        	}else{
	        		phoneActivity.getCodeButton
	        				.setTextColor(phoneActivity.getResources().getColor(R.color.color_code_nopress));
	        		phoneActivity.getCodeButton.setEnabled(true);
	        		phoneActivity.getCodeButton.setText("获取验证码");
	        	}
	            break;  
        }  
    }
}
