/*
 * Holds a fixed array of twelve View slots, all null until filled.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class ViewArrayHolder {
    View[] views = new View[12];
}
