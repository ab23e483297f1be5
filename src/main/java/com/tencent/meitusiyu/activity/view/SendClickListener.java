package com.tencent.meitusiyu.activity.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.util.TextLengthUtil;
import com.tencent.meitusiyu.R;

/**
 * Listener to check and handle the message text before sending.
 */
class SendClickListener implements View.OnClickListener {
    /** The host panel of this listener. */
    final BottomInputPanel panel;

    /**
     * Create the click listener for the inner send button.
     * @param panel The host panel of this listener.
     */
    SendClickListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    /**
     * Check whether it's possible to send the msg and handle the invalid case.
     */
    @Override
    public void onClick(View view) {
        // Empty input only shows a hint.
        if(TextUtils.isEmpty(panel.inputEdit.getText().toString())) {
            // Empty input shows only a hint and sends nothing.
            Toast.makeText(
                    this.panel.getContext(),
                    this.panel.getContext().getString(R.string.tw_input_nor_toast),
                    Toast.LENGTH_LONG).show();
        }
        // The input is too long
        else if(TextLengthUtil.getLength(panel.getInputText())>140) {
            // The limit of 140 is measured by TextLengthUtil.getLength, not by the raw character
            // count.
            new AlertDialog.Builder(panel.getContext())
                    .setMessage("你输入的文字超过140个字, 是否清除超出文字？")
                    .setPositiveButton("清除超出文字", new ClearOverflowListener(this))
                    .setNegativeButton("取消", new CancelDialogListener(this))
                    .show();
        }
        // Send the message.
        else {
            // Sends only when a listener is set, and then shows the keyboard again for the next
            // message.
            if(panel.inputListener != null) {
                panel.inputListener.onTrigger();
                panel.focusInputAndHideKeyboard();
            }
        }
    }
}
