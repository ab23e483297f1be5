/*
 * Spinner dialog built from a fixed layout and style. It is created only through three static
 * factories, each of which shows it at once: one not cancelable, one cancelable with a back-key
 * listener, and one plain cancelable. Every touch on the dialog is consumed, and the back key goes
 * to the listener instead of the default handling.
 */
package com.tencent.meitusiyu.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.tencent.meitusiyu.R;

public class SpinnerDialog extends Dialog {
	private BackPressedListener listener;

	public static SpinnerDialog showSpinner(final Context context) {
		final SpinnerDialog dialog = new SpinnerDialog(context, false);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
	
	public static SpinnerDialog showSpinnerWithListener(final Context context, BackPressedListener listener) {
		final SpinnerDialog dialog = new SpinnerDialog(context, false);
		dialog.listener = listener;
		dialog.setCancelable(true);
		dialog.show();
		return dialog;		
	}

	public static SpinnerDialog showCancelableSpinner(final Context context) {
		final SpinnerDialog dialog = new SpinnerDialog(context, true);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	private SpinnerDialog(final Context context, boolean isCancelable) {
		super(context, R.style.spinner_progress_dialog);

		setContentView(R.layout.tw_spinner_progress_dialog);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// consume every touch so it never reaches the layers below
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// With no listener, the back key does nothing, because the default handling is never
		// called, even for the cancelable factories.
		if (null != listener) {
			listener.onBackPressed();
		}
	}

	public void setListener(BackPressedListener listener) {
		this.listener = listener;
	}
	
}
