/*
 * Bottom-sheet picker for how a meal is collected. The constructor turns each TransportDomain into
 * a label and preselects the entry whose name matches selectName. It then opens the dialog at
 * once, or shows a toast when the list is null or empty. show() builds a dialog with one
 * full-width wheel and wires the cancel, confirm and wheel-change handlers. Confirm passes the
 * entry at the wheel's current position to the listener, then dismisses; as with the meal time
 * picker, that listener can only be set once the dialog is on screen.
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
import com.telvanex.domain.food.TransportDomain;
import com.telvanex.ui.widgets.ToastMaker;
import com.telvanex.ui.widgets.wheelview.ListWheelAdapter;
import com.telvanex.ui.widgets.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 取餐方式选择对话框
 * 
 */
public class TransportDialog {

	WheelView transportWheel;
	private ArrayList<String> names = new ArrayList<String>();
	Context context;
	Dialog dialog;
	List<TransportDomain> list;
	TransportSelectListener selectListener;
	/**
	 * Indexes list and names alike, since names is built in list order.
	 */
	int selectedIndex = 0;

	/**
	 * 运送方式 选择项
	 */
	public TransportDialog(Context context, List<TransportDomain> list, String selectName) {
		this.context = context;
		this.list = list;
		// A null list becomes empty so later code can call size() on it.
		if (this.list == null) {
			this.list = new ArrayList<TransportDomain>();
		}
		if (list != null && list.size() > 0) {
			for (TransportDomain domain : list) {
				// A zero price shows the bare name; any other price follows the name directly,
				// then 元, with no separator.
				if (domain.price == 0) {
					names.add(domain.name);
				} else {
					names.add(domain.name + domain.price + "元");
				}
			}
		} else
			selectedIndex = 0;

		if (names != null && names.size() > 0) {
			// The selection is set before show(), which moves the wheel to it through
			// showSelected.
			selectByName(selectName);
			show();
		} else {
			ToastMaker.makeText(context, "没有取餐可选", Toast.LENGTH_SHORT).show();
		}
	}

	public void selectByName(String selectName) {
		selectedIndex = findIndexByName(selectName, list);
	}

	public void show() {
		// Creates a new Dialog on every call, unlike MealTimeDialog, which reuses its own.
		dialog = new Dialog(context, R.style.dialogStyleButtom);
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_transport_list, null);
		dialog.setContentView(contentView);

		Window window = dialog.getWindow();
		applyBottomWindow(0, 0, window);
		setWindowFullWidth(window);

		View tv_cancel = contentView.findViewById(R.id.tv_cancel);
		View tv_ok = contentView.findViewById(R.id.tv_ok);
		transportWheel = (WheelView) contentView.findViewById(R.id.wheelView);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The single wheel spans the full screen width.
		LinearLayout.LayoutParams wheelLP = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		transportWheel.setLayoutParams(wheelLP);
		transportWheel.setAdapter(new ListWheelAdapter<String>(names));
		// Applies selectedIndex from selectByName once the wheel has its items.
		showSelected();

		transportWheel.addChangedListener(new TransportWheelListener(this));

		// 取消
		tv_cancel.setOnClickListener(new TransportCancelClickListener(this));
		// 确定
		tv_ok.setOnClickListener(new TransportConfirmClickListener(this));
		dialog.show();
	}

	public void confirmSelection() {
		// Uses the wheel's live position rather than selectedIndex. An empty list or an
		// out-of-range position skips the callback but still dismisses.
		final int currentItem = transportWheel.getCurrentItem();

		if (list != null && list.size() > 0 && currentItem < list.size()) {
			TransportDomain newDomain = list.get(currentItem);
			if (selectListener != null) {
				selectListener.onTransportSelected(newDomain);
			}
		}
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public void showSelected() {
		transportWheel.setCurrentItem(selectedIndex);
	}

	/**
	 * Returns the first index whose name equals the given one; a null or empty name, or no match,
	 * yields 0. For example, with names Pickup and Delivery, the name Delivery gives 1.
	 */
	private int findIndexByName(String name, List<TransportDomain> transports) {
		int index = 0;
		if (!TextUtils.isEmpty(name)) {
			for (int i = 0; i < transports.size(); i++) {
				String n = transports.get(i).name;
				if (name.equals(n)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public void setSelectListener(TransportSelectListener selectListener) {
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
	 * Called with the TransportDomain at the wheel's position when the user confirms.
	 */
	public static interface TransportSelectListener {
		public void onTransportSelected(TransportDomain transport);
	}
}
