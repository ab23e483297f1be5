package com.tencent.meitusiyu.activity.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.common.util.TextLengthUtil;
import com.tencent.meitusiyu.R;

/**
 * Watches the comment input: the toast fires once, when the text crosses the 140 limit that
 * SendClickListener checks with TextLengthUtil.getLength.
 */
class InputTextWatcher implements TextWatcher {
    final BottomInputPanel panel;

    /** The measured length before the change. */
    private int lengthBefore;

    InputTextWatcher(BottomInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lengthBefore = TextLengthUtil.getLength(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (lengthBefore <= 140 && TextLengthUtil.getLength(s.toString()) > 140) {
            Toast.makeText(panel.getContext(), R.string.tw_input_text_over, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
