/*
 * Holds the image view of one EmoSelectorAdapter item together with a reference back to that
 * adapter.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.widget.ImageView;

class EmoSelectorViewHolder {
    final EmoSelectorAdapter adapter;
    ImageView imageView;

    EmoSelectorViewHolder(EmoSelectorAdapter adapter) {
        this.adapter = adapter;
    }
}
