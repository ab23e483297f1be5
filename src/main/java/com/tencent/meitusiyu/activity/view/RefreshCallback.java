/*
 * Single-method callback interface; implementers receive onTrigger calls from whatever object
 * holds them.
 */
package com.tencent.meitusiyu.activity.view;

public interface RefreshCallback {
    
    public void onTrigger();
}
