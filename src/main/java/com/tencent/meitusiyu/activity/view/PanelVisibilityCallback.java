package com.tencent.meitusiyu.activity.view;

/**
 * Receives the emoji panel's new visibility each time the toggle button flips it.
 */
public interface PanelVisibilityCallback {
    
    /**
     * View VISIBLE, INVISIBLE or GONE
     * 
     * @param visibility
     */
    public void onVisibilityChanged(int visibility);
}
