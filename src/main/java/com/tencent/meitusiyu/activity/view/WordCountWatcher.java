package com.tencent.meitusiyu.activity.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.tencent.meitusiyu.R;

/**
 * Watcher that count words and update the word indicator.
 */
class WordCountWatcher implements TextWatcher {
    /** The associated host write box. */
    final WriteBoxView writeBox;

    /**
     * Create the watcher for the write box.
     * @param writeBox The associated host write box.
     */
    WordCountWatcher(WriteBoxView writeBox) {
        this.writeBox = writeBox;
    }

    /** Do nothing before text changed */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** Do nothing when text on the changed */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Update the word count indicator and
     * show the view box according to the text size.
     */
    @Override
    public void afterTextChanged(Editable s) {
            // Non-empty text uses overflowMargin and sets valid: false above maxCount, true
            // otherwise. Empty text restores the default background and normalMargin and leaves
            // valid unchanged.
            if(writeBox.editText.length()>0) {
                ((ViewGroup.MarginLayoutParams)writeBox.charNumText.getLayoutParams()).rightMargin = writeBox.overflowMargin;
                if(writeBox.editText.length()>writeBox.maxCount) {
                    writeBox.showOverflowWarning();
                    this.writeBox.charNumLayout.setBackgroundResource(R.drawable.tw_bg_write_140_red);
                    writeBox.valid = false;
                }
                else {
                    this.writeBox.charNumLayout.setBackgroundResource(R.drawable.tw_bg_write_140_green);
                    writeBox.valid = true;
                }
            }
            else {
                this.writeBox.charNumLayout.setBackgroundResource(R.drawable.tw_bg_write_140);
                ((ViewGroup.MarginLayoutParams)writeBox.charNumText.getLayoutParams()).rightMargin = writeBox.normalMargin;
            }
            // Shows the remaining count, which goes negative on overflow. For example, 150
            // characters with maxCount 140 shows -10.
            writeBox.charNumText.setText(""+(writeBox.maxCount-s.length()));
    }
}
