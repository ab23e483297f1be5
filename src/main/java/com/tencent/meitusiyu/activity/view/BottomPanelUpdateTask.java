/*
 * Runnable that calls the panel's initEmoPanel when run, so that this setup can be posted or
 * scheduled rather than run inline.
 */
package com.tencent.meitusiyu.activity.view;

class BottomPanelUpdateTask implements Runnable {
    
    final BottomInputPanel panel;

    BottomPanelUpdateTask(BottomInputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
        panel.initEmoPanel();
    }
}
