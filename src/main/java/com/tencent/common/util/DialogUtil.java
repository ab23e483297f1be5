/*
 * Static helpers that build and at once show dialogs: a non-cancelable alert from resource ids, a
 * cancelable two-button confirm from text, and a spinner progress dialog. Each returns the shown
 * dialog so the caller can dismiss it later.
 */
package com.tencent.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	/**
	 * Shared listener that only dismisses the dialog; pass it for a button that needs no other
	 * action.
	 */
	public static DialogInterface.OnClickListener dismissListener = new DismissClickListener();

	public static Dialog showAlertDialog(Context context, int icon,
			int title, int msg, int text,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setPositiveButton(text, listener);
		builder.setCancelable(false);
		// A resource id of 0 leaves that part out.
		if (icon != 0)
			builder.setIcon(icon);
		if (title != 0)
			builder.setTitle(title);
		if (msg != 0)
			builder.setMessage(msg);
		return builder.show();
	}

	public static Dialog showConfirmDialog(Context context, int icon,
			CharSequence title, CharSequence msg, CharSequence positive,
			CharSequence negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setPositiveButton(positive, positiveListener)
				.setNegativeButton(negative, negativeListener)
				.setCancelable(true);
		if (icon != 0)
			builder.setIcon(icon);
		// A null title or message leaves that part out; both buttons are always added.
		if (title != null)
			builder.setTitle(title);
		if (msg != null)
			builder.setMessage(msg);
		return builder.show();
	}

	public static ProgressDialog showProgressDialog(Context context,
			String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(null);
		dialog.setMessage(message);
		// Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
		dialog.setProgressStyle(0);
		dialog.show();
		return dialog;
	}

}
