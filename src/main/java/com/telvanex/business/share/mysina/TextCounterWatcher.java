/*
 * Tracks how much room is left in a text box with a fixed limit and shows that number in a counter
 * view. The constructor sets the starting count, taking off half the width units of a seed string.
 * After that, onTextChanged recounts from the plain char length on every edit and turns the
 * counter red once it goes below zero. countUnits supplies the width measure used for the seed.
 */
package com.telvanex.business.share.mysina;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TextCounterWatcher implements TextWatcher {

	/**
	 * EditText对象
	 */
	private EditText editText;

	/**
	 * 计数对象
	 */
	private TextView countView;

	/**
	 * 最多可输入数
	 */
	int max;

	/**
	 * 剩余数
	 */
	private int remainCount;

	View mView;

	/**
	 * <p>
	 * 构造函数1
	 * <p>
	 * 创建本对象。
	 * 
	 * @param editText
	 *          EditText对象
	 * @param countView
	 *          计数器对象
	 * @param count
	 *          最大可输入字符
	 * @param seed
	 *          首选字符串
	 * @throws Exception
	 */
	public TextCounterWatcher(EditText editText, TextView countView, int count, String seed) throws Exception {
		if (editText == null) {
			throw new NullPointerException("EditText不能为null");
		}

		// Only zero is refused; a negative limit is accepted.
		if (count == 0) {
			throw new Exception("count大于0");
		}
		this.countView = countView;
		this.editText = editText;
		this.max = count;
		this.countView.setText(this.max + "");
		if (!TextUtils.isEmpty(seed)) {
			// Half of countUnits is taken, so two wide chars use one slot: a 10-char ASCII title
			// with max 140 leaves 135.
			remainCount = this.max - countUnits(seed) / 2;

			if (countView != null) {
				if (remainCount < 0) {
					countView.setText("0");
				} else {
					countView.setText(remainCount + "");
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		int length = editText.getText().toString().length();
		int remainCount = max - length;

		// remainCount equals max only when the box is empty, and both branches then show the same
		// number.
		if (remainCount == max) {
			countView.setText(String.valueOf(max));
		} else {
			countView.setText(String.valueOf(remainCount));
		}

		if (remainCount < 0) {
			countView.setTextColor(Color.RED);
		} else {
			countView.setTextColor(Color.WHITE);
		}

		if (mView != null) {
			mView.setEnabled(TextUtils.isEmpty(s) ? true : false);
		}
	}

	/**
	 * <p>
	 * 计算输入内容的长度，码点在0-255之间的字符长度为1，其他字符长度为2。
	 * 
	 * @param input
	 *          输入内容
	 * @return 输入内容的长度
	 */
	public static int countUnits(String input) {
		int count = 0;
		for (int i = 0; i < input.length(); i++) {
			int codePoint = Character.codePointAt(input, i);
			if ((codePoint >= 0) && (codePoint <= 255)) {
				count++;
			} else {
				count += 2;
			}
			// Skips the low surrogate of a pair, so one supplementary code point adds 2 and not 4.
			i += Character.charCount(codePoint) - 1;
		}
		return count;
	}

}
