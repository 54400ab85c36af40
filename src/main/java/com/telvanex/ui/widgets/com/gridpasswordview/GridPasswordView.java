/*
 * Lays out a hidden zero-width EditText followed by six equal-weight cells separated by one-line
 * dividers, inside a white frame with a grey stroke. The EditText holds the only copy of the
 * password. After every edit, PasswordWatcher redraws the cells from it and then calls the
 * listener, so typing, deleting and clearPassword all take the same path. A tap anywhere on the
 * row focuses the field and asks for the soft keyboard.
 */
package com.telvanex.ui.widgets.com.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-cell pay password entry: a row of cells showing one dot per typed digit, fed by a hidden
 * number-password field. Tapping the row brings up the keyboard. Every change is reported to the
 * listener, first through onTextChanged and then through onInputFinish, with the whole password
 * typed so far.
 */
public class GridPasswordView extends LinearLayout {

	public static final int PASSWORD_LENGTH = 6;
	private static final String DOT = "\u25CF";

	/**
	 * Password listener: onTextChanged(password) on every change, then onInputFinish(password);
	 * the screens act in onInputFinish once the password has all six digits.
	 */
	public interface OnPasswordChangedListener {
		void onTextChanged(String password);

		void onInputFinish(String password);
	}

	/**
	 * Cell i shows a dot exactly when the password has more than i digits.
	 */
	private final TextView[] cells = new TextView[PASSWORD_LENGTH];
	private EditText inputView;
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		super(context);
		init(context);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		float density = getResources().getDisplayMetrics().density;
		// Stroke and divider width: at least 1 px, truncated, so density 2.625 gives 2 px.
		int line = Math.max(1, (int) density);

		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.WHITE);
		frame.setStroke(line, Color.LTGRAY);
		setBackgroundDrawable(frame);

		// The field that really takes the typing; it has no width, the cells show its content.
		inputView = new EditText(context);
		// Number class with the password variation: a numeric keyboard and hidden characters.
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The field never holds more than six digits, so the cell loop below covers every digit.
		inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		inputView.setCursorVisible(false);
		inputView.setBackgroundDrawable(null);
		inputView.addTextChangedListener(new PasswordWatcher());
		// Width 0 and no weight: it takes no room but still holds focus and text.
		addView(inputView, new LayoutParams(0, LayoutParams.MATCH_PARENT));

		// Every cell is 48dp tall; widths are shared equally by the weight of 1.
		int cellHeight = (int) (48 * density);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.BLACK);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			// A divider goes before every cell but the first: five dividers for six cells.
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(Color.LTGRAY);
				addView(divider, new LayoutParams(line, LayoutParams.MATCH_PARENT));
			}
			cells[i] = cell;
			addView(cell, new LayoutParams(0, cellHeight, 1));
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard();
			}
		});
	}

	private void showKeyboard() {
		// The soft keyboard is shown for the focused field, so focus is taken first.
		inputView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * The digits typed so far (empty when none).
	 */
	public String getPassWord() {
		return inputView.getText().toString();
	}

	/**
	 * Empties every cell; the listener is told of the empty password.
	 */
	public void clearPassword() {
		// Goes through afterTextChanged, so the cells empty and onInputFinish also receives "",
		// which the listener must tell apart from a full password.
		inputView.setText("");
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	private class PasswordWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String password = s.toString();
			for (int i = 0; i < PASSWORD_LENGTH; i++) {
				// Example: "123" fills cells 0 to 2 and empties cells 3 to 5.
				cells[i].setText(i < password.length() ? DOT : "");
			}
			// Read once: the listener may clear the field or replace itself while it runs.
			OnPasswordChangedListener current = listener;
			if (current != null) {
				// Both callbacks get this same string. If onTextChanged clears the field,
				// afterTextChanged runs again nested, and onInputFinish then still receives the
				// old password.
				current.onTextChanged(password);
				current.onInputFinish(password);
			}
		}
	}
}
