/*
 * Text input box with a character counter. It inflates its layout, reads the character limit from
 * the attributes (120 when none is given) and attaches a word-count watcher to the edit field and
 * a clear handler to the counter area. The watcher, click and dialog listener objects all receive
 * this view, and the package-visible fields and methods are what they share with it. Callers use
 * setText, getText, isOverLimit, trimToLimit and focusInput.
 */
package com.tencent.meitusiyu.activity.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.DisplayUtil;
import com.tencent.meitusiyu.R;

public class WriteBoxView extends LinearLayout {

	EditText editText;
	TextView charNumText;
	ViewGroup charNumLayout;

	// setting
	int spacing = DisplayUtil.dpToPx(getContext(), 4F);
	int lineLimit = 5;
	boolean showOverflowToast = true;
	/** Set by WordCountWatcher: whether the text is within the limit. */
	boolean valid = true;
	/** Right margin of the count: with no text, and with text. */
	int normalMargin = 0;
	/**
	 * Takes its value from spacing, which is declared earlier, so it holds the converted pixel
	 * value.
	 */
	int overflowMargin = spacing;
	/**
	 * Set in initView: from the attributes, or 120 when the view is built without them.
	 */
	int maxCount = 0;

	/**
	 * Both listeners are created during field initialization, before initView attaches them.
	 */
	private View.OnClickListener clearClickListener = new ClearClickListener(this);
	private TextWatcher wordCountWatcher = new WordCountWatcher(this);

	public WriteBoxView(Context context) {
		super(context);
		initView(null);
	}

	public WriteBoxView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView(attributeSet);
	}

	@SuppressLint("Recycle")
	private void initView(AttributeSet attributeSet) {

		// Inflated with this view as parent; the findViewById calls below depend on the IDs in
		// that layout.
		LayoutInflater.from(getContext()).inflate(R.layout.tw_writebox_view, this, true);

		setBackgroundResource(R.color.write_writebox_bg);

		charNumText = (TextView) findViewById(R.id.tw_writebox_charnum_text);
		if (attributeSet != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomAttrs);
			// Index 13 of the CustomAttrs array. Any non-zero value, negative values included,
			// becomes the limit; 0 or an absent attribute gives 120.
			int overLook = typedArray.getInt(13, 0);
			if (overLook != 0) {
				maxCount = overLook;
			} else {
				maxCount = 120;
			}
			
			typedArray.recycle();
		} else {
			maxCount = 120;
		}
		
		// The counter starts at the full limit, the value shown for an empty box.
		charNumText.setText("" + maxCount);

		charNumLayout = (ViewGroup) findViewById(R.id.tw_writebox_charnum_layout);
		charNumLayout.setOnClickListener(clearClickListener);

		editText = (EditText) findViewById(R.id.tw_writebox_edittext);
		editText.addTextChangedListener(wordCountWatcher);

	}

	/**
	 * 设置输入框的文字，空文字不设置
	 */
	public void setText(String srcText) {
		// Empty or null text is ignored, so this method cannot be used to clear the box.
		if (!TextUtils.isEmpty(srcText)) {
			editText.setText(srcText);
		}
	}

	/**
	 * show delete text dialog
	 */
	final void showClearDialog() {
		// No dialog for an empty box, since there is nothing to clear.
		if (editText.length() == 0) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.tw_write_clean_text_dialog_msg));
		// Over the limit, a third middle item is offered and WriteBoxDialogListener handles the
		// choice; otherwise two items go to WriteBoxClearListener. The item order fixes the index
		// each listener receives.
		if (isOverLimit()) {
			builder.setItems(new String[] {
					getResources().getString(R.string.tw_write_clean_text_dialog_left_btn),
					getResources().getString(R.string.tw_write_clean_text_dialog_middle_btn),
					getResources().getString(R.string.tw_write_clean_text_dialog_right_btn) },
					new WriteBoxDialogListener(this));

		} else {
			builder.setItems(new String[] {
					getResources().getString(R.string.tw_write_clean_text_dialog_left_btn),
					getResources().getString(R.string.tw_write_clean_text_dialog_right_btn) },
					new WriteBoxClearListener(this));
		}
		builder.show();
	}

	final void showOverflowWarning() {
		// When showOverflowToast is false nothing is shown. Otherwise maxCount fills the message
		// format, so a limit of 120 puts 120 in the text.
		if (showOverflowToast) {
			Toast toast = Toast.makeText(getContext(), String.format(
					getResources().getString(R.string.tw_write_text_overflow_toast), maxCount),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}

	/**
	 * check if the text in writebox is over limit
	 * 
	 * @return isOverLimit
	 */
	public boolean isOverLimit() {
		// length counts UTF-16 chars, so a character stored as a surrogate pair counts as two.
		return editText.length() > maxCount;
	}

	/**
	 * trim the text in editText to fit in writebox size
	 */
	public void trimToLimit() {
		if (isOverLimit()) {
			Editable editable = editText.getText();
			// Deletes from index maxCount to the end. Example: 130 chars with a limit of 120
			// removes the last 10. Like any other edit, this change reaches the text watcher.
			editable.delete(maxCount, editable.length());
		}
	}

	/**
	 * 得到输入的内容
	 */
	public String getText() {
		return editText.getText().toString();
	}

	/**
	 * input MethodManager on editText
	 */
	public void focusInput() {
		// focus the editText
		editText.requestFocus();
		// show input method
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

}
