/*
 * Selects the last item of the chat list, which it reaches through the callback's adapter. The
 * count is read from the list's adapter when the task runs, so items added after posting are
 * included.
 */
package com.tencent.meitusiyu.activity.adapter;

class ScrollToBottomTask implements Runnable {

    final ImageDecodeCallback callback;

    ScrollToBottomTask(ImageDecodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adapter.listView.setSelection(callback.adapter.listView.getAdapter().getCount() - 1);
    }
}
