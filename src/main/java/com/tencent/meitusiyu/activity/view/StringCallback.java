/*
 * Callback contract that receives one string value.
 */
package com.tencent.meitusiyu.activity.view;

public interface StringCallback {
    public void accept(String input);
}
