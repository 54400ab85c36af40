/*
 * Builds the app's AlertDialogs through one private path. Each public factory passes texts and
 * listeners to build, may tint the positive button, and in most cases calls show before returning.
 * build calls create first so getButton returns the real buttons, then wireButton sets on each a
 * DismissClickListener made from the given listener and the dialog. createPhotoSelectDialog builds
 * a list dialog itself but reuses wireButton. No state is kept between calls.
 */
package com.telvanex.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * The app's message and choice dialogs, plain AlertDialogs. Every button first runs the
 * View.OnClickListener given for it (if any) and then closes the dialog. All of them are shown
 * at once, except createDeleteDialog, whose caller shows it.
 */
public class DialogFactory {

	/**
	 * Positive-button text colors: BLUE on confirm-style dialogs, RED on the delete sheet.
	 */
	private static final int BLUE = 0xff2a8ce8;
	private static final int RED = 0xffe5383b;

	private static final String OK = "确定";
	private static final String CANCEL = "取消";

	/**
	 * Question with "取消" and a blue confirm button (okText, or "确定" when empty) that runs ok.
	 * An empty title leaves the title out.
	 */
	public static AlertDialog createBlueInfoDialog(Context context, String title, String message, String okText,
			View.OnClickListener ok) {
		// Always cancelable: Back and an outside touch both close it.
		return createCancelableBlueInfoDialog(context, title, message, okText, ok, true);
	}

	/**
	 * As createBlueInfoDialog; cancelable says whether Back and a touch outside close it.
	 */
	public static AlertDialog createCancelableBlueInfoDialog(Context context, String title, String message,
			String okText, View.OnClickListener ok, boolean cancelable) {
		AlertDialog dialog = build(context, title, message, textOr(okText, OK), ok, CANCEL, null, cancelable);
		// Tinting relies on build having already called create; before that getButton gives null
		// and colorButton skips the button.
		colorButton(dialog, DialogInterface.BUTTON_POSITIVE, BLUE);
		dialog.show();
		return dialog;
	}

	/**
	 * Notice with a single "确定" button that runs ok.
	 */
	public static AlertDialog createInfoDialog(Context context, String title, String message,
			View.OnClickListener ok, boolean cancelable) {
		// A null negativeText makes build add no cancel button, so only 确定 appears.
		AlertDialog dialog = build(context, title, message, OK, ok, null, null, cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows the number under the title, with "取消" and "呼叫"; "呼叫" runs call.
	 */
	public static AlertDialog createCallDialog(Context context, String title, String phone,
			View.OnClickListener call) {
		// The number is the message, so an empty phone leaves the text out through build's isEmpty
		// check.
		AlertDialog dialog = build(context, title, phone, "呼叫", call, CANCEL, null, true);
		colorButton(dialog, DialogInterface.BUTTON_POSITIVE, BLUE);
		dialog.show();
		return dialog;
	}

	/**
	 * Sheet at the bottom of the screen with a red delete button (runs delete) and a cancel
	 * button (runs cancel). Returned unshown.
	 */
	public static Dialog createDeleteDialog(Context context, String cancelText, String deleteText,
			View.OnClickListener delete, View.OnClickListener cancel, boolean cancelable) {
		// Empty deleteText becomes 删除 and empty cancelText becomes 取消; unlike the other factories,
		// both buttons get caller listeners.
		AlertDialog dialog = build(context, null, null, textOr(deleteText, "删除"), delete, textOr(cancelText, CANCEL),
				cancel, cancelable);
		colorButton(dialog, DialogInterface.BUTTON_POSITIVE, RED);
		// At the bottom, sliding in like the app's pickers.
		MealTimeDialog.applyBottomWindow(0, 0, dialog.getWindow());
		// Not shown; the caller must call show.
		return dialog;
	}

	/**
	 * Message without title, with "取消" and a button labelled buttonText ("确定" when empty) that
	 * runs listener.
	 */
	public static AlertDialog createNoTitleButtonDialog(Context context, String message, String buttonText,
			View.OnClickListener listener) {
		AlertDialog dialog = build(context, null, message, textOr(buttonText, OK), listener, CANCEL, null, true);
		colorButton(dialog, DialogInterface.BUTTON_POSITIVE, BLUE);
		dialog.show();
		return dialog;
	}

	/**
	 * Message without title and a single "确定" button that runs listener (may be null).
	 */
	public static AlertDialog createNoTitleDialog(Context context, String message, View.OnClickListener listener) {
		AlertDialog dialog = build(context, null, message, OK, listener, null, null, true);
		dialog.show();
		return dialog;
	}

	/**
	 * The same dialog as createNoTitleDialog.
	 */
	public static AlertDialog showNoTitleDialog(Context context, String message, View.OnClickListener listener) {
		// Only delegates, so the dialog is already shown on return.
		return createNoTitleDialog(context, message, listener);
	}

	/**
	 * Choice between "从相册选择" (runs album) and "拍照" (runs camera), plus "取消". An empty title
	 * leaves the title out.
	 */
	public static AlertDialog createPhotoSelectDialog(Context context, String title,
			final View.OnClickListener album, final View.OnClickListener camera) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
			builder.setTitle(title);
		builder.setNegativeButton(CANCEL, null);
		// A one-element array lets the anonymous item listener reach the dialog, which is created
		// only after that listener.
		final AlertDialog[] holder = new AlertDialog[1];
		// Choosing a row closes the dialog by itself.
		builder.setItems(new CharSequence[] { "从相册选择", "拍照" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// which follows the array order: 0 is 从相册选择 and 1 is 拍照; a null choice is skipped.
				View.OnClickListener chosen = which == 0 ? album : camera;
				// holder[0] is filled before show, so it is set by the time a row can be tapped;
				// the ListView is passed as the clicked View.
				if (chosen != null)
					chosen.onClick(holder[0].getListView());
			}
		});
		AlertDialog dialog = builder.create();
		holder[0] = dialog;
		// create must come before wireButton, or getButton would find no cancel button.
		dialog.create();
		wireButton(dialog, DialogInterface.BUTTON_NEGATIVE, null);
		// At the bottom, sliding in like the app's pickers.
		MealTimeDialog.applyBottomWindow(0, 0, dialog.getWindow());
		dialog.show();
		return dialog;
	}

	/**
	 * Message without title, with "重新输入" (just closes) and a blue button labelled selectText
	 * that runs listener.
	 */
	public static AlertDialog createSelectBlueDialog(Context context, String selectText, String message,
			View.OnClickListener listener) {
		// The 重新输入 button has no listener; only an empty selectText falls back to 确定.
		AlertDialog dialog = build(context, null, message, textOr(selectText, OK), listener, "重新输入", null, true);
		colorButton(dialog, DialogInterface.BUTTON_POSITIVE, BLUE);
		dialog.show();
		return dialog;
	}

	/**
	 * Builds (without showing) a dialog with an optional title, message and up to two buttons;
	 * a null button text leaves that button out.
	 */
	private static AlertDialog build(Context context, String title, String message, String positiveText,
			View.OnClickListener positive, String negativeText, View.OnClickListener negative, boolean cancelable) {
		// Title and message are skipped when empty, but a button is skipped only when its text is
		// null, so an empty label still makes a button.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
			builder.setTitle(title);
		if (!TextUtils.isEmpty(message))
			builder.setMessage(message);
		if (positiveText != null)
			builder.setPositiveButton(positiveText, null);
		if (negativeText != null)
			builder.setNegativeButton(negativeText, null);
		builder.setCancelable(cancelable);
		AlertDialog dialog = builder.create();
		// setCancelable covers Back and setCanceledOnTouchOutside covers outside taps; both follow
		// one flag.
		dialog.setCanceledOnTouchOutside(cancelable);
		// Creates the button views now, so the listeners can be put on them before showing.
		dialog.create();
		wireButton(dialog, DialogInterface.BUTTON_POSITIVE, positive);
		wireButton(dialog, DialogInterface.BUTTON_NEGATIVE, negative);
		return dialog;
	}

	/**
	 * Wraps listener and dialog in a DismissClickListener; a null listener is still wrapped, and a
	 * button that build left out is skipped.
	 */
	private static void wireButton(AlertDialog dialog, int which, View.OnClickListener listener) {
		Button button = dialog.getButton(which);
		if (button != null)
			button.setOnClickListener(new DismissClickListener(listener, dialog));
	}

	private static void colorButton(AlertDialog dialog, int which, int color) {
		Button button = dialog.getButton(which);
		if (button != null)
			button.setTextColor(color);
	}

	/**
	 * Example: both "" and null give the fallback, so textOr(null, OK) is 确定, while textOr("呼叫",
	 * OK) stays 呼叫.
	 */
	private static String textOr(String text, String fallback) {
		return TextUtils.isEmpty(text) ? fallback : text;
	}
}
