/*
 * Bottom-sheet picker for a meal time. The constructor puts the single date and optional food type
 * from a MealTimeDomain into wheel lists and opens the dialog at once, or shows a toast when there
 * is no meal time. show() inflates the layout, pins the window to the bottom, sizes three wheels
 * by screen width and fills the hour wheel from hour_list. Confirm looks up the hour entry at the
 * wheel position and passes it with the meal time to the listener, then dismisses. Because show()
 * runs in the constructor, the listener can only be attached once the dialog is visible.
 */
package com.telvanex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvanex.R;
import com.telvanex.domain.food.MealTimeDomain;
import com.telvanex.domain.food.TimeDomain;
import com.telvanex.ui.widgets.ToastMaker;
import com.telvanex.ui.widgets.wheelview.ListWheelAdapter;
import com.telvanex.ui.widgets.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class MealTimeDialog {

	WheelView dateWheel, typeWheel, timeWheel;// 用餐时间，用餐类型、用餐时段
	private ArrayList<String> dates = new ArrayList<String>();
	private ArrayList<String> foodTypes = new ArrayList<String>();
	private ArrayList<String> hours = new ArrayList<String>();
	Context context;
	/**
	 * Package-visible so CancelClickListener can dismiss it directly.
	 */
	Dialog dialog;
	MealTimeDomain mealTime;
	private List<TimeDomain> timeList =null;
	MealTimeSelectListener selectListener;
	/**
	 * Updated by HourWheelListener on each wheel move.
	 */
	int selectedHourIndex = 0;

	/**
	 * 用餐时间、时段选择对话框
	 */
	public MealTimeDialog(Context context, MealTimeDomain mealTime) {
		this.context = context;
		this.mealTime = mealTime;
		// A null mealTime leaves dates empty, so only the toast appears and show() is not called.
		if (mealTime != null) {
			dates.add(mealTime.date);
			if (!TextUtils.isEmpty(mealTime.food_type))
				foodTypes.add(mealTime.food_type);
		}
		// dates holds at most the one date from mealTime, so this branch depends only on mealTime
		// being non-null.
		if (dates != null && dates.size() > 0) {
			show();
		} else {
			ToastMaker.makeText(context, "没有用餐时间可选", Toast.LENGTH_SHORT).show();
		}
	}

	public void show() {
		// Reused on later calls, but the content view and wheels are inflated anew each time.
		if (dialog == null)
			dialog = new Dialog(context, R.style.dialogStyleButtom);

		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_meal_time_list, null);
		dialog.setContentView(contentView);

		Window window = dialog.getWindow();
		applyBottomWindow(0, 0, window);
		setWindowFullWidth(window);

		View tv_cancel = contentView.findViewById(R.id.tv_cancel);
		View tv_ok = contentView.findViewById(R.id.tv_ok);

		dateWheel = (WheelView) contentView.findViewById(R.id.wheelView_date);
		typeWheel = (WheelView) contentView.findViewById(R.id.wheelView_type);
		timeWheel = (WheelView) contentView.findViewById(R.id.wheelView_time);

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		// Dates take 55% and hours 45% of the screen, while the type wheel gets 0 px. For example,
		// a 1080 px screen gives 594, 0 and 486 px.
		LinearLayout.LayoutParams dateLP = new LinearLayout.LayoutParams((int) (screenWidth * 0.55), LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams typeLP = new LinearLayout.LayoutParams((int) (screenWidth * 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams timeLP = new LinearLayout.LayoutParams((int) (screenWidth * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT);
		dateWheel.setLayoutParams(dateLP);
		typeWheel.setLayoutParams(typeLP);
		timeWheel.setLayoutParams(timeLP);

		dateWheel.setAdapter(new ListWheelAdapter<String>(dates));
		typeWheel.setAdapter(new ListWheelAdapter<String>(foodTypes));
		// 设置用餐时段
		timeList = mealTime.hour_list;
		if(timeList!=null){
			hours.clear();
			for(TimeDomain timeDomain: timeList){
				hours.add(timeDomain.hour);
			}
		}
		timeWheel.setAdapter(new ListWheelAdapter<String>(hours));

		timeWheel.addChangedListener(new HourWheelListener(this));

		// 取消
		tv_cancel.setOnClickListener(new CancelClickListener(this));
		// 确定
		tv_ok.setOnClickListener(new ConfirmClickListener(this));

		// Avoids a second dialog.show() when show() runs again on a dialog that is already visible.
		if (!dialog.isShowing())
			dialog.show();
	}

	public void confirmSelection() {
		// Reads the wheel position directly. An empty or null timeList, or an index past its end,
		// skips the callback but still dismisses.
		int selectedIndex = timeWheel.getCurrentItem();
		if (timeList != null && timeList.size() > 0 && selectedIndex < timeList.size()) {
			TimeDomain newDomain = timeList.get(selectedIndex);
			// No listener exists at construction, so a confirm before setSelectListener only
			// dismisses.
			if (selectListener != null) {
				selectListener.onTimeSelected(mealTime, newDomain);
			}
		}
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public void setSelectListener(MealTimeSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/*** Common Function ***/

	public static void applyBottomWindow(int x, int y, Window window) {
		window.setWindowAnimations(R.style.anim_windows_from_bottom);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = x;
		params.y = y;
		params.alpha = 1.0f;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
	}

	/**
	 * Sets the width in the window's current attributes object to the display width in pixels.
	 */
	public static void setWindowFullWidth(Window window) {
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect outRect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(outRect);
		params.width = dm.widthPixels;
	}

	/**
	 * Receives the dialog's meal time together with the chosen hour entry.
	 */
	public static interface MealTimeSelectListener {
		public void onTimeSelected(MealTimeDomain mealTime, TimeDomain timeDomain);
	}

}
